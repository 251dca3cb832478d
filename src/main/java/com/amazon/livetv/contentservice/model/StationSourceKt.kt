/*
 * Merges providers and provider groups into one rank-ordered StationSource list.
 */
@file:JvmName("StationSourceKt")

package com.amazon.livetv.contentservice.model

import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderGroup

fun combineStationSources(firstList: List<StationSource>, secondList: List<StationSource>): List<StationSource> {
    return firstList.plus(secondList)
}

fun combineProvidersAndProviderGroups(providers: List<IInstalledProvider>, providerGroups: List<ProviderGroup>): List<StationSource> {
    // Providers with allChannelsInProviderGroup set are dropped, and the stable sort keeps
    // providers ahead of groups on full ties.
    return combineStationSources(providers.filter { !it.allChannelsInProviderGroup }, providerGroups).sortedWith(RANK_COMPARATOR)
}
