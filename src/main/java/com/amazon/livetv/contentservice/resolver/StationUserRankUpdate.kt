/*
 * Handles a URI command that reorders the stations in one station group: it either moves one
 * station to a requested rank or clears every user rank in that group. resolveModel turns the
 * query parameters into RankUpdateArgs, which also loads the group's stations from the registries.
 * It then calls either resetStations or updateStationRank, and both of those finish in
 * updateStations. updateStations saves the preferences for the group. For station-source groups it
 * also forces the provider's sort order to CHANNEL_NUMBER and schedules a station list sync. It
 * always ends with a debounced invalidation of the station order.
 */
package com.amazon.livetv.contentservice.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.CommandResult
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.StationUtil
import com.amazon.livetv.contentservice.station.TifStationId
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

class StationUserRankUpdate(
    private val mStationRegistry: IStationRegistry,
    private val mUserStationDao: UserStationPreferenceDao,
    private val mUserProviderPreferenceDao: UserProviderPreferenceDao,
    private val mStationListSyncScheduler: StationListSyncScheduler,
    private val mProviderRegistry: IProviderRegistry,
    private val mInvalidator: Invalidator,
    private val stationCustomizationRepository: StationCustomizationRepository,
) : UriResolver {

    /**
     * Returns Invalid for a null URI or for a group with no stations. A reset returns a
     * CommandResult with no model, and a move returns a CommandResult that carries the re-ranked
     * station.
     */
    override fun resolveModel(uri: GordonUri?): BaseModel {
        if (uri == null) {
            return Invalid("uri was null")
        }
        val rankArgs = uri.toRankUpdateArgs()

        // isValidRequest only checks that the group resolved to at least one station. An unknown
        // provider id, a tag other than the favorite tag, or an unsupported group type all end
        // here.
        if (!rankArgs.isValidRequest) {
            logError { "No stations found for ${rankArgs.groupId}" }
            return Invalid(uri, "Failed to re-order empty list of stations")
        }

        return when {
            // A reset also needs a non-empty group id. If reset-rank is true but the id is empty,
            // the request falls through to the move path.
            rankArgs.isResetRank && rankArgs.groupId.isNotEmpty() -> {
                resetStations(rankArgs)
                CommandResult(uri, null)
            }

            else -> {
                // updateStationRank returns null only when no station in the registry has the
                // requested tifstation id.
                when (val chosenStation = updateStationRank(rankArgs)) {
                    null -> {
                        logError { "TIF ID ${rankArgs.tifChannelId} for groupId ${rankArgs.groupId} doesn't exist in StationManager" }
                        Invalid(uri, "Requested station mismatches stationManager")
                    }

                    else -> CommandResult(uri, chosenStation)
                }
            }
        }
    }

    /**
     * Only the favorite tag and station-source groups resolve to stations. Any other tag or type
     * is logged and gives an empty list, which resolveModel then rejects.
     */
    private fun getStations(groupId: String, groupType: StationGroup.GroupType): List<Station> {
        return when (groupType) {
            StationGroup.GroupType.TAG -> if (StationTag.FAVORITE == StationTag.fromValue(
                    groupId,
                )
            ) {
                // Favorites are taken from every station in the registry, in sorted favorite
                // order, with null entries dropped.
                StationUtil.allSortedFavoriteStations(mStationRegistry.getStations())
                    .filterNotNull()
            } else {
                logError { "Unexpected TAG with groupId: $groupId" }
                emptyList()
            }

            StationGroup.GroupType.STATION_SOURCE -> mProviderRegistry.getProvider(groupId)
                ?.let { mStationRegistry.getByUris(it.stationUris) } ?: emptyList()

            else -> {
                logError {
                    "Unexpected groupType: ${groupType.value} and groupId: $groupId"
                }
                emptyList()
            }
        }
    }

    /**
     * Only stations that already hold a rank for this group are rewritten, and each one has its
     * rank for this group removed. If none hold a rank, updateStations receives an empty list and
     * does nothing.
     */
    private fun resetStations(args: RankUpdateArgs) {
        val resetStations = args.stationList
            .filter { it.hasUserRank(args.groupId) }
            .map {
                val userStationPreference = it.toPreferenceBuilder()
                    .userRankRemove(StationRank(args.groupId, -1))
                    .build()

                it.toBuilder()
                    .stationPreference(userStationPreference)
                    .build()
            }
        updateStations(resetStations, args.groupType, args.groupId)
    }

    /**
     * Example: the filtered list is [A, B, C, D], the chosen station is C and newRank is 1. C gets
     * rank 1, and the rest [A, B, D] at indices 0, 1, 2 become A=0, B=2, D=3.
     */
    private fun updateStationRank(args: RankUpdateArgs): Station? {
        val updatedStations = mutableListOf<Station>()
        // Returns null when no station has the requested TIF id, and nothing is written in that
        // case.
        val stationToUpdate = args.chosenStation ?: return null
        // newRank is -1 when user-rank is missing or not an integer. Every index is at least -1,
        // so in that case all the other stations shift down by one.
        val rankToUpdate = args.newRank

        // Renumbering runs over the filtered list, not the full group list. Stations dropped by
        // the filter are not given new ranks here.
        val filteredStationList =
            StationUtil.allFiltered(args.stationList, true, false)

        val newStationPreference = stationToUpdate.toPreferenceBuilder()
            .userRankPut(StationRank(args.groupId, rankToUpdate))
            .build()
        val newStation = stationToUpdate.toBuilder()
            .stationPreference(newStationPreference)
            .build()

        updatedStations.add(newStation)
        // Removing the chosen station first means the loop indices count only the other stations,
        // so making room at rankToUpdate shifts each of them by exactly one.
        filteredStationList.remove(stationToUpdate)

        for ((index, station) in filteredStationList.withIndex()) {
            // Stations at or after the new rank move down one place to make room for the chosen one
            val newIdx = if (index >= rankToUpdate) index + 1 else index

            val newPreference = station.toPreferenceBuilder()
                .userRankPut(StationRank(args.groupId, newIdx))
                .build()
            val newPreferenceStation = station.toBuilder()
                .stationPreference(newPreference)
                .build()

            updatedStations.add(newPreferenceStation)
        }

        // The raw newRank is also written to the customization repository, keyed by TIF id. This
        // happens separately from the per-station preferences that updateStations saves.
        stationCustomizationRepository.writeStationRank(
            args.groupType,
            args.groupId,
            TifStationId(stationToUpdate.tifChannelId),
            args.newRank,
        )

        updateStations(updatedStations, args.groupType, args.groupId)

        return newStation
    }

    private fun updateStations(
        stations: List<Station>,
        groupType: StationGroup.GroupType,
        groupId: String,
    ) {
        // An empty list skips all persistence, the provider sort change, the sync and the
        // invalidation.
        if (stations.isEmpty()) {
            logInfo { "Empty station list, no update necessary to user_rank table" }
            return
        }

        val stationPreferences = stations.map { it.userStationPreference }
        mUserStationDao.updatePreferences(stationPreferences, groupId)

        // The provider's sort order is changed only when it is not already CHANNEL_NUMBER. The
        // sync is scheduled even if no provider is found. Favorite-tag groups skip both steps.
        if (groupType == StationGroup.GroupType.STATION_SOURCE) {
            val stationProvider = mProviderRegistry.getProvider(groupId)
            stationProvider?.let {
                if (it.userDefinedSortOrder != ProviderConfiguration.SortOrder.CHANNEL_NUMBER) {
                    val preference = it.toPreferenceBuilder()
                        .sortOrder(ProviderConfiguration.SortOrder.CHANNEL_NUMBER)
                        .build()
                    mUserProviderPreferenceDao.setPreferences(setOf(preference))
                }
            }
            mStationListSyncScheduler.updateStationList()
        }

        // Runs for every non-empty update of either group type.
        mInvalidator.invalidateDebounced("livetv://station_order/update")
    }

    /**
     * Missing or malformed parameters fall back instead of failing: the group id becomes empty,
     * the rank -1 and the TIF id -1L. Reset is false unless reset-rank equals "true", ignoring
     * case.
     */
    private fun GordonUri.toRankUpdateArgs(): RankUpdateArgs {
        val groupType = StationGroup.GroupType.fromValue(
            getQueryParameter("group-type"),
        )
        val groupId = getQueryParameter("group-id") ?: ""
        val newRank = getQueryParameter("user-rank")?.toIntOrNull()
            ?: -1
        val tifChannelId = getQueryParameter("tifstation")?.toLongOrNull()
            ?: -1L
        val stationList = getStations(groupId, groupType)
        val chosenStation = mStationRegistry.getByTifId(tifChannelId)
        // Is -1 when no station was found or the station is not in the group's list.
        val currentRank = stationList.indexOf(chosenStation)
        val resetRank =
            getQueryParameter("reset-rank").toBoolean()

        return RankUpdateArgs(
            groupId,
            groupType,
            newRank,
            currentRank,
            tifChannelId,
            chosenStation,
            stationList,
            resetRank,
        )
    }

    private data class RankUpdateArgs(
        val groupId: String,
        val groupType: StationGroup.GroupType,
        val newRank: Int,
        val oldRank: Int,
        val tifChannelId: Long,
        val chosenStation: Station?,
        val stationList: List<Station>,
        val isResetRank: Boolean,
    ) {

        /**
         * Computed once when the args are built. Only emptiness is checked, not whether the chosen
         * station belongs to the list.
         */
        val isValidRequest = stationList.isNotEmpty()
    }
}
