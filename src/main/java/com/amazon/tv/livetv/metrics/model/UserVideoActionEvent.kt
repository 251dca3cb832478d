/*
 * Records one playback control action and whether it was available, and emits both by name as a
 * MinervaMetric under UserVideoActionEventSchema.
 */
package com.amazon.tv.livetv.metrics.model

class UserVideoActionEvent(
    private val userVideoAction: UserVideoAction,
    private val actionAvailable: ActionAvailability
) : Metric {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserVideoActionEvent) return false

        if (userVideoAction != other.userVideoAction) return false
        if (actionAvailable != other.actionAvailable) return false

        return true
    }

    /**
     * Mixes the action hash, then the availability hash, with multiplier 31, so hashes 2 and 5
     * give 2*31+5 = 67.
     */
    override fun hashCode(): Int {
        var result = userVideoAction.hashCode()
        result = 31 * result + actionAvailable.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserVideoActionEvent(userVideoAction=$userVideoAction, actionAvailable=$actionAvailable)"
    }

    /**
     * Both values are sent through name, so the metric holds constant names such as JUMP_TO_LIVE
     * rather than ordinals.
     */
    override fun toMinervaMetric(): MinervaMetric {
        val schema = UserVideoActionEventSchema
        return MinervaMetric(
            schemaId = schema.schemaId,
            groupId = schema.groupId,
            schema.userVideoActionEventKey to DataValue.RealTime(1),
            schema.userVideoActionKey to CustomValue.String(userVideoAction.name),
            schema.actionAvailableKey to CustomValue.String(actionAvailable.name)
        )
    }
}
