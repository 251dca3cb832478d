/*
 * Supplies a fixed label string, produced only when the function is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private object GetProviderFiltersForCustomStationGroupMessage : () -> String {
    override fun invoke() = "getProviderFiltersForCustomStation()"
}
