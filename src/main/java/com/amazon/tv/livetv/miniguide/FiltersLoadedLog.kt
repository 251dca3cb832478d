/*
 * Supplies log text listing the loaded filter names in the list's default string form.
 */
package com.amazon.tv.livetv.miniguide

internal class FiltersLoadedLog(private val filterNames: List<String>) : () -> String {
    override fun invoke(): String {
        return "onFiltersLoaded for $filterNames"
    }
}
