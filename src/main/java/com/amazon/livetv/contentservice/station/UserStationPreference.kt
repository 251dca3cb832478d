/*
 * Holds one profile's preference for one station: last tune time, tags and per-group ranks, keyed
 * by station key, source and profile id. Changes go through Builder. toBuilder hands it fresh
 * sets, so edits leave the original untouched. build copies the sets again, so later builder edits
 * never reach a built value. userRankMap indexes the ranks by group id.
 */
package com.amazon.livetv.contentservice.station

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.ProviderManager
import java.io.Serializable

data class UserStationPreference(
    val id: Key,
    val lastTuneTime: Long = 0L,
    val tags: Set<StationTag> = setOf(),
    val userRanks: Set<StationRank> = setOf(),
    val hashedKey: String
) : Serializable {
    /**
     * If two ranks share a group id, associate keeps the last one iterated.
     */
    val userRankMap: Map<String, Int> = userRanks.associate { it.groupId to it.rank }

    fun toBuilder(): Builder = Builder()
        .id(id)
        .lastTuneTime(lastTuneTime)
        .tags(tags.toMutableSet())
        .userRanks(userRanks.toMutableSet())
        .hashedKey(hashedKey)

    /**
     * Compares as if this preference carried other's profile id, so the same station settings
     * saved under two profiles compare equal.
     */
    fun equalsExceptProfileId(other: UserStationPreference): Boolean = toBuilder()
        .id(Key(id.baseKey, other.id.profileId))
        .build() == other

    data class Key(
        val baseKey: BaseKey,
        val profileId: String
    ) : Serializable {
        fun stationKey() = baseKey.stationKey

        fun source(): String = ProviderManager.getOriginalInputId(baseKey.source)
    }

    data class BaseKey(
        val stationKey: String,
        val source: String
    ) : Serializable

    companion object {
        @JvmStatic
        fun getDefault(stationKey: String, source: String, profileId: String) = UserStationPreference(id = Key(BaseKey(stationKey, source), profileId), hashedKey = StationUtil.getStationHashedKey(stationKey, source))
    }

    class Builder {
        /**
         * If id was never set, build throws because this property is lateinit.
         */
        private lateinit var id: Key
        private var lastTuneTime = 0L
        private var tags = mutableSetOf<StationTag>()
        private var userRanks = mutableSetOf<StationRank>()
        private var hashedKey: String = ""

        fun id(id: Key) = apply { this.id = id }

        fun lastTuneTime(lastTuneTime: Long) = apply { this.lastTuneTime = lastTuneTime }

        /**
         * Stores the given set itself, not a copy, so later tagPut and tagRemove calls change the
         * caller's set until build.
         */
        fun tags(tags: MutableSet<StationTag>) = apply { this.tags = tags }

        fun tagPut(tag: StationTag) = apply { tags.add(tag) }

        fun tagRemove(tag: StationTag) = apply { tags.remove(tag) }

        fun userRanks(userRanks: MutableSet<StationRank>) = apply { this.userRanks = userRanks }

        fun userRankMap(userRankMap: Map<String, Int>) = apply {
            this.userRanks = userRankMap.map { StationRank(it.key, it.value) }.toMutableSet()
        }

        /**
         * Replaces the first rank with the same group id, so each group keeps a single rank as
         * long as that already held before the call.
         */
        fun userRankPut(stationRank: StationRank) = apply {
            this.userRanks.firstOrNull {
                it.groupId == stationRank.groupId
            }?.let { userRanks.remove(it) }
            this.userRanks.add(stationRank)
        }

        fun userRankRemove(stationRank: StationRank) = apply {
            // A rank of -1 removes every rank of the same group
            if (-1 == stationRank.rank) {
                this.userRanks.removeIf {
                    it.groupId == stationRank.groupId
                }
            } else {
                // Any other rank removes only an entry equal to stationRank.
                this.userRanks.remove(stationRank)
            }
        }

        fun hashedKey(hashedKey: String) = apply { this.hashedKey = hashedKey }

        fun build() = UserStationPreference(id, lastTuneTime, tags.toMutableSet(), userRanks.toMutableSet(), hashedKey)
    }
}
