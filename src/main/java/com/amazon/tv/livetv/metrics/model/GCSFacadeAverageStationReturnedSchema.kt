package com.amazon.tv.livetv.metrics.model

object GCSFacadeAverageStationReturnedSchema  {
    /**
     * The unique Minerva identifier for the schema associated with the stations returned metric of the GCSFacade service
     */
    val schemaId: SchemaId = SchemaId("78n3/2/03330460")
    /**
     * The unique Minerva identifier for the source that generated the metrics
     */
    val groupId: GroupId = GroupId("f3rgfhe4")
    /**
     * These key strings are sent as field names, so renaming one changes where values are
     * recorded.
     */
    val stationListOperation: CustomKey = CustomKey("stationListOperation")
    val stationsReturned: CustomKey = CustomKey("stationsReturned")
}
