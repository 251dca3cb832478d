/*
 * Static factory that creates a VideoController from a video track repository and a player badge
 * holder.
 */
package com.amazon.tv.livetv.controller;

import com.amazon.tv.livetv.feature_player_video.VideoTrackRespository;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;

public class VideoControllerFactory {
    public static VideoController newVideoController(VideoTrackRespository videoTrackRepository,
                                                     PlayerBadgeHolder playerBadgeHandler) {
        // Each call creates a new controller; no instance is cached.
        return new VideoController(videoTrackRepository, playerBadgeHandler);
    }
}
