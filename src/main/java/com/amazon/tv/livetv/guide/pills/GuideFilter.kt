/*
 * Models guide filters as category and value pairs and converts them to and from a string id. Each
 * subclass passes its category and value to the base constructor, which builds filterId. The
 * companion's valueOf parses an id back into a filter and falls back to ALL for any input it
 * cannot match. Basic filters are only reachable through the six shared constants, because their
 * class is private.
 */
package com.amazon.tv.livetv.guide.pills

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.tv.livetv.utils.logWarning

/**
 * This model represents the filter options in the guide
 * It follows pattern of: {filter category}:{filter}
 * For example:
 *  - the All filter is represented as: BASIC:ALL
 *  - genre categories like arts/culture will be GENRE:ARTS_CULTURE
 *  - a provider with input id "extn_com_amazon_tv_amazoncastchannel_1234" would be represented as:
 *     PROVIDER:extn_com_amazon_tv_amazoncastchannel_1234
 */
sealed class GuideFilter constructor(
    filterCategory: String,
    filter: String,
) {
    companion object {
        @JvmField
        val ALL: GuideFilter = Basic(basicFilterId = "ALL")
        @JvmField
        val RECENTS: GuideFilter = Basic(basicFilterId = "RECENTS")
        @JvmField
        val FAVORITES: GuideFilter = Basic(basicFilterId = "FAVORITES")
        @JvmField
        val HD: GuideFilter = Basic(basicFilterId = "HD")
        @JvmField
        val TV: GuideFilter = Basic(basicFilterId = "TV")
        @JvmField
        val AUDIO: GuideFilter = Basic(basicFilterId = "AUDIO")
        /**
         * These are the six basic filters in a fixed order.
         */
        val basicFilters = listOf(ALL, RECENTS, FAVORITES, HD, TV, AUDIO)

        fun valueOf(filterId: String): GuideFilter {
            // The limit of 2 keeps any further delimiters in the value. For example,
            // "PROVIDER:a:b" gives a Provider with input id "a:b".
            val filterSplits = filterId.split(FILTER_DELIMITER, limit = 2)
            // An id with no delimiter, such as "GENRE", becomes ALL.
            if (filterSplits.size < 2) {
                // there is no valid delimiter
                return ALL
            }
            when (filterSplits[0]) {
                BASIC -> {
                    val basicFilter = filterSplits[1]
                    // The basic id must match a constant's id exactly. Something like "BASIC:NEW"
                    // falls back to ALL.
                    return when (basicFilter) {
                        (ALL as Basic).basicFilterId -> ALL
                        (RECENTS as Basic).basicFilterId -> RECENTS
                        (FAVORITES as Basic).basicFilterId -> FAVORITES
                        (HD as Basic).basicFilterId -> HD
                        (TV as Basic).basicFilterId -> TV
                        (AUDIO as Basic).basicFilterId -> AUDIO
                        else -> ALL
                    }
                }
                GENRE -> {
                    val genreId = filterSplits[1]
                    // Only genres that EpgGenres can resolve are kept. An unknown genre id gives
                    // ALL instead of failing.
                    val genre = EpgGenres.fromValue(genreId)
                    return if (genre != null)
                        Genre(
                            genre
                        ) else ALL
                }
                PROVIDER -> {
                    // Provider ids are not checked, so any text after the delimiter, even an empty
                    // one, becomes a Provider filter.
                    return Provider(inputId = filterSplits[1])
                }
                else -> {
                    logWarning { "$filterId filter does not exist" }
                    return ALL
                }
            }
        }
    }

    /**
     * Because this is set in the base constructor, it is fixed per instance, and valueOf can read
     * it back. For example, Provider("x") has the filterId "PROVIDER:x".
     */
    val filterId = "$filterCategory${FILTER_DELIMITER}$filter"

    /**
     * As a data class, a Basic built with the same id is equal to the matching constant.
     */
    private data class Basic(val basicFilterId: String) :
        GuideFilter(filterCategory = BASIC, filter = basicFilterId) {
        companion object
    }

    data class Genre(val genreFilter: EpgGenres) :
        GuideFilter(filterCategory = GENRE, filter = genreFilter.name) {
        companion object
    }

    data class Provider(val inputId: String) :
        GuideFilter(filterCategory = PROVIDER, filter = inputId) {
        companion object
    }
}

const val FILTER_DELIMITER = ":"
const val BASIC = "BASIC"
const val GENRE = "GENRE"
const val PROVIDER = "PROVIDER"
