/*
 * Supplies a fixed operation label through a no-argument String function.
 */
package com.amazon.tv.livetv.channelmanagement

private object CalculateProviderFiltersMessage : () -> String {
    override fun invoke() = "calculateProviderFilters()"
}
