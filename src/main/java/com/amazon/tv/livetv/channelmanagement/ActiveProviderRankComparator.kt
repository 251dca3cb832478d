/*
 * Orders installed providers by ascending rank, comparing each one's rank with compareValues so
 * that lower ranks sort first.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.provider.IInstalledProvider

@Suppress("ClassName")
private class ActiveProviderRankComparator : Comparator<IInstalledProvider> {
    override fun compare(o: IInstalledProvider, o1: IInstalledProvider): Int {
        return compareValues(o.rank, o1.rank)
    }
}
