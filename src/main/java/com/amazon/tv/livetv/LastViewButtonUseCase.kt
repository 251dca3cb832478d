/*
 * Picks the station a last-viewed action should tune to and starts its playback through the
 * activity starter. getLastViewedStation compares the content service's recently tuned stations
 * with the tuner's last tuned station. onStop and onResume flip a background flag that changes
 * which entry is chosen. When no station qualifies, nothing is started.
 */
package com.amazon.tv.livetv

import android.content.Context

import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.tv.livetv.utils.logInfo

class LastViewButtonUseCase(
    private val mLiveTvContentServiceClient: LiveTvContentServiceClient,
    private val mStationTuner: StationTuner,
    private val mActivityStarterWrapper: ActivityStarterWrapper
) {
    /**
     * True between onStop and the next onResume; while set, the first recent station is returned
     * even if it is the one already tuned.
     */
    private var isBackground = false

    fun tuneToLastViewedStation(context: Context?, ingress: String) {
        context ?: return
        getLastViewedStation()?.let { station ->
            logInfo { "Tuning to the last viewed channel" }
            mActivityStarterWrapper.startPlayback(context, station.tifChannelId, ingress)
        }
    }

    fun onResume() {
        logInfo { "onResume" }
        isBackground = false
    }

    fun onStop() {
        logInfo { "onStop" }
        isBackground = true
    }

    private fun getLastViewedStation(): Station? {
        logInfo { "getLastViewedStation" }
        val uris: List<String> = mLiveTvContentServiceClient.getStationUris(UriBuilder.buildLastTunedStationList(false))
        // With no last tuned station there is nothing to compare against, so null is returned even
        // when recents exist.
        val currentStation: Station = mStationTuner.lastTunedStation ?: return null

        val recentChannels = mLiveTvContentServiceClient.getListOfBaseModelItems(uris, Station::class.java) ?.takeIf { it.isNotEmpty() }

        if (null == recentChannels)
            return null

        val mostRecentStation = recentChannels[0]
        if (isBackground) {
            logInfo { "getLastViewedStation - player in background, tuning to most recent: ${nameAndNumber(mostRecentStation)}" }
        } else if (recentChannels.size == 1) {
            logInfo { "getLastViewedStation - only one recent station: ${nameAndNumber(mostRecentStation)}" }
            // A single recent equal to the tuned station leaves nothing else to offer, so null is
            // returned.
            if (mostRecentStation.stationMetadata == currentStation.stationMetadata) {
                logInfo { "getLastViewedStation - most recent already tuned" }
                return null
            }
        } else {
            logInfo { "getLastViewedStation - multiple recents available" }
            // Example: recents [A, B] with A tuned returns B; recents [B, A] with A tuned returns
            // B as well.
            if (mostRecentStation.stationMetadata == currentStation.stationMetadata) {
                logInfo { "getLastViewedStation - most recent already tuned, tuning to second recent: ${nameAndNumber(recentChannels[1])}" }
                return recentChannels[1]
            } else {
                logInfo { "getLastViewedStation - tuning to most recent: ${nameAndNumber(recentChannels[0])}" }
            }
        }

        return mostRecentStation
    }

    private fun nameAndNumber(station: Station): String {
        return "${station.displayName}.${station.displayNumber}"
    }
}
