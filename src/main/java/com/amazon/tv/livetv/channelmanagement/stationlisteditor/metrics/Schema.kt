package com.amazon.tv.livetv.channelmanagement.stationlisteditor.metrics

import com.amazon.tv.livetv.metrics.model.CustomKey
import com.amazon.tv.livetv.metrics.model.GroupId
import com.amazon.tv.livetv.metrics.model.SchemaId

/**
 * Contains required fields to instantiate a valid metric
 * This should be a singleton object
 */
internal object Schema {
    val schemaId = SchemaId("cgyd/2/03330460")
    val groupId = GroupId("qfygtjod")
    /**
     * These key names label every emitted field; changing one changes what the reported metric
     * contains.
     */
    val durationKey = CustomKey("duration")
    val operationKey = CustomKey("operation")
    val groupIdKey = CustomKey("groupId")
}
