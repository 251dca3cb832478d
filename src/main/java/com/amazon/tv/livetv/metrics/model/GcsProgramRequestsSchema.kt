package com.amazon.tv.livetv.metrics.model

object GcsProgramRequestsSchema  {
    /**
     * The unique Minerva identifier for the schema associated with the program request count metric of the GCS service
     */
    val schemaId: SchemaId = SchemaId("owul/2/03330460")
    /**
     * The unique Minerva identifier for the source that generated the metrics
     */
    val groupId: GroupId = GroupId("f3rgfhe4")
    /**
     * Key under which each per-request Sum of 1 is recorded.
     */
    val requestCount: CustomKey = CustomKey("requestCount")
}
