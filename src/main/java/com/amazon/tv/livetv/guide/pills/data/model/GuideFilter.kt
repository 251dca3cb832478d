/*
 * Models the guide's filter pills as GuidePill subtypes, each tagged with a type string and an id.
 * Fixed filters are shared instances; genre and provider filters are built from a parameter.
 * valueOf turns a "TYPE:param" string back into a filter and falls back to ALL when it cannot
 * match one.
 */
package com.amazon.tv.livetv.guide.pills.data.model

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.utils.logWarning

sealed class GuideFilter(
    type: String,
    pillId: String
) : GuidePill(type, pillId) {
    /**
     * Basic is private, so outside code reaches basic filters only through the companion
     * constants.
     */
    private data class Basic(val basicFilterId: String) : GuideFilter("BASIC", basicFilterId) {
        companion object
    }
    data class Genre(val genreFilter: EpgGenres) : GuideFilter("GENRE", genreFilter.name) {
        companion object
    }
    data class Provider(val inputId: String) : GuideFilter("PROVIDER", inputId) {
        companion object
    }
    companion object {
        @JvmField val ALL: GuideFilter = Basic("ALL")
        @JvmField val RECENTS: GuideFilter = Basic("RECENTS")
        @JvmField val FAVORITES: GuideFilter = Basic("FAVORITES")
        @JvmField val HD: GuideFilter = Basic("HD")
        @JvmField val TV: GuideFilter = Basic("TV")
        @JvmField val AUDIO: GuideFilter = Basic("AUDIO")
        @JvmField val NEXTGENTV: GuideFilter = Basic("NEXTGENTV")

        fun valueOf(filterId: String): GuideFilter {
            // The limit of 2 keeps any further colons in the parameter, so "PROVIDER:a:b" gives
            // type PROVIDER and param "a:b".
            val splits = filterId.split(":", limit = 2)
            val type = splits[0]
            val param = splits[1]
            return when (type) {
                "BASIC" -> {
                    // The casts read each constant's own id, so the ids live in one place; a BASIC
                    // id that matches none of them, including "ALL", resolves to ALL.
                    when (param) {
                        (RECENTS as Basic).basicFilterId -> RECENTS
                        (FAVORITES as Basic).basicFilterId -> FAVORITES
                        (HD as Basic).basicFilterId -> HD
                        (TV as Basic).basicFilterId -> TV
                        (AUDIO as Basic).basicFilterId -> AUDIO
                        (NEXTGENTV as Basic).basicFilterId -> NEXTGENTV
                        else -> ALL
                    }
                }
                "GENRE" -> EpgGenres.fromValue(param)?.let { Genre(it) } ?: ALL
                "PROVIDER" -> Provider(param)
                else -> {
                    // An unknown type logs a warning before falling back, while an unknown genre
                    // above falls back to ALL silently.
                    logWarning { "$filterId filter does not exist" }
                    ALL
                }
            }
        }

        /**
         * Lists every basic filter in a fixed order; Genre and Provider filters are not included
         * because they need a parameter.
         */
        val staticFilters: List<GuideFilter> =
            listOf(
                ALL,
                RECENTS,
                FAVORITES,
                HD,
                TV,
                AUDIO,
                NEXTGENTV
            )
    }
}
