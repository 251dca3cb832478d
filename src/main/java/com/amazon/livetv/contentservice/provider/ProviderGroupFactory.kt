package com.amazon.livetv.contentservice.provider

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationComparator
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.utils.logWarning
import com.google.common.collect.HashMultimap
import com.google.common.collect.Multimap

/**
 * Class responsible for creating/maintaining Provider Groups 
 */
class ProviderGroupFactory(
    private val providerGroupConfigurationDao: ProviderGroupConfigurationDao,
    private val stationRegistry: IStationRegistry
) {
    /**
     * Computes provider groups. (i.e. Discovering, filtering, sorting, etc)
     *
     * @param allProviders list of providers currently installed
     */
    fun createProviderGroups(allProviders: List<IInstalledProvider>): Map<String, ProviderGroup> {
        // Only groups present in this configuration map reach the result; a provider group without
        // a configuration is dropped.
        val providerGroupConfigs = providerGroupConfigurationDao.getProviderGroupConfigurations()
        // Organized in a data structure by group and list of stations affiliated with that group
        val providerToGroup: Multimap<String, Station> = HashMultimap.create()


        // HashMultimap keeps one copy of each equal station per group, so a station listed by
        // several providers of one group counts once.
        allProviders.forEach { provider ->
            provider.groups.forEach { group ->

                if (providerGroupConfigs[group.groupId] == null) {
                    logWarning {
                        "Provider group association mismatch"
                    }
                }
                else if (group.channelInclusion == ProviderConfiguration.ChannelInclusion.ALL) {
                    // We ignore anything with specific channel inclusion.
                    providerToGroup[group.groupId]?.addAll(stationRegistry.getByUris(provider.stationUris))
                }
            }
        }

        val res = HashMap<String, ProviderGroup>();

        // Every configured group gets an entry, even one no installed provider belongs to; it then
        // has an empty uri list and isEmpty false.
        providerGroupConfigs.forEach { (groupId: String, groupConfig: ProviderGroupConfiguration) ->

            val stationList = providerToGroup[groupId].toList()

            // The first station alone decides whether the whole group sorts by user rank; an empty
            // group yields false.
            val hasUserProviderRank = stationList.isNotEmpty() && stationList[0].hasUserProviderRank()

            // This when is used as a value, so a new SortOrder constant fails compilation until it
            // gets a branch here.
            val stationSortComparator = when(groupConfig.channelSortOrder) {
                ProviderConfiguration.SortOrder.CHANNEL_NUMBER -> {
                    if (hasUserProviderRank) {
                        StationComparator.STATION_USER_RANK_COMPARATOR
                    } else {
                        StationComparator.ORIGINAL_STATION_NUMBER_COMPARATOR
                    }
                }
                // NONE still sorts by name, so the uri order stays reproducible between syncs.
                ProviderConfiguration.SortOrder.ALPHABETIC, ProviderConfiguration.SortOrder.NONE -> StationComparator.STATION_NAME_COMPARATOR
                ProviderConfiguration.SortOrder.TIF_ID -> StationComparator.TIF_ID_NUMBER_COMPARATOR
                ProviderConfiguration.SortOrder.UNENTITLED -> StationComparator.UNENTITLED_COMPARATOR
            }

            // Stations without a uri are dropped only here and still count toward isEmpty below.
            val stationUris = stationList
                .sortedWith(stationSortComparator)
                .map { it.uri }
                .filterNotNull()
                .toList()

            // For example, three stations all hidden gives true, two hidden and one visible gives
            // false, and zero stations gives false.
            val isEmpty = if(stationList.isEmpty()) {
                // A group without stations is not considered empty
                false
            } else {
                // The group is considered empty when all of its stations are hidden or deleted
                stationList.all { station ->
                    station.isHiddenOrDeleted(null)
                }
            }

            res[groupId] = ProviderGroup(
                groupConfig,
                stationUris,
                isEmpty
            )
        }

        return res
    }
}
