/*
 * Pairs a provider id with a hideAll flag as a value type, with equality and hashing over both
 * fields.
 */
package com.amazon.tv.livetv.unentitled

class EntitlementStatus(
    val providerId: String,
    val hideAll: Boolean
) {
    @Suppress("RedundantIf")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntitlementStatus) return false

        if (providerId != other.providerId) return false
        if (hideAll != other.hideAll) return false

        return true
    }

    override fun hashCode(): Int {
        var result = providerId.hashCode()
        // Example: providerId "a" (hash 97) with hideAll true gives 31*97+1 = 3008.
        result = 31 * result + (if (hideAll) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "EntitlementStatus(providerId=$providerId, hideAll=$hideAll)"
    }
}
