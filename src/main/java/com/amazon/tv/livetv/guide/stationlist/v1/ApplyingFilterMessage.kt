/*
 * Supplies the text "Applying filter: " followed by the filter's string form, built only when
 * invoked.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

private class ApplyingFilterMessage(private val filter: GuideFilter) : () -> String {
    override fun invoke(): String {
        return "Applying filter: $filter"
    }
}
