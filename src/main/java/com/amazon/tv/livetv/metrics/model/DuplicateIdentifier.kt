/*
 * Data class, so two instances are equal when all four fields match.
 */
package com.amazon.tv.livetv.metrics.model

data class DuplicateIdentifier(
    val schemaId: SchemaId,
    val groupId: GroupId,
    val dataKey: CustomKey,
    val customFields: Map<CustomKey, CustomValue>,
)
