/*
 * Describes which set of stations a caller asks for, as a sealed set of variants that a `when` can
 * match exhaustively. Objects stand for fixed rows, data classes carry their parameters and
 * compare by value, and Recents and Group implement value equality by hand over their own
 * properties.
 */
package com.amazon.livetv.livedeviceservice.model

sealed class StationList {
    class Recents protected constructor() : StationList() {
        lateinit var filter: StationFilter
            private set

        /**
         * Two Recents are equal exactly when their filters are equal, and hashCode uses the same
         * filter so equal instances hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Recents) return false

            if (filter != other.filter) return false

            return true
        }

        override fun hashCode(): Int {
            return filter.hashCode()
        }

        override fun toString(): String {
            return "Recents(filter=$filter)"
        }
    }

    object RecentsRow : StationList()

    object OnNowRow : StationList()

    /**
     * A null qualifierId takes part in equality, so a row with a qualifier never equals the same
     * package's row without one.
     */
    data class ProviderRow(
        val packageId: String,
        val qualifierId: String?,
    ) : StationList()

    class Group protected constructor() : StationList() {
        lateinit var groupId: String
            private set
        lateinit var sort: String
            private set
        lateinit var filter: StationFilter
            private set

        /**
         * Equality needs groupId, sort and filter all to match; hashCode folds the same three
         * fields with the factor 31, keeping it consistent with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Group) return false

            if (groupId != other.groupId) return false
            if (sort != other.sort) return false
            if (filter != other.filter) return false

            return true
        }

        override fun hashCode(): Int {
            var result = groupId.hashCode()
            result = 31 * result + sort.hashCode()
            result = 31 * result + filter.hashCode()
            return result
        }

        override fun toString(): String {
            return "Group(groupId=$groupId, sort=$sort, filter=$filter)"
        }
    }

    data class GenreRow(val genre: String) : StationList()

    data class All(val filter: StationFilter) : StationList()

    /**
     * List equality is order-sensitive, so the same stations in a different order make a different
     * Explicit list.
     */
    data class Explicit(val stationRefs: List<StationRef>) : StationList()
}
