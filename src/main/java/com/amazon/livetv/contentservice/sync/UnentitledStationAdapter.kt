/*
 * Turns raw EPG batch results into StationMetadata rows for stations marked unentitled. Provider
 * configurations are indexed by unique id, and each result's key picks its configuration. Every
 * station in a matched result becomes one metadata object built from station fields, with the
 * configuration supplying fallbacks. The getDisplayNumber extension decides the display number
 * from the configuration's display-channel-number feature.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.db.StationContract
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.sync.svc.model.EpgBatchSuccess
import com.amazon.livetv.contentservice.sync.svc.model.EpgStationV1
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.utils.logWarning
import java.util.UUID

/**
 * Holds no state between calls, so each call to adaptStations builds a new list.
 */
internal object UnentitledStationAdapter {

    /**
     * Convert a list of placements in to a list of station metadata that can be
     * used to populate the database.
     * @param configurations: The provider configurations for a bundle of packages.
     * @param results: The raw batch result.
     * @return a list of station metadata objects ready for persistence.
     */
    fun adaptStations(
        configurations: List<ProviderConfiguration>,
        results: List<EpgBatchSuccess<String, List<EpgStationV1>>>
    ): List<StationMetadata> {
        // Filled in result order, then station order within each result.
        val metadataList = mutableListOf<StationMetadata>()
        // Results are keyed by unique id. If two configurations share one, associateBy keeps the last.
        val configurationMap = configurations.associateBy { it.uniqueId }

        results.forEach { result ->
            val configuration = configurationMap[result.key]
            // When no configuration matches the key, all stations of that result are dropped.
            // Nothing is thrown, so the returned list can be shorter than the input.
            if (configuration == null) {
                logWarning {
                    "Package ${result.key} was skipped because it does not exist in the provider configuration map"
                }
            } else {
                // Ranking options are grouped by type, so two options of one type share a map
                // entry; if placement or ranking options are missing, the map is empty.
                result.value.forEach { station ->
                    val rankingOptions =
                        station.placementOptions?.rankingOptions?.groupBy { it.type }
                            ?: emptyMap()
                    // The station's own intent wins, then the configuration's, then an empty
                    // string, so the playback deep link is never null.
                    val intentStr = station.deeplinkIntent ?: configuration.deeplinkIntent ?: ""
                    // The station key includes a random UUID, so adapting the same station twice
                    // gives two different keys. For the internal channel number, a stationNumber
                    // of "12.1" becomes 12.1, while null or a non-numeric value such as "abc"
                    // becomes 0.0.
                    val stationMetadata =
                        StationMetadata.builder()
                            .affiliateName(station.name)
                            .affiliateCallsign(station.callsign)
                            .amazonId(station.stationId)
                            .enhancedLogoUrl(station.logo?.baseUrl)
                            .attrs(
                                hashSetOf(EpgStationAttribute.UNENTITLED).apply {
                                    // UNENTITLED is always present; because this is a set, it is
                                    // not duplicated if the station already lists it.
                                    addAll(station.attributes ?: emptyList())
                                }
                            )
                            .rankingOptions(rankingOptions)
                            .genres(HashSet(station.genres ?: emptyList()))
                            .displayName(station.preferredDisplayName)
                            .playbackDeepLinkUri(intentStr)
                            .packageName(TIFUtils.getPackageName(result.key))
                            .stationKey(
                                StationContract.buildStationKey(
                                    station.preferredDisplayName,
                                    result.key,
                                    UUID.randomUUID().toString()
                                )
                            )
                            .expirationTime(-1L)
                            .displayNumber(
                                station.getDisplayNumber(
                                    configuration.isFeatureEnabled(CxFeature.DISPLAY_CHANNEL_NUMBER)
                                )
                            )
                            .internalChannelNumber(station.stationNumber?.toDoubleOrNull() ?: 0.0)
                            .browsable(true)
                            .searchable(true)
                            .serviceType("")
                            .channelType("")
                            .playbackInputId(configuration.uniqueId)
                            .tifDisplayName(null)
                            .build()
                    metadataList.add(stationMetadata)
                }
            }
        }

        // Empty results, or results with no matching configurations, give an empty list.
        return metadataList
    }

    /**
     * Get the display number for this station.
     * @param isDisplayNumberEnabled: If the display number should be displayed or not.
     * @return the display number.
     */
    fun EpgStationV1.getDisplayNumber(isDisplayNumberEnabled: Boolean): String {
        // With the feature off the number is blank even if stationNumber is set; with it on, "7"
        // stays "7" and null becomes "".
        return if (!isDisplayNumberEnabled) {
            ""
        } else {
            stationNumber ?: ""
        }
    }
}
