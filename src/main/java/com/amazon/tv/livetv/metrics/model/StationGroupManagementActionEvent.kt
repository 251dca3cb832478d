/*
 * Records one station group edit (show/hide or rank) with the group's display name and its
 * category. toMinervaMetric converts it to a MinervaMetric using
 * StationGroupManagementActionEventSchema, and equality and hashing cover all three fields.
 */
package com.amazon.tv.livetv.metrics.model

class StationGroupManagementActionEvent(
    private val action: StationGroupManagementAction,
    private val stationGroupDisplayName: String,
    private val categoryName: String,
) : Metric {
    /**
     * The action goes out by its enum name, so RANK becomes the string "RANK"; both name strings
     * are sent as given.
     */
    override fun toMinervaMetric(): MinervaMetric {
        val schema = StationGroupManagementActionEventSchema
        return MinervaMetric(
            schemaId = schema.schemaId,
            groupId = schema.groupId,
            schema.stationGroupManagementActionEventKey to DataValue.RealTime(1),
            schema.actionKey to CustomValue.String(action.name),
            schema.stationGroupKey to CustomValue.String(stationGroupDisplayName),
            schema.categoryKey to CustomValue.String(categoryName),
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationGroupManagementActionEvent) return false

        if (action != other.action) return false
        if (stationGroupDisplayName != other.stationGroupDisplayName) return false
        if (categoryName != other.categoryName) return false

        return true
    }

    /**
     * Combines action, then display name, then category with multiplier 31, over the same fields
     * that equals checks.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + stationGroupDisplayName.hashCode()
        result = 31 * result + categoryName.hashCode()
        return result
    }

    override fun toString(): String {
        return "StationGroupManagementActionEvent(action=$action, stationGroupDisplayName=$stationGroupDisplayName, categoryName=$categoryName)"
    }
}
