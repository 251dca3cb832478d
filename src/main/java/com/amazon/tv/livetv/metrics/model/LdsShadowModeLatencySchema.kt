package com.amazon.tv.livetv.metrics.model

object LdsShadowModeLatencySchema  {
    /**
     * The unique Minerva identifier for the schema associated with latency metrics generated in shadow mode
     */
    val schemaId: SchemaId = SchemaId("p8wr/2/03330460")
    /**
     * The unique Minerva identifier for the source that generated the metrics
     */
    val groupId: GroupId = GroupId("f3rgfhe4")
    val latency: CustomKey = CustomKey("latency")
    /**
     * The property is uppercase, but its key string is lowercase "api", matching the success
     * schema.
     */
    val API: CustomKey = CustomKey("api")
    val service: CustomKey = CustomKey("service")
    val attempt: CustomKey = CustomKey("attempt")
}
