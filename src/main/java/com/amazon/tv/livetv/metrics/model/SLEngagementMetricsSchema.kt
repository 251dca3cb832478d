package com.amazon.tv.livetv.metrics.model

/**
 * Holds the ids and keys for engagement records with action, index type and index fields. Being
 * internal, it is usable only inside this module.
 */
internal object SLEngagementMetricsSchema {
    val schemaId = SchemaId("q9rf/2/05330460")
    val groupId = GroupId("xd6nespi")
    val actionKey = CustomKey("action")
    val indexTypeKey = CustomKey("indexType")
    val indexKey = CustomKey("index")
}
