/*
 * Holds the latest live playback information as a StateFlow that observers collect, fed through
 * the playback-info-loaded callback.
 */
package com.amazon.tv.livetv

import com.amazon.tv.livetv.callback.PlaybackInfoLoadedCallback
import com.amazon.tv.livetv.model.AbstractPlaybackInfo
import com.amazon.tv.livetv.model.LivePlaybackInfo
import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LivePlaybackInfoDataSource : PlaybackInfoLoadedCallback {

    private val _playbackInfo = MutableStateFlow<LivePlaybackInfo?>(null)
    val playbackInfo: StateFlow<LivePlaybackInfo?> = _playbackInfo.asStateFlow()

    override fun onPlaybackInformationLoaded(info: AbstractPlaybackInfo?) {
        // Repeats are skipped before logging. Null or non-live info is ignored, so once a value is
        // set it never returns to null.
        if (_playbackInfo.value == info) return
        if (info !is LivePlaybackInfo) return
        logInfo { "Received new live playback information" }
        _playbackInfo.value = info
    }
}
