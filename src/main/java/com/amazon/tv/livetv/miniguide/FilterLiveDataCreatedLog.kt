/*
 * Supplies, as a deferred message function, the log text naming the filter whose station LiveData
 * was created.
 */
package com.amazon.tv.livetv.miniguide

import com.amazon.tv.livetv.miniguide.model.MiniguideFilter

internal class FilterLiveDataCreatedLog(private val filter: MiniguideFilter) : () -> String {
    override fun invoke(): String {
        return "onFilterLiveDataCreated for ${filter.displayName}"
    }
}
