package com.amazon.tv.livetv.metrics.model

object LdsShadowModeSuccessSchema  {
    /**
     * The unique Minerva identifier for the schema associated with success metrics generated in shadow mode
     */
    val schemaId: SchemaId = SchemaId("0jov/2/02330460")
    /**
     * The unique Minerva identifier for the source that generated the metrics
     */
    val groupId: GroupId = GroupId("f3rgfhe4")
    /**
     * The keys success, api, service and attempt mirror the latency schema, apart from the data
     * key.
     */
    val success: CustomKey = CustomKey("success")
    val API: CustomKey = CustomKey("api")
    val service: CustomKey = CustomKey("service")
    val attempt: CustomKey = CustomKey("attempt")
}
