/*
 * Serializable pair of group id and rank, compared field by field.
 */
package com.amazon.livetv.contentservice.station

import java.io.Serializable

/**
 * Station rank details
 */
class StationRank(val groupId: String, val rank: Int) : Serializable {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o?.javaClass != StationRank::class.java) return false
        return (o as StationRank).let {
            it.groupId == groupId && it.rank == rank
        }
    }

    override fun hashCode(): Int {
        // Hashes groupId alone, so ranks differing only in rank share a hash code, which equals
        // still allows.
        return groupId.hashCode()
    }

    override fun toString(): String {
        return "StationRank(groupId=$groupId, rank=$rank)"
    }
}
