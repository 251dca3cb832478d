package com.amazon.tv.livetv.metrics.model

data class MinervaMetric(
        val schemaId: SchemaId,
        val groupId: GroupId,
        val dataField: Pair<CustomKey, DataValue>,
        val customFields: Map<CustomKey, CustomValue>
) {
    /**
     * Built from the data key but not its value, so metrics differing only in value share it.
     */
    val duplicateIdentifier = DuplicateIdentifier(schemaId, groupId, dataField.first, customFields)

    /**
     * If two pairs share a key, mapOf keeps the last one.
     */
    constructor(
            schemaId: SchemaId,
            groupId: GroupId,
            dataField: Pair<CustomKey, DataValue>,
            vararg customFields: Pair<CustomKey, CustomValue>
    ) : this(schemaId, groupId, dataField, mapOf(*customFields))
}
