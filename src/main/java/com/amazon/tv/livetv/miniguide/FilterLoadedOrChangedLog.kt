/*
 * Supplies the log text for a loaded or changed filter; both cases are logged as onFilterLoaded.
 */
package com.amazon.tv.livetv.miniguide

import com.amazon.tv.livetv.miniguide.model.MiniguideFilter

internal class FilterLoadedOrChangedLog(private val filter: MiniguideFilter) : () -> String {
    override fun invoke(): String {
        return "onFilterLoaded for ${filter.displayName}"
    }
}
