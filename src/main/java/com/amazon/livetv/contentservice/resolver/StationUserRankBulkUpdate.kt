/*
 * Applies a user-chosen order to the stations of one group, such as the favorites tag or a station
 * source. resolveModel reads the group type, group id and a CSV list of station URIs from the URI,
 * and loads the group's current stations into a map keyed by URI. Each listed station then gets a
 * rank in that group equal to its index in the list. The ranks are stored, a source group's
 * provider is moved to channel-number sort order, and the station order is invalidated. The ranked
 * stations are returned in a CommandResult.
 */
package com.amazon.livetv.contentservice.resolver

import com.amazon.livetv.contentservice.db.ContractUtils
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.CommandResult
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.model.StationGroup.GroupType
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationList
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.StationUtil
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

class StationUserRankBulkUpdate(
    private val mStationRegistry: IStationRegistry,
    private val mProviderRegistry: IProviderRegistry,
    private val mUserStationDao: UserStationPreferenceDao,
    private val mUserProviderPreferenceDao: UserProviderPreferenceDao,
    private val mStationListSyncScheduler: StationListSyncScheduler,
    private val mInvalidator: Invalidator,
) : UriResolver {

    override fun resolveModel(uri: GordonUri?): BaseModel {
        if (uri == null) {
            return Invalid("uri was null")
        } else {
            // The result is null only when the user-rank-list parameter is absent, but the group's
            // stations are loaded before that is checked.
            val args = uri.toGroupRankUpdateArgs()
            return if (args != null) {
                // This checks only that the group has stations. A list that names none of them
                // still passes, and it yields an empty StationList with nothing written.
                if (args.isValidRequest) {
                    val stations = args.updateStationRanksForGroup()
                    CommandResult(uri, StationList(uri.toString(), stations))
                } else {
                    logError { "No stations found for groupId: ${args.groupId}" }
                    Invalid(uri, "Failed to re-order empty list of stations")
                }
            } else {
                Invalid("station list was null")
            }
        }
    }

    data class GroupRankUpdateArgs(
        val groupId: String,
        val groupType: GroupType,
        val orderedStationsByUri: List<String>,
        val stationMap: Map<String, Station>, // stations of the group, keyed by their uri
    ) {
        val isValidRequest = stationMap.isNotEmpty()
    }

    private fun GroupRankUpdateArgs.updateStationRanksForGroup(): List<Station> {
        val groupRankUpdateArgs = this
        val count =  groupRankUpdateArgs.orderedStationsByUri.count()
        var updatedStations = ArrayList<Station>(count)

        // The rank is the index in the requested list, not the position among the stations kept.
        // For the list [a, x, b] where x is not in the group, a gets rank 0 and b gets rank 2, so
        // rank 1 is left unused.
        for (i in 0 until count) {
            val uri = groupRankUpdateArgs.orderedStationsByUri[i]
            val stationFromDb = groupRankUpdateArgs.stationMap[uri]

            // URIs that are not in the group's map are skipped, so this request can never rank a
            // station outside the group.
            if (stationFromDb == null) {
                continue
            }

            // The rank is keyed by groupId, so a station keeps separate ranks for each group it
            // belongs to.
            val pref = stationFromDb.toPreferenceBuilder().userRankPut(
                StationRank(groupRankUpdateArgs.groupId, i)
            ).build()

            val station = stationFromDb.toBuilder().stationPreference(pref).build()

            updatedStations.add(station)
        }

        // The returned list holds only the matched stations, in the requested order.
        updateStations(updatedStations, groupRankUpdateArgs.groupType, groupRankUpdateArgs.groupId)
        return updatedStations
    }


    private fun updateStations(
        updatedStations: List<Station>,
        groupType: GroupType,
        groupId: String
    ) {
        // An empty list skips everything below, including the provider sort change and the
        // invalidation.
        if (updatedStations.isEmpty()) {
            logInfo { "Empty station list, no update necessary to user_rank table" }
            return
        }

        // write new ranks to DB:
        val prefs = updatedStations.map {
            it.userStationPreference
        }
        // New ranks are saved before the provider preference changes and before the list sync is
        // scheduled.
        mUserStationDao.updatePreferences(prefs, groupId)

        // reordering a source switches its provider to channel number sort order
        if (groupType == GroupType.STATION_SOURCE) {
            val provider = mProviderRegistry.getProvider(groupId)
            provider?.let { installedProvider ->
                if (installedProvider.userDefinedSortOrder != ProviderConfiguration.SortOrder.CHANNEL_NUMBER) {
                    val updatedProviderPref = installedProvider.toPreferenceBuilder()
                        .sortOrder(
                            ProviderConfiguration.SortOrder.CHANNEL_NUMBER
                        ).build()
                    mUserProviderPreferenceDao.setPreferences(setOf(updatedProviderPref))
                }
            }
            // This runs for every source group, even when the provider is missing or already
            // sorted by channel number.
            mStationListSyncScheduler.updateStationList()

        }

        // invalidate the station order
        mInvalidator.invalidateDebounced("livetv://station_order/update")
    }

    /**
     * gets list of stations associated with groupId/groupType
     */
    private fun getStations(groupId: String, groupType: GroupType): List<Station> {
        // Only the favorite tag and station sources return stations. Any other group gives an
        // empty list, which makes the request invalid.
        return when (groupType) {
            GroupType.TAG -> {
                if (StationTag.FAVORITE == StationTag.fromValue(groupId)) {
                    StationUtil.allSortedFavoriteStations(mStationRegistry.getStations()).filterNotNull()
                } else {
                    logError { "Unexpected TAG with groupId: $groupId" }
                    emptyList()
                }
            }
            GroupType.STATION_SOURCE -> {
                val provider =
                    mProviderRegistry.getProvider(groupId)
                provider?.let {
                    // Only URIs listed by the provider are looked up, so a station not in the
                    // registry is absent from the map.
                    mStationRegistry.getByUris(provider.stationUris)
                } ?: emptyList()
            }
            else -> {
                logError { "Unexpected groupType: ${groupType.value} and groupId: $groupId" }
                emptyList()
            }
        }
    }

    private fun GordonUri.toGroupRankUpdateArgs(): GroupRankUpdateArgs? {
        val gordonUri = this
        val groupType = GroupType.fromValue(gordonUri.getQueryParameter("group-type"))
        val groupId = gordonUri.getQueryParameter("group-id") ?: ""
        val stationListStr = gordonUri.getQueryParameter("user-rank-list")
        val orderedUserRankStationUris = stationListStr?.let { ContractUtils.decodeFromCsv(it) }

        // all stations in the group, will be in stationMap:
        val stationMap = mutableMapOf<String, Station>().apply {
            getStations(groupId, groupType).forEach {
                put(it.uri, it)
            }
        }

        // The args are null only when the user-rank-list parameter was missing, and resolveModel
        // reports that as invalid.
        return orderedUserRankStationUris?.let {
            GroupRankUpdateArgs(
                groupId = groupId,
                groupType = groupType,
                orderedStationsByUri = orderedUserRankStationUris,
                stationMap = stationMap
            )
        }
    }
}
