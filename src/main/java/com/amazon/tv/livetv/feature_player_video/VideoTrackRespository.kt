package com.amazon.tv.livetv.feature_player_video

import com.amazon.tv.livetv.model.LiveTunerAdapter
import com.amazon.tv.livetv.model.VideoTrack

class VideoTrackRespository(private val liveTunerAdapter: LiveTunerAdapter) {

    fun getVideoTracks(): List<VideoTrack> {
        return liveTunerAdapter.videoTracks
    }

    // Falls back to the first track when no track matches the selected id
    fun getSelectedTrack(): VideoTrack? {
        // Returning null on an empty list keeps the first-track lookup below from failing.
        if (getVideoTracks().isEmpty()) return null

        getVideoTracks().forEach {
            // With duplicate ids, the earliest matching track wins.
            if (it.id == liveTunerAdapter.selectedVideoTrackId) return it
        }

        return getVideoTracks()[0]
    }
}
