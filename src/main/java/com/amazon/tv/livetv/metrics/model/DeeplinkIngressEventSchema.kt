/*
 * Holds the fixed schema ID, group ID and key names that DeeplinkIngressEvent uses when building
 * its MinervaMetric.
 */
package com.amazon.tv.livetv.metrics.model

object DeeplinkIngressEventSchema {
    val schemaId: SchemaId = SchemaId("phff/2/03330420")
    val groupId: GroupId = GroupId("0hk6j2nu")
    val eventKey: CustomKey = CustomKey("deeplinkIngressEvent")
    val providerNameKey: CustomKey = CustomKey("providerName")
    val isEntitledKey: CustomKey = CustomKey("isEntitled")
    val sourceKey: CustomKey = CustomKey("source")
}
