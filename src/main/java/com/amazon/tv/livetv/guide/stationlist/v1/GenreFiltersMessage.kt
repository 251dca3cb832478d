/*
 * Supplies the text "genreFilters: " followed by the sequence's toString, built only when invoked.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import kotlin.sequences.Sequence

private class GenreFiltersMessage(private val genreFilters: Sequence<GuideFilter.Genre>) : () -> String {
    override fun invoke(): String {
        return "genreFilters: $genreFilters"
    }
}
