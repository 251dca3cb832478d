/*
 * Exposes a RemoteTvView's audio and subtitle tracks as lists converted by the TvTrackInfoAdapter,
 * and reads or writes its selected track ids and caption state directly on the view, keeping no
 * state of its own.
 */
package com.amazon.tv.livetv.model

import amazon.media.tv.RemoteTvView
import android.content.Context
import android.media.tv.TvTrackInfo

class RemoteTvViewAdapter(
    private val remoteTvView: RemoteTvView,
    private val tvTrackInfoAdapter: TvTrackInfoAdapter
) {
    private val context: Context = remoteTvView.context

    /**
     * A null list from the view yields an empty list, and each audio track is converted together
     * with its position.
     */
    fun getAudioTracks(): List<AudioTrack> =
        remoteTvView.getTracks(TvTrackInfo.TYPE_AUDIO)?.mapIndexed(tvTrackInfoAdapter::createAudioTrack) ?: listOf()

    var selectedAudioTrackId: String?
        get() = remoteTvView.getSelectedTrack(TvTrackInfo.TYPE_AUDIO)
        set(trackId) {
            remoteTvView.selectTrack(TvTrackInfo.TYPE_AUDIO, trackId)
        }

    fun getSubtitleTracks(): List<SubtitleTrack> =
        remoteTvView.getTracks(TvTrackInfo.TYPE_SUBTITLE)?.map(tvTrackInfoAdapter::createSubtitleTrack) ?: listOf()

    var selectedSubtitleTrackId: String?
        get() = remoteTvView.getSelectedTrack(TvTrackInfo.TYPE_SUBTITLE)
        set(trackId) {
            remoteTvView.selectTrack(TvTrackInfo.TYPE_SUBTITLE, trackId)
        }

    fun setCaptionEnabled(isEnabled: Boolean) {
        remoteTvView.setCaptionEnabled(isEnabled)
    }
}
