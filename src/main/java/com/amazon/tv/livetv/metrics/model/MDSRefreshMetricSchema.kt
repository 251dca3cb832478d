package com.amazon.tv.livetv.metrics.model

/**
 * Has a groupId of its own, distinct from the GCS, LDS and LiveCx schemas.
 */
object MDSRefreshMetricSchema  {
    /**
     * The unique Minerva identifier for the schema associated with the MDS refresh metric
     */
    val schemaId: SchemaId = SchemaId("mexa/2/04330400")
    /**
     * The unique Minerva identifier for the source that generated the metrics
     */
    val groupId: GroupId = GroupId("xd6nespi")
    val providerNameKey: CustomKey = CustomKey("providerName")
    val refreshEventKey: CustomKey = CustomKey("refreshEvent")
}
