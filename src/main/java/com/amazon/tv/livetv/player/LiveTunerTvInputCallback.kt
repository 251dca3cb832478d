/*
 * Forwards each tuner input event to at most one downstream callback and keeps, per event key, a
 * closure that can resend the latest such event later. Each override runs the same steps: call
 * super, log, forward live if a callback is registered, then store a replay closure under a key. A
 * consumer registered after events have fired catches up through replayCachedCallbacks. Replay
 * closures read registeredCallBack when they run, not when they were stored, so they reach whoever
 * is registered at replay time. Nothing is delivered while no callback is registered.
 */
package com.amazon.tv.livetv.player

import amazon.media.tv.AmazonTvInputCallback
import android.media.tv.AitInfo
import android.media.tv.TvContentRating
import android.media.tv.TvTrackInfo
import android.net.Uri
import android.os.Bundle
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

class LiveTunerTvInputCallback : AmazonTvInputCallback() {

    // used to replay callback events, so that consumer can properly be notified about changes
    private val cachedCallbacks = mutableMapOf<String, () -> Unit>()

    /**
     * Single slot: registering again replaces the previous consumer, and null means events are
     * only cached.
     */
    private var registeredCallBack: AmazonTvInputCallback? = null

    private fun cacheCallback(key: String, callback: () -> Unit) {
        // Removing before putting moves an existing key to the end; a plain put would keep its old
        // position. Example: events A, B, A replay as B then A, so the newest state is applied
        // last.
        cachedCallbacks.remove(key)
        cachedCallbacks[key] = callback
    }

    /**
     * Does not clear the cache. Calling it twice resends every stored event twice, each with the
     * arguments of its latest occurrence.
     */
    fun replayCachedCallbacks() {
        logInfo { "Replaying cached callbacks" }
        cachedCallbacks.values.forEach { it.invoke() }
    }

    /**
     * After this, replay sends nothing until new events arrive. The registered consumer is left in
     * place.
     */
    fun resetCachedCallbacks() {
        logInfo { "Clearing cached callbacks" }
        cachedCallbacks.clear()
    }

    fun registerCallBack(callback: AmazonTvInputCallback) {
        // The check is by type, so this instance and any other LiveTunerTvInputCallback are
        // refused. When refused, the earlier registration stays.
        if (callback is LiveTunerTvInputCallback) {
            logError {
                "Cannot register LiveTunerTvInputCallback, since it could potentially " +
                    "trigger unexpected recursive call"
            }
            return
        }
        // Registration does not replay on its own; the caller must call replayCachedCallbacks to
        // deliver past events.
        registeredCallBack = callback
    }

    /**
     * Cached events survive deregistration, so a later consumer can still be replayed to.
     */
    fun deregisterCallBack() {
        registeredCallBack = null
    }

    override fun onConnectionFailed(inputId: String?) {
        super.onConnectionFailed(inputId)

        logInfo { "onConnectionFailed" }

        // Forwarding happens before caching, so a live event is delivered once now and again only
        // through an explicit replay.
        registeredCallBack?.onConnectionFailed(inputId)
        // Keys do not include inputId, so events from different inputs overwrite one another and
        // only the last one is replayed.
        cacheCallback("onConnectionFailed") {
            logInfo { "replay onConnectionFailed" }
            registeredCallBack?.onConnectionFailed(inputId)
        }
    }

    override fun onDisconnected(inputId: String?) {
        super.onDisconnected(inputId)

        logInfo { "onDisconnected" }

        registeredCallBack?.onDisconnected(inputId)
        cacheCallback("onDisconnected") {
            logInfo { "replay onDisconnected" }
            registeredCallBack?.onDisconnected(inputId)
        }
    }

    override fun onChannelRetuned(inputId: String?, channelUri: Uri?) {
        super.onChannelRetuned(inputId, channelUri)

        logInfo { "onChannelRetuned" }

        registeredCallBack?.onChannelRetuned(inputId, channelUri)
        cacheCallback("onChannelRetuned") {
            logInfo { "replay onChannelRetuned" }
            registeredCallBack?.onChannelRetuned(inputId, channelUri)
        }
    }

    override fun onTracksChanged(inputId: String?, tracks: MutableList<TvTrackInfo>?) {
        super.onTracksChanged(inputId, tracks)

        logInfo { "onTracksChanged" }

        registeredCallBack?.onTracksChanged(inputId, tracks)
        // The closure captures the tracks list reference. Replay passes that same object,
        // including any changes made to it since.
        cacheCallback("onTracksChanged") {
            logInfo { "replay onTracksChanged" }
            registeredCallBack?.onTracksChanged(inputId, tracks)
        }
    }

    override fun onTrackSelected(inputId: String?, type: Int, trackId: String?) {
        super.onTrackSelected(inputId, type, trackId)

        logInfo { "onTrackSelected" }

        registeredCallBack?.onTrackSelected(inputId, type, trackId)
        cacheCallback("onTrackSelected") {
            logInfo { "replay onTrackSelected" }
            registeredCallBack?.onTrackSelected(inputId, type, trackId)
        }
    }

    override fun onVideoSizeChanged(inputId: String?, width: Int, height: Int) {
        super.onVideoSizeChanged(inputId, width, height)

        logInfo { "onVideoSizeChanged" }

        registeredCallBack?.onVideoSizeChanged(inputId, width, height)
        cacheCallback("onVideoSizeChanged") {
            logInfo { "replay onVideoSizeChanged" }
            registeredCallBack?.onVideoSizeChanged(inputId, width, height)
        }
    }

    override fun onVideoAvailable(inputId: String?) {
        super.onVideoAvailable(inputId)

        logInfo { "onVideoAvailable" }

        registeredCallBack?.onVideoAvailable(inputId)
        // Shares the key "availability" with onVideoUnavailable, so only the latest of the two is
        // replayed and a stale opposite state is never resent.
        cacheCallback("availability") {
            logInfo { "replay onVideoAvailable" }
            registeredCallBack?.onVideoAvailable(inputId)
        }
    }

    override fun onVideoUnavailable(inputId: String?, reason: Int) {
        super.onVideoUnavailable(inputId, reason)

        logInfo { "onVideoUnavailable" }

        registeredCallBack?.onVideoUnavailable(inputId, reason)
        // Overwrites a cached onVideoAvailable: available then unavailable replays only
        // unavailable.
        cacheCallback("availability") {
            logInfo { "replay onVideoUnavailable" }
            registeredCallBack?.onVideoUnavailable(inputId, reason)
        }
    }

    override fun onContentAllowed(inputId: String?) {
        super.onContentAllowed(inputId)

        logInfo { "onContentAllowed" }

        registeredCallBack?.onContentAllowed(inputId)
        // Shares the key "content" with onContentBlocked, so replay restores only the latest
        // allowed or blocked state.
        cacheCallback("content") {
            logInfo { "replay onContentAllowed" }
            registeredCallBack?.onContentAllowed(inputId)
        }
    }

    override fun onContentBlocked(inputId: String?, rating: TvContentRating?) {
        super.onContentBlocked(inputId, rating)

        logInfo { "onContentBlocked" }

        registeredCallBack?.onContentBlocked(inputId, rating)
        // A block after an allow replaces the allow; replay then reports the content as blocked,
        // with this rating.
        cacheCallback("content") {
            logInfo { "replay onContentBlocked" }
            registeredCallBack?.onContentBlocked(inputId, rating)
        }
    }

    override fun onTimeShiftStatusChanged(inputId: String?, status: Int) {
        super.onTimeShiftStatusChanged(inputId, status)

        logInfo { "onTimeShiftStatusChanged" }

        registeredCallBack?.onTimeShiftStatusChanged(inputId, status)
        cacheCallback("onTimeShiftStatusChanged") {
            logInfo { "replay onTimeShiftStatusChanged" }
            registeredCallBack?.onTimeShiftStatusChanged(inputId, status)
        }
    }

    override fun onAitInfoUpdated(inputId: String, aitInfo: AitInfo) {
        super.onAitInfoUpdated(inputId, aitInfo)

        logInfo { "onAitInfoUpdated" }

        registeredCallBack?.onAitInfoUpdated(inputId, aitInfo)
        cacheCallback("onAitInfoUpdated") {
            logInfo { "replay onAitInfoUpdated" }
            registeredCallBack?.onAitInfoUpdated(inputId, aitInfo)
        }
    }

    override fun onSignalStrengthUpdated(inputId: String, strength: Int) {
        super.onSignalStrengthUpdated(inputId, strength)

        logInfo { "onSignalStrengthUpdated" }

        registeredCallBack?.onSignalStrengthUpdated(inputId, strength)
        cacheCallback("onSignalStrengthUpdated") {
            logInfo { "replay onSignalStrengthUpdated" }
            registeredCallBack?.onSignalStrengthUpdated(inputId, strength)
        }
    }

    override fun onTuned(inputId: String, channelUri: Uri) {
        super.onTuned(inputId, channelUri)

        logInfo { "onTuned: $inputId, channelUri: $channelUri" }

        registeredCallBack?.onTuned(inputId, channelUri)
        // Only the last tuned channel is kept. Example: tuning to channel 1, then channel 2,
        // replays only channel 2.
        cacheCallback("onTuned") {
            logInfo { "replay onTuned: $inputId, channelUri: $channelUri" }
            registeredCallBack?.onTuned(inputId, channelUri)
        }
    }

    override fun onChannelSignalQualityChanged(inputId: String?, signalQuality: Int) {
        super.onChannelSignalQualityChanged(inputId, signalQuality)

        logInfo { "onChannelSignalQualityChanged: $inputId, signalQuality: $signalQuality" }

        registeredCallBack?.onChannelSignalQualityChanged(inputId, signalQuality)
        cacheCallback("onChannelSignalQualityChanged") {
            logInfo { "replay onChannelSignalQualityChanged: $inputId, signalQuality: $signalQuality" }
            registeredCallBack?.onChannelSignalQualityChanged(inputId, signalQuality)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)

        logInfo { "onPlaybackStateChanged state: $state" }

        registeredCallBack?.onPlaybackStateChanged(state)
        // There is no inputId here, so one playback state is kept in total.
        cacheCallback("onPlaybackStateChanged") {
            logInfo { "replay onPlaybackStateChanged state: $state" }
            registeredCallBack?.onPlaybackStateChanged(state)
        }
    }

    override fun onTvMessage(inputId: String, type: Int, data: Bundle) {
        super.onTvMessage(inputId, type, data)

        logInfo { "onTvMessage: [inputId = $inputId, type = $type" }

        registeredCallBack?.onTvMessage(inputId, type, data)
        // Only the most recent message is kept, whatever its type. Earlier messages are dropped,
        // and the Bundle reference is resent as captured.
        cacheCallback("onTvMessage") {
            logInfo { "replay onTvMessage: [inputId = $inputId, type = $type" }
            registeredCallBack?.onTvMessage(inputId, type, data)
        }
    }

    companion object
}
