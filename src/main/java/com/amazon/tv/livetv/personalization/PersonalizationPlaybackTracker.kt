/*
 * Sends personalization playback events for whatever the live playback data source currently
 * holds. startTrackingPlayback replaces any running loop with one on the IO dispatcher that can
 * wait once first, then sends event code 0 each minute. stopTrackingPlayback cancels that loop and
 * sends a single event code 2. cleanup only cancels the loop.
 */
package com.amazon.tv.livetv.personalization

import com.amazon.tv.livetv.LivePlaybackInfoDataSource
import com.amazon.tv.livetv.model.LivePlaybackInfo
import com.amazon.tv.livetv.utils.logInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PersonalizationPlaybackTracker(
    private val scope: CoroutineScope,
    private val personalizationPlaybackPublisher: PersonalizationPlaybackPublisher,
    private val livePlaybackInfoDataSource: LivePlaybackInfoDataSource,
) {
    /**
     * 5 seconds, converted to 5000 ms. The first event waits this long only when the caller asks
     * for the delay.
     */
    private val initialEventDelayMilliseconds = TimeUnit.SECONDS.toMillis(5)
    private var emitEventJob: Job? = null

    fun startTrackingPlayback(delayInitialEmit: Boolean) {
        // Cancelling first stops repeated starts from leaving an earlier loop sending events
        // alongside the new one.
        emitEventJob?.cancel()

        emitEventJob = launchEmitEventJob(delayInitialEmit)
    }

    fun stopTrackingPlayback() {
        emitEventJob?.cancel()

        // This event is sent even if tracking was never started. It reads the playback info at
        // call time, not the last value the loop sent.
        sendPlaybackEvent(livePlaybackInfoDataSource.playbackInfo.value, 2)
    }

    fun cleanup() {
        emitEventJob?.cancel()
    }

    /**
     * A null info passes null for both station and airing, so the publisher still receives the
     * event code.
     */
    internal fun sendPlaybackEvent(livePlaybackInfo: LivePlaybackInfo?, playbackEvent: Int) {
        personalizationPlaybackPublisher.sendPlaybackEvent(
            livePlaybackInfo?.station,
            livePlaybackInfo?.programAiring,
            playbackEvent,
        )
    }

    // Sends a playback event every EMIT_EVENT_DELAY while the scope stays active.
    private fun launchEmitEventJob(delayInitialEmit: Boolean): Job = scope.launch(Dispatchers.IO) {
        var shouldDelayInitialEmit = delayInitialEmit

        while (isActive) {
            if (shouldDelayInitialEmit) {
                logInfo { "Delaying initial event for $initialEventDelayMilliseconds milliseconds" }
                delay(initialEventDelayMilliseconds)
                logInfo { "Finished delaying initial event" }
                // Cleared so the wait happens once per launch, not on every pass of the loop.
                shouldDelayInitialEmit = false
            }

            sendPlaybackEvent(livePlaybackInfoDataSource.playbackInfo.value, 0)

            // delay is cancellable, so cancel() ends the loop here or during the initial wait
            // instead of after another send.
            delay(EMIT_EVENT_DELAY)
        }
    }

    private companion object {
        /**
         * 60000 ms between events.
         */
        private val EMIT_EVENT_DELAY = TimeUnit.MINUTES.toMillis(1)
    }
}
