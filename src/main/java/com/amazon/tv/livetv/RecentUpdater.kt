/*
 * Schedules a "recently tuned" update for a station five seconds after a tune. When the update
 * runs, it sends a reset request stamped with the current time to the content service and reports
 * playback and channel-change metrics. A single pending coroutine is held in updateRecentsJob.
 * Scheduling replaces any pending job, pausing cancels it but keeps its station and ingress so
 * resume can restart the wait, and cancelling drops it entirely.
 */
package com.amazon.tv.livetv

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.model.PlaybackEvent
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.UiMetrics

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.apache.commons.lang.StringUtils

class RecentUpdater @Inject constructor(
    private val contentServiceClient: LiveTvContentServiceClient,
    private val liveInputMetricSource: LiveInputMetricSource,
    private val cevicheMetrics: CevicheMetrics,
    private val scope: CoroutineScope,
    private val metricRepository: MetricRepository
) {

    /**
     * The pending update with its station and ingress. It stays non-null after a pause so resume
     * can rebuild it, and becomes null after a cancel or a completed update.
     */
    private var updateRecentsJob: UpdateRecentsJob? = null

    private val recentsDelayMillis: Long = TimeUnit.SECONDS.toMillis(5)

    fun updateRecentsWithDelay(station: Station, ingress: String?) {
        logInfo { "Updating recents in $recentsDelayMillis milliseconds" }

        // Cancels any earlier pending update so only the latest tuned station gets recorded.
        updateRecentsJob?.let(UpdateRecentsJob::cancel)

        updateRecentsJob = UpdateRecentsJob(
            scope.launch {
                delay(recentsDelayMillis)
                updateRecents(station, ingress)
            }, station, ingress
        )
    }

    fun cancelUpdatingRecents() {
        logInfo { "Cancelling update to recents" }
        updateRecentsJob?.let(UpdateRecentsJob::cancel)
        updateRecentsJob = null
    }

    fun pauseUpdatingRecents() {
        logInfo { "Pausing update to recents" }
        // Leaves the field set so resumeUpdatingRecents can reschedule with the same station and
        // ingress.
        updateRecentsJob?.let(UpdateRecentsJob::cancel)
    }

    fun resumeUpdatingRecents() {
        // Does nothing if nothing is pending or after a cancel. The full five-second delay
        // restarts rather than the remaining time.
        updateRecentsJob?.let {
            logInfo { "Resuming update to recents in $recentsDelayMillis milliseconds" }

            // Cancels the previous job in case resume is called without a pause, which would
            // otherwise run updateRecents twice.
            it.cancel()
            updateRecentsJob = UpdateRecentsJob(
                scope.launch {
                    delay(recentsDelayMillis)
                    updateRecents(it.station, it.ingress)
                }, it.station, it.ingress
            )
        }
    }

    fun updateRecents(station: Station?, ingress: String?) {
        if (station == null) {
            logError { "Failed to set recents due to null station" }
            return
        }

        if (station.isError) {
            logError { "Failed to set recents due to the station model being an error" }
            return
        }

        logInfo { "Updating recents for station ${station.displayName}" }
        contentServiceClient.makeRequest(
            station.buildUriResetTunedUid(System.currentTimeMillis()),
            null
        )

        UiMetrics.getTuneToFullscreenLivePlayerForProviderEvent(
            liveInputMetricSource.getMetricName(station.playbackInputId)
        ).report()

        metricRepository.report(
            PlaybackEvent(
                PlaybackEvent.Type.UPDATE_RECENTLY_TUNED,
                liveInputMetricSource.getTypedMetricName(station.playbackInputId),
                station.broadcastType
            )
        )

        // StringUtils.isEmpty is true for both null and "", so the channel change is tracked only
        // when an ingress is given.
        if (!StringUtils.isEmpty(ingress)) {
            cevicheMetrics.trackEventChannelChange(
                station.packageName,
                ingress,
                station.isPlaybackDeepLinkEnabled
            )
        }

        // Clears the pending job so a later resume cannot replay an update that already ran.
        updateRecentsJob = null
    }
}
