package com.amazon.tv.livetv.channelmanagement

/**
 * Represents a filter for live stations.
 * Holds an id for comparisons.
 */
sealed class LiveStationFilter(filterType: String, filterIdentifier: String) {
    /**
     * Unique identifier for the filter instance.
     * This is a concatenation of [filterType] value and [filterIdentifier] value.
     * */
    val filterId: String = "$filterType:$filterIdentifier"

    /**
     * Decimal string of filterId's hash. It can be negative, and two different filterIds can give
     * the same id.
     */
    val id: String
        get() = filterId.hashCode().toString()

    /**
     * Base filter implementation
     * Creates a filter given a [basicFilterId].
     */
    private data class Basic(
        val basicFilterId: String,
    ) : LiveStationFilter("BASIC", basicFilterId) {
        companion object
    }

    /**
     * Only groupId, which defaults to inputId, goes into filterId. Providers that share a groupId
     * therefore share filterId and id, whatever their display name, count or logo.
     */
    data class Provider(
        /**
         * Unique identifier associated with the provider.
         */
        val inputId: String,
        /**
         * Display name of the provider.
         */
        val displayName: String? = "",
        /**
         * Number of stations for the given provider.
         */
        val count: Int? = null,
        private val groupId: String = inputId,
        val logoUri: String? = ""
    ) : LiveStationFilter("PROVIDER", groupId) {
        /**
         * The empty companion gives a receiver for companion extension functions.
         */
        companion object
    }

    companion object {
        @JvmField
        val ALL: LiveStationFilter = Basic("ALL")
        @JvmField
        val FAVORITE: LiveStationFilter = Basic("FAVORITES")
        @JvmField
        val FREE: LiveStationFilter = Basic("FREE")
        @JvmField
        val ENCRYPTED: LiveStationFilter = Basic("ENCRYPTED")
        @JvmField
        val RADIO: LiveStationFilter = Basic("RADIO")
        @JvmField
        val UHD: LiveStationFilter = Basic("UHD")
        @JvmField
        val HD: LiveStationFilter = Basic("HD")
        @JvmField
        val SD: LiveStationFilter = Basic("SD")
        @JvmField
        val HIDDEN: LiveStationFilter = Basic("HIDDEN")

        @JvmField
        val LOCKED: LiveStationFilter = Basic("LOCKED")

        @JvmField
        val SPORTS: LiveStationFilter = Basic("SPORTS")

        @JvmField
        val NEWS: LiveStationFilter = Basic("NEWS")

        @JvmField
        val DELETED: LiveStationFilter = Basic("DELETED")

        /**
         * List of static filters that are not generated from station data
         */
        private val staticFilters =
            listOf(
                ALL,
                FAVORITE,
                FREE,
                ENCRYPTED,
                RADIO,
                UHD,
                HD,
                SD,
                HIDDEN,
                LOCKED,
                SPORTS,
                NEWS,
                DELETED
            )
    }
}
