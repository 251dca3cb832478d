/*
 * Orders installed providers by ascending rank using compareValues, so a provider with a lower
 * rank sorts earlier.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.provider.IInstalledProvider

@Suppress("ClassName")
private class SyncProviderRankComparator : Comparator<IInstalledProvider> {
    override fun compare(o: IInstalledProvider, o1: IInstalledProvider): Int {
        return compareValues(o.rank, o1.rank)
    }
}
