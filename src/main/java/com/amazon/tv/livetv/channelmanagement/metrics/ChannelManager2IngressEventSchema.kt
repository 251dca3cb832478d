/*
 * Fixed schema and group identifiers, plus the custom keys that ChannelManager2IngressEvent pairs
 * with its values when it builds the Minerva metric.
 */
package com.amazon.tv.livetv.channelmanagement.metrics

import com.amazon.tv.livetv.metrics.model.CustomKey
import com.amazon.tv.livetv.metrics.model.GroupId
import com.amazon.tv.livetv.metrics.model.SchemaId

internal object ChannelManager2IngressEventSchema {
    val schemaId = SchemaId("fnof/2/05330460")
    val groupId = GroupId("hajm4x1l")

    val destinationKey = CustomKey("destination")
    val ingressPointKey = CustomKey("ingressPoint")
    val inputIdKey = CustomKey("inputId")

    val eventKey = CustomKey("cm2IngressEvent")
}
