/*
 * Finds the station to tune and wraps it as a MinimalStationForTune, starting from a provider id,
 * a channel number, or the most recent tune. If StationRegistry has not been loaded at least once,
 * the channel-number and most-recent paths first read the user preference DAO and the metadata
 * registry directly. They fall back to the content service client only when that direct lookup
 * finds nothing. Client results are turned into a Station through BaseModelAdapter. Each
 * dependency wrapped in Lazy is only created on its first get() call.
 */
package com.amazon.tv.livetv

import android.util.Log

import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.CommandResult
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationComparator
import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentservice.station.StationMetadataRegistry
import com.amazon.livetv.contentservice.station.StationRegistry
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.utils.StationNumberUtil
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.tv.livetv.utils.BaseModelAdapter
import com.amazon.tv.livetv.utils.logInfo

import dagger.Lazy

import java.util.Collections

class GetMinimalStationForTune(
    private val userStationPreferenceDao: Lazy<UserStationPreferenceDao>,
    private val stationMetadataRegistry: Lazy<StationMetadataRegistry>,
    private val contentServiceClient: Lazy<LiveTvContentServiceClient>,
    private val baseModelAdapter: Lazy<BaseModelAdapter>,
    private val amazonProfileDataSource: AmazonProfileDataSource,
) {

    /**
     * Only the "local.tifid" provider is resolved from local metadata, with providerId parsed as a
     * long TIF id; a non-numeric providerId makes toLong throw. Every other provider is fetched
     * from the content service by stationUri, and a missing model returns null.
     */
    fun getByProvider(tuneByProvider: TuneByProvider): MinimalStationForTune? {
        return if (tuneByProvider.provider == "local.tifid") {
            stationMetadataRegistry.get().getByTifId(tuneByProvider.providerId.toLong())
                .let { if (it == null) {
                    Log.w("GetMinimalStationForTune", "Unable to find station to tune by provider")
                    null
                } else {
                    MinimalStationFromMetadata(it, contentServiceClient.get())
                }
                }
        } else {
            contentServiceClient.get()
                .getModel(tuneByProvider.stationUri, Station::class.java)?.let { MinimalStationFromStation(it) }
        }
    }

    /**
     * Returns the top-ranked station matching the channel number, or null when the service result
     * cannot be adapted to a Station.
     */
    fun getByChannelNumber(tuneByChannelNumber: TuneByChannelNumber): MinimalStationForTune? {
        // The station registry is not loaded yet, so query the tables directly
        if (!StationRegistry.getIsLoadedAtleastOnce()) {
            val activeProfileId = amazonProfileDataSource.activeProfile?.profileId ?: ""
            logInfo { "TuneByChannelNumber: Station registry is not loaded, getting the station to tune from DB" }
            val normalizedDisplayNumber =
                    StationNumberUtil.getNormalizedDisplayNumber(tuneByChannelNumber.channelNumber)
            val stationsToTune = mutableListOf<Station>().apply {
                // First check the user rank table
                addAll(getMatchedStationsQueryingUserRanks(normalizedDisplayNumber))
                // Metadata is queried only when the user rank lookup found no stations, so ranks
                // take priority whenever any exist.
                if (isEmpty()) {
                    logInfo { "TuneByChannelNumber: Data from user rank table is empty, querying stations table" }
                    // then fall back to the station metadata
                    addAll(getMatchedStationsQueryingMetadata(normalizedDisplayNumber, activeProfileId))
                }
            }
            if (stationsToTune.isNotEmpty()) {
                // Sorting is skipped for a single match because index 0 is already the answer.
                if (stationsToTune.size > 1) {
                    Collections.sort(stationsToTune, StationComparator.TUNE_BY_CHANNEL_NUMBER_COMPARATOR)
                }
                return MinimalStationFromStation(stationsToTune[0])
            }
        }
        // This path is also reached when the registry is unloaded but neither table matched.
        logInfo { "TuneByChannelNumber: Getting the station to tune from cache" }
        val stationToTune = contentServiceClient.get()
                .getModel(tuneByChannelNumber.stationUri, CommandResult::class.java, true)
        return baseModelAdapter.get().toStationOrNull(stationToTune)?.let {
            // The result's toastMessage is passed along with the station.
            MinimalStationFromStation(it, stationToTune.toastMessage)
        }
    }

    private fun isValidStationMetadata(metadata: StationMetadata): Boolean {
        return metadata.isSearchable
    }

    /**
     * Returns the most recently tuned station, or null if neither the DB nor the service yields
     * one.
     */
    fun getMostRecentStation(dataSourceIds: List<String>): MinimalStationForTune? {
        // If the station registry is not loaded, check the DB
        if (!StationRegistry.getIsLoadedAtleastOnce()) {
            var minimalStationForTune: MinimalStationFromMetadata? = null
            amazonProfileDataSource.activeProfile?.let {
                logInfo { "Station registry not loaded, getting station preferences from db" }
                // The callback returns false to stop the iteration once a station is found
                userStationPreferenceDao.get().queryTunedPreferencesForProfile(it.profileId) {prefs ->
                    if (!prefs.tags.contains(StationTag.HIDDEN)) {
                        val metaDataArray = stationMetadataRegistry.get().getByKey(
                                prefs.id.stationKey()
                        )
                        // This matches HiddenStationUseCase: the station is usable unless its
                        // input supports browsability and it is not browsable.
                        if (metaDataArray != null
                                && (!ProviderManager.isBrowsableSupported(metaDataArray.playbackInputId)
                                        || metaDataArray.isBrowsable)) {
                            logInfo { "Fetched station metadata for most recent tune station" }
                            minimalStationForTune = MinimalStationFromMetadata(
                                    metaDataArray, contentServiceClient.get()
                            )
                            false
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                }
            }
            // With no active profile, or no qualifying preference, control falls through to the
            // service query below.
            minimalStationForTune?.let {
                return it
            }
        }
        // The most recent station is fetched by a URI built from dataSourceIds, not from local
        // tables.
        val resultStation = contentServiceClient.get()
                .getModel(UriBuilder.buildMostRecentStation(dataSourceIds), CommandResult::class.java)
        return baseModelAdapter.get().toStationOrNull(resultStation)?.let { MinimalStationFromStation(it) }
    }

    /**
     * Collects searchable, non-hidden stations whose user preference matches the rank string for
     * this number.
     */
    private fun getMatchedStationsQueryingUserRanks(normalizedDisplayNumber: Double): List<Station> {
        val stationsToTune = mutableListOf<Station>()
        userStationPreferenceDao.get()
            .queryPreferencesForUserRank((normalizedDisplayNumber - 1).toString())
            .forEach {
                if (!it.tags.contains(StationTag.HIDDEN)) {
                    val station: StationMetadata? =
                            stationMetadataRegistry.get().getByKey(it.id.stationKey())
                    // Preferences whose metadata is missing from the registry are dropped rather
                    // than failing.
                    if (station != null && isValidStationMetadata(station)) {
                        stationsToTune += Station(it, station)
                    }
                }
            }
        return stationsToTune
    }

    /**
     * Finds searchable stations by display number in the metadata registry and pairs each with its
     * stored preference.
     */
    private fun getMatchedStationsQueryingMetadata(
        normalizedDisplayNumber: Double,
        activeProfileId: String
    ): List<Station> {
        return stationMetadataRegistry.get()
            .getByNumber(normalizedDisplayNumber.toString())
            .filter { isValidStationMetadata(it) }
            .map {
                Station(
                    userStationPreferenceDao.get().queryPreferencesForKey(it.stationKey)
                        ?: UserStationPreference.getDefault(
                            it.stationKey,
                            it.playbackInputId,
                            activeProfileId
                        ),
                    it
                )
            }
    }

    companion object
}
