/*
 * Builds one active playback event from a station, an optional airing and a video state, stamped
 * with the current system time from the injected time provider. The station always supplies the
 * live station ID under the wildcard namespace constant. When an airing is present, it adds a
 * program content ID under the plain namespace, plus a credits position and duration derived from
 * its start and end times.
 */
package com.amazon.tv.livetv.personalization

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.developer.sdk.content.personalization.model.AmazonContentId
import com.amazon.tv.developer.sdk.content.personalization.model.AmazonPlaybackEvent

/**
 * This class is responsible for creating AmazonPlaybackEvent objects to be published by
 * [PersonalizationPlaybackPublisher]
 */
class PersonalizationEventCreator(private val timeProvider: TimeProvider) {

    fun getEvent(station: Station, airing: ProgramAiring?, videoState: Int): AmazonPlaybackEvent {
        val stationContentId: AmazonContentId = AmazonContentId.builder()
                .id(station.amazonId)
                .namespace(p11NamespaceOTAWildCard)
                .build()
        // The playback position is wall-clock time, not an offset into the program.
        val playbackPositionMs = timeProvider.currentSystemTimeMillis
        var durationMs: Long = 0
        var creditsPosition: Long = 0
        var contentId: AmazonContentId? = null
        // With a null airing, duration and credits position stay 0 and the content ID stays null.
        // With start 1000 and end 4600, the credits position is 4600 and the duration is 3600.
        airing?.let {
            creditsPosition = it.endTime
            durationMs = creditsPosition - it.startTime
            contentId = AmazonContentId.builder()
                    .id(it.programId)
                    .namespace(p11Namespace)
                    .build()
        }

        return AmazonPlaybackEvent.builder()
                .playbackPositionMs(playbackPositionMs)
                .creditsPositionMs(creditsPosition)
                .state(videoState)
                .durationMs(durationMs)
                .contentId(contentId)
                .liveStationId(stationContentId)
                .buildActiveEvent()
    }

    companion object {
        private const val p11NamespaceOTAWildCard = "p11cat::ota_wildcard"
        private const val p11Namespace = "p11cat"
    }
}
