package com.amazon.tv.livetv.metrics.model

/**
 * Shares its groupId with the other GCS and LDS schemas; only schemaId distinguishes them.
 */
object GCSFacadeGetStationLatencySchema  {
    /**
     * The unique Minerva identifier for the schema associated with latency metric made by the GCSFacade service
     */
    val schemaId: SchemaId = SchemaId("7vd2/2/03330460")
    /**
     * The unique Minerva identifier for the source that generated the metrics
     */
    val groupId: GroupId = GroupId("f3rgfhe4")
    val latency: CustomKey = CustomKey("apiLatency")
    val stationListOperation: CustomKey = CustomKey("stationListOperation")
}
