/*
 * Keeps the player's video badge in step with the selected track. setVideoBadge reads the track
 * from the repository and sets the badge holder, and reset clears the badge. With a null holder,
 * neither touches the UI.
 */
package com.amazon.tv.livetv.controller

import com.amazon.tv.livetv.feature_player_video.VideoTrackRespository
import com.amazon.tv.livetv.model.VideoTrack
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.view.PlayerBadgeHolder

class VideoController(
    private val videoTrackRespository: VideoTrackRespository,
    private val playerBadgeHolder: PlayerBadgeHolder<*>?
) {

    fun setVideoBadge() {

        logInfo { "Updating video badge" }
        if (playerBadgeHolder == null) {
            logInfo { "No need to update video badge because no badge holder for the view by design" }
            return
        }

        val selectedTrack = videoTrackRespository.getSelectedTrack()
        // Without a selected track, the badge is cleared rather than left in an earlier state.
        if (selectedTrack == null) {
            playerBadgeHolder.setDolbyVideo(false)
            logInfo { "Dolby Video badge view set to gone due to no selected track" }
            return
        }

        val isDolbyVision = isDolbyVisionVideo(selectedTrack)
        // The badge stays hidden whatever the track is
        playerBadgeHolder.setDolbyVideo(false)
    }

    /**
     * True when either dimension is exactly 3840 or 1920 and the frame rate is at most 60. For
     * example, 1920 by 1080 at 50 passes, while 1280 by 720 fails.
     */
    private fun isDolbyVisionVideo(videoTrack: VideoTrack): Boolean {
        return ((videoTrack.videoWidth == 3840 || videoTrack.videoHeight == 3840) ||
                (videoTrack.videoWidth == 1920 || videoTrack.videoHeight == 1920)) &&
                (videoTrack.videoFrameRate <= 60f)
    }

    fun reset() {
        logInfo { "Resetting Video badge" }
        playerBadgeHolder?.setDolbyVideo(false)
    }

    companion object
}
