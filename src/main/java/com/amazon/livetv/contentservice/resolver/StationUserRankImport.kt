/*
 * Handles a rank-import command URI by parsing an input ID and a comma-separated list of
 * station;rank pairs from its query, resolving each station through the registry. Valid pairs
 * become user station preferences written for that input. A station-list sync is then scheduled
 * and the station order URI is invalidated with debouncing. Bad input yields an Invalid model, and
 * success yields a CommandResult with no payload.
 */
package com.amazon.livetv.contentservice.resolver

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.CommandResult
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.Invalid
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.StationRegistry
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler
import com.amazon.tv.livetv.utils.logError

internal class StationUserRankImport(
    private val mStationRegistry: StationRegistry,
    private val mUserStationDao: UserStationPreferenceDao,
    private val mStationListSyncScheduler: StationListSyncScheduler,
    private val mInvalidator: Invalidator
)
    : UriResolver {

    /**
     * Returns Invalid when input-id is absent or empty, or when no pair resolved to a known
     * station; otherwise it imports the ranks and returns a CommandResult.
     */
    override fun resolveModel(modelUri: GordonUri?): BaseModel {
        modelUri ?: return Invalid("uri was null")

        val args = modelUri.toRankImportArgs()

        if (args.inputId.isNullOrEmpty()) {
            logError { "No inputId specified" }
            return Invalid(modelUri, "No inputId specified")
        }

        // An empty chan-sort splits to a single item with no semicolon, falls back to the
        // null-keyed default and is filtered out, which leaves this map empty.
        if (args.stationToRankMap.isEmpty()) {
            logError { "No stations found import" }
            return Invalid(modelUri, "No stations found for import")
        }

        importRanks(args.inputId, args.stationToRankMap)

        return CommandResult(modelUri, null)
    }

    /**
     * Builds one preference per station that either puts or removes its user rank, and writes them
     * all in one call before the sync and invalidation.
     */
    private fun importRanks(inputId: String, stationToRankMap: Map<Station, StationRank>) {
        val updatedPreferences = ArrayList<UserStationPreference>(stationToRankMap.size)

        for ((station, stationRank) in stationToRankMap) {
            val builder = station.toPreferenceBuilder()

            // rank -1 marks a station whose user rank is removed
            if (stationRank.rank == -1) {
                builder.userRankRemove(stationRank)
            } else {
                builder.userRankPut(stationRank)
            }

            updatedPreferences.add(builder.build())
        }

        mUserStationDao.updatePreferences(updatedPreferences, inputId)
        mStationListSyncScheduler.updateStationList()
        mInvalidator.invalidateDebounced("livetv://station_order/update")
    }

    private fun GordonUri.toRankImportArgs(): RankImportArgs {

        val arg = getQueryParameter("input-id") ?: return RankImportArgs(null, emptyMap())
        val value = getQueryParameter("chan-sort") ?: ""

        // default to removed station rank
        val defaultSet = (null to StationRank(arg, -1))

        // If the same station appears twice, toMap keeps the later pair.
        return value.split(",").map { rank ->
            // <station ID>;<rank>
            (rank.split(";").takeIf { it.size == 2 }?.let {
                val id = it[0]
                val rankValue = it[1].toIntOrNull() ?: return@let defaultSet

                mStationRegistry.getByUri(id)?.let { station ->
                    station to StationRank(arg, rankValue)
                }
            } ?: defaultSet)

            // map of stationToRankMap indexed by station
        }.toMap().filterKeys { it != null }.mapKeys { it.key!! }.let { stationToRankMap ->
            // and use the highest rank + 1 for the remaining unspecified stations
            val mutableMap = stationToRankMap.toMutableMap()
            // Explicit -1 ranks are renumbered in map order after the highest rank. For
            // "a;3,b;-1", a keeps 3 and b becomes 4. If every rank is -1, numbering starts at 0.
            var startRank = (mutableMap.maxByOrNull { it.value.rank }?.value?.rank ?: -1) + 1
            mutableMap.forEach { (key, value) ->
                if (value.rank == -1) {
                    mutableMap[key] =
                        StationRank(arg, startRank)
                    startRank++
                }
            }
            mutableMap

        }.let { return RankImportArgs(arg, it) }
    }

    private data class RankImportArgs(val inputId: String?, val stationToRankMap: Map<Station, StationRank>)
}
