/*
 * Checks, after a channel scan, whether stations the user had marked as favorite disappear from
 * the TIF channel list, and reports losses through `wtfWrapper`. `reportMissingPreferences` reads
 * the station registry on the caller's thread, then does all remaining work in a coroutine on the
 * injected scope, so the caller never waits. Inside it, favorites in the removal set are reported
 * first. Then `checkAndReportForSource` runs once for each of the three VEWD inputs that has a
 * registered provider. The `getLogData` overloads only format stations for those messages.
 */
package com.amazon.livetv.contentservice.sync.repository

import com.amazon.livetv.contentservice.db.StationContract
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.sync.TifStation
import com.amazon.livetv.contentservice.utils.WtfWrapper
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Holds no mutable state of its own, so each call works only on its arguments, the registries and
 * the current profile.
 */
class LostPreferenceReportRepositoryImpl(
    private val scope: CoroutineScope,
    private val profileRegistry: ProfileRegistry,
    private val providerRegistry: IProviderRegistry,
    private val stationRegistry: IStationRegistry,
    private val wtfWrapper: WtfWrapper,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val builtInInfoDataSource: BuiltInInfoDataSource
) : LostPreferenceReportRepository {

    override fun reportMissingPreferences(
        tifStations: List<TifStation>,
        toAdd: Set<StationMetadata>,
        toRemove: Set<StationMetadata>
    ) {
        val vewdSatelliteId = ProviderConstants.VEWD_SATELLITE_PROVIDER_CONFIGURATION.uniqueId
        val vewdTerrestrialId = ProviderConstants.VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION.uniqueId
        val vewdCableId = ProviderConstants.VEWD_CABLE_PROVIDER_CONFIGURATION.uniqueId

        // Read before `launch`, so this list reflects the registry at call time, while
        // `getByTifId` below is queried later inside the coroutine.
        val stationRegistryStations = stationRegistry.getStations()

        // Returns as soon as the coroutine is launched; the outcome is visible only through log
        // and `wtf` output.
        scope.launch{
            runCatching {
                // Keeps removals on a VEWD input that the registry flags as favorite, unless
                // `toAdd` holds an entry with the same `stationKey` plus `playbackInputId`. For
                // example, key "K" on input "S" appearing in both sets counts as an update, not a
                // loss.
                val removedFavoritesFromTif =
                    toRemove.filter {
                        (it.playbackInputId == vewdSatelliteId ||
                            it.playbackInputId == vewdTerrestrialId ||
                            it.playbackInputId == vewdCableId) &&
                            stationRegistry.getByTifId(it.tifChannelId)?.isFavorite == true &&
                            !toAdd.map { station ->
                                station.stationKey + station.playbackInputId
                            }.contains(it.stationKey + it.playbackInputId)
                    }

                if (removedFavoritesFromTif.isNotEmpty()) {
                    wtfWrapper.wtf(
                        null,
                        "Favorite channels are removed from channel scan ${
                            removedFavoritesFromTif.map { getLogData(it) }
                        }"
                    )
                } else {
                    logInfo { "No favorite channel were removed from tif during channel scan" }
                }

                // Favorite status of incoming TIF rows is judged from the current profile's
                // preferences, not from TIF data.
                val currentPreferences =
                    profileRegistry
                        .getStationPreferencesForProfile(profileRegistry.currentProfileId)
                        .values.toMutableList()

                // Inputs without a registered provider are skipped entirely.
                if (providerRegistry.getProvider(vewdSatelliteId) != null) {
                    checkAndReportForSource(
                        vewdSatelliteId, tifStations, currentPreferences, stationRegistryStations
                    )
                }
                if (providerRegistry.getProvider(vewdTerrestrialId) != null) {
                    checkAndReportForSource(
                        vewdTerrestrialId, tifStations, currentPreferences, stationRegistryStations
                    )
                }
                if (providerRegistry.getProvider(vewdCableId) != null) {
                    checkAndReportForSource(
                        vewdCableId, tifStations, currentPreferences, stationRegistryStations
                    )
                }
            }.onFailure {
                // Rethrown so that cancelling the scope still stops the coroutine instead of being
                // reported as a failure.
                if (it is CancellationException) throw it
                wtfWrapper.wtf(
                    it,
                    "reportMissingPreferences failed"
                )
            }
        }
    }

    /**
     * Compares the registry's favorites on one input with the new TIF rows on that input that
     * still match a favorite preference. If any favorite has no match, one message is emitted with
     * hints about the likely cause.
     */
    private fun checkAndReportForSource(
        sourceId: String,
        tifStations: List<TifStation>,
        currentPreferences: List<UserStationPreference>,
        stationRegistryStations: List<Station>
    ) {
        // Despite its name, this is the list of stations on this input, not a number.
        val originalCount = stationRegistryStations.filter {
            it.playbackInputId == sourceId
        }
        val originalFavorites = originalCount.filter { it.isFavorite }
        // With no prior favorites on this input, nothing can be lost, so the TIF side is not
        // examined.
        if (originalFavorites.isEmpty()) {
            return
        }
        val updatedCount = tifStations.filter {
            it.tifInput == sourceId
        }
        val updatedFavorites = updatedCount.filter { tifStation ->
            isFavorite(tifStation, currentPreferences)
        }

        // Starts from every original favorite and removes each one matched by a surviving
        // favorite, either by TIF id or by rebuilt station key. Whatever remains is treated as
        // lost.
        val missing = mutableListOf<Station>()
        missing.addAll(originalFavorites)

        updatedFavorites.forEach { update ->
            missing.removeIf {
                it.tifChannelId == update.tifId ||
                    it.stationKey == StationContract.buildStationKey(
                        update,
                        builtInInfoDataSource,
                        smartTvDeviceInfoRepository
                    )
            }
        }

        val changed = mutableListOf<TifStation>()
        val duplicates = mutableListOf<TifStation>()

        // `changed` collects TIF rows that still carry a lost station's TIF id, meaning the row
        // exists but no longer matches a favorite. `duplicates` collects rows sharing the lost
        // station's network, service and transport ids, and can hold a row more than once if
        // several lost stations share those ids.
        missing.forEach { station ->
            updatedCount.firstOrNull {
                it.tifId == station.tifChannelId
            }?.let { changed.add(it) }
            val dups = updatedCount.filter {
                it.originalNetworkId == station.originalNetworkId &&
                    it.serviceId == station.serviceId &&
                    it.tsid == station.tsid
            }
            duplicates += dups
        }

        // The three flags are hints only. For example, 40 stations before and 38 after gives
        // `poss1` true.
        val poss1 = updatedCount.size < originalCount.size
        val poss2 = changed.isNotEmpty()
        val poss3 = duplicates.isNotEmpty()
        if (missing.isNotEmpty()) {
            wtfWrapper.wtf(
                null,
                "Favorite channels lost " +
                    "for $sourceId " +
                    "lost channels?:$poss1, " +
                    "data changed?:$poss2, " +
                    "has duplicate?:$poss3, " +
                    "missing:${missing.map { getLogData(it) }}, " +
                    "original count:${originalCount.size}, " +
                    "updated count:${updatedCount.size}, " +
                    "duplicates:${duplicates.map { getLogData(it) }}, " +
                    "changed:${changed.map { getLogData(it) }}"
            )
        }
    }

    /**
     * True when any preference tagged `FAVORITE` has the station key built from this row and a
     * source equal to its `tifInput`. Both must match, so the same key on another input does not
     * count.
     */
    private fun isFavorite(
        tifStation: TifStation,
        currentPreferences: List<UserStationPreference>
    ) = currentPreferences.filter {
        it.tags.contains(StationTag.FAVORITE) &&
            it.id.stationKey() ==
            StationContract.buildStationKey(
                tifStation,
                builtInInfoDataSource,
                smartTvDeviceInfoRepository
            ) &&
            it.id.source() == tifStation.tifInput
    }.isNotEmpty()

    /**
     * Only this overload prints the input, since `StationMetadata` entries from the removal set
     * may come from any of the three inputs.
     */
    private fun getLogData(station: StationMetadata) =
        "channel: ${station.displayName} ${station.originalStationNumber}" +
            " dvb:" +
            "${station.originalNetworkId}," +
            "${station.serviceId}," +
            "${station.tsid}," +
            "${station.svlId}" +
            " input:${station.playbackInputId}"

    private fun getLogData(station: Station) =
        "channel: ${station.displayName} ${station.originalStationNumber}" +
            " dvb:" +
            "${station.originalNetworkId}," +
            "${station.serviceId}," +
            "${station.tsid}," +
            station.svlId

    private fun getLogData(station: TifStation) =
        "channel: ${station.name} ${station.number}" +
            " dvb:" +
            "${station.originalNetworkId}," +
            "${station.serviceId}," +
            "${station.tsid}," +
            station.svlId
}
