/*
 * Fixed schema and group identifiers and the custom key names that the preference performance
 * metric uses to build its record.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.tv.livetv.metrics.model.CustomKey
import com.amazon.tv.livetv.metrics.model.GroupId
import com.amazon.tv.livetv.metrics.model.SchemaId

internal object Schema {
    val schemaId = SchemaId("0ke7/2/03330460")

    val groupId = GroupId("qfygtjod")

    val operationKey = CustomKey("operation")
    val groupIdKey = CustomKey("groupId")

    val durationKey = CustomKey("duration")
}
