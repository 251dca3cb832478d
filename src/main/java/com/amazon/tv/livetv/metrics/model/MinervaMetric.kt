/*
 * Holds one metric record: the schema and group ids, one keyed data value, and a map of custom
 * fields.
 */
package com.amazon.tv.livetv.metrics.model

data class MinervaMetric(
        val schemaId: SchemaId,
        val groupId: GroupId,
        val dataField: Pair<CustomKey, DataValue>,
        val customFields: Map<CustomKey, CustomValue>
) {
    /**
     * Built from every field but the data value, so two metrics that differ only in value get
     * equal identifiers.
     */
    val duplicateIdentifier = DuplicateIdentifier(schemaId, groupId, dataField.first, customFields)

    /**
     * mapOf builds the map from the pairs, so with a repeated key the last pair wins.
     */
    constructor(
            schemaId: SchemaId,
            groupId: GroupId,
            dataValue: Pair<CustomKey, DataValue>,
            vararg customValues: Pair<CustomKey, CustomValue>
    ) : this(schemaId, groupId, dataValue, mapOf(*customValues))
}
