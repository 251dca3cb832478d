package com.amazon.tv.livetv.metrics.model

object GCSFacadeGetProgramLatencySchema  {
    /**
     * The unique Minerva identifier for the schema associated with latency metric made by the GCSFacade service
     */
    val schemaId: SchemaId = SchemaId("528n/2/05330460")
    /**
     * The unique Minerva identifier for the source that generated the metrics
     */
    val groupId: GroupId = GroupId("f3rgfhe4")

    /**
     * Same key name as station latency; the two stay apart only by schemaId.
     */
    val latency: CustomKey = CustomKey("apiLatency")
}
