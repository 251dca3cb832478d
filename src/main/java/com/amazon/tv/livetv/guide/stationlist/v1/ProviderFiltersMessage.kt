/*
 * Supplies the text "providers: " followed by the list's string form, built only when invoked.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

private class ProviderFiltersMessage(private val providerFilters: List<GuideFilter.Provider>) : () -> String {
    override fun invoke(): String {
        return "providers: $providerFilters"
    }
}
