/*
 * Adapts a RemoteTvView's track data into app track models and passes track selection through to
 * the view. Each track list is fetched again on every read, a null result becomes an empty list,
 * and the TvTrackInfoAdapter converts each element. The selected-track accessors return or take
 * track id strings for one track type.
 */
package com.amazon.tv.livetv.model

import amazon.media.tv.RemoteTvView
import android.content.Context
import android.media.tv.TvTrackInfo

class LiveTunerAdapter (private val tvTrackInfoAdapter: TvTrackInfoAdapter, private val tvView: RemoteTvView){
    private val context: Context = tvView.context
    
    /**
     * Unlike subtitle and video conversion, audio conversion also receives the track's list
     * position, so the second audio track gets index 1.
     */
    val audioTracks: List<AudioTrack>
        get() = (tvView.getTracks(TvTrackInfo.TYPE_AUDIO) ?: listOf<TvTrackInfo>())
            .mapIndexed { index, tvTrackInfo ->
                tvTrackInfoAdapter.createAudioTrack(index, tvTrackInfo)
            }

    val subtitleTracks: List<SubtitleTrack>
        get() = (tvView.getTracks(TvTrackInfo.TYPE_SUBTITLE) ?: listOf())
            .map { tvTrackInfo ->
                tvTrackInfoAdapter.createSubtitleTrack(tvTrackInfo)
            }
    val videoTracks: List<VideoTrack>
        get() = (tvView.getTracks(TvTrackInfo.TYPE_VIDEO) ?: listOf())
            .map { tvTrackInfo ->
                tvTrackInfoAdapter.createVideoTrack(tvTrackInfo)
            }
    fun setCaptionEnabled(enabled: Boolean) = tvView.setCaptionEnabled(enabled)
    val selectedVideoTrackId: String?
        get() = tvView.getSelectedTrack(TvTrackInfo.TYPE_VIDEO)

    val selectedAudioTrackId: String?
        get() = tvView.getSelectedTrack(TvTrackInfo.TYPE_AUDIO)

    fun setSelectedAudioTrackId(trackId: String) {
        tvView.selectTrack(TvTrackInfo.TYPE_AUDIO, trackId)
    }

    var selectedSubtitleTrackId: String?
        get() = tvView.getSelectedTrack(TvTrackInfo.TYPE_SUBTITLE)
        set(trackId) {
            tvView.selectTrack(TvTrackInfo.TYPE_SUBTITLE, trackId)
        }
}
