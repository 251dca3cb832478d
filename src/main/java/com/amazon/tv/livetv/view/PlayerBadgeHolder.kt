package com.amazon.tv.livetv.view

import com.amazon.tv.livetv.details.model.ProgramRecordingStatusMetadata
import com.amazon.tv.livetv.model.AbstractPlaybackInfo
import com.amazon.tv.livetv.model.AudioEncoding

/**
 * Both info setters accept null, so implementations must cope with a missing program or recording
 * status.
 */
interface PlayerBadgeHolder<T : AbstractPlaybackInfo> : FeatureContainer {
    /**
     * Update parameters from playback info
     *
     * @param playbackInfo playback info object
     */
    fun setPlaybackInfo(playbackInfo: T?)

    fun setInteractive(isInteractive: Boolean)

    fun setTeletext(isTeletextAvailable: Boolean)

    fun setSubtitle(isSubtitleAvailable: Boolean)

    fun setAudioDescriptionTrackAvailable(isAudioDescriptionTrackAvailable: Boolean)

    fun setAdditionalAudio(isAdditionalAudioAvailable: Boolean)

    /**
     * The encoding arrives with the flag in one call, so the two are always set together.
     */
    fun setDolbyAudio(isDolbyAudio: Boolean, audioEncoding: AudioEncoding?)

    fun setDolbyVideo(isDolbyVideo: Boolean)

    /**
     * Update recording status from the programs recording status
     *
     * @param recordingPlaybackInfo recording playback info object
     */
    fun setRecordingInfo(recordingPlaybackInfo: ProgramRecordingStatusMetadata?)
}
