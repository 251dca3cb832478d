/*
 * Holds one timed preference update and turns it into a metric record tagged with the shared
 * Schema identifiers and keys.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.tv.livetv.metrics.model.CustomValue
import com.amazon.tv.livetv.metrics.model.DataValue
import com.amazon.tv.livetv.metrics.model.Metric
import com.amazon.tv.livetv.metrics.model.MinervaMetric

import kotlin.time.Duration

/**
 * A performance metric for the time taken to perform an update of the preferences. Tracks
 * the operation that was performed, the group id, and the duration of the operation.
 */
internal class UserStationPreferencePerfMetric constructor(
    private val operation: Operation,
    private val groupId: String?,
    private val duration: Duration,
) : Metric {
    /**
     * Duration is cut to whole milliseconds, so 1.9 ms reports 1; the operation goes in by its
     * enum name, and a null group ID becomes fixed placeholder text.
     */
    override fun toMinervaMetric(): MinervaMetric {
        return MinervaMetric(
            schemaId = Schema.schemaId,
            groupId = Schema.groupId,
            Schema.durationKey to DataValue.RealTime(realTimeValue = duration.inWholeMilliseconds),
            Schema.operationKey to CustomValue.String(operation.name),
            Schema.groupIdKey to CustomValue.String(groupId ?: "No Group Id")
        )
    }
    /**
     * Compares the same three fields the metric reports, so updates with equal operation, group ID
     * and duration are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStationPreferencePerfMetric) return false

        if (operation != other.operation) return false
        if (groupId != other.groupId) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31 in the order equals checks them, a null groupId adding
     * 0, so equal metrics hash equally.
     */
    override fun hashCode(): Int {
        var result = operation.hashCode()
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        return result
    }

    /**
     * Prints all three fields, with a null groupId shown as null rather than the placeholder the
     * metric uses.
     */
    override fun toString(): String {
        return "UserStationPreferencePerfMetric(" +
            "operation=$operation, " +
            "groupId=$groupId, " +
            "duration=$duration" +
            ")"
    }
}
