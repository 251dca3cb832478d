/*
 * Builds an AudioCaptionController from a list item's view and its audio track, subtitle track,
 * settings and station dependencies, then binds the controller to that same view before returning
 * it.
 */
package com.amazon.tv.livetv.controller;

import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.feature_player_audio.AudioTrackRepository;
import com.amazon.tv.livetv.feature_player_subtitles.SubtitleTrackRepository;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;

import kotlin.jvm.functions.Function0;

public class AudioCaptionControllerFactory {

    /**
     * The controller's context is taken from itemView, so itemView must be non-null. This method
     * never calls currentStationProvider itself; it passes the provider to the controller as is.
     */
    public static AudioCaptionController newAudioCaptionController(View itemView,
                                                                  AudioTrackRepository audioTrackRepository,
                                                                  SubtitleTrackRepository subtitleTrackRepository,
                                                                  RelativeLayout errorPanelView,
                                                                  PlayerBadgeHolder playerBadgeHolder,
                                                                  SecureSettingsDataSource secureSettingsDataSource,
                                                                  Function0<Station> currentStationProvider) {
        AudioCaptionController controller = new AudioCaptionController(itemView.getContext(), audioTrackRepository, subtitleTrackRepository,
                errorPanelView, playerBadgeHolder, secureSettingsDataSource, currentStationProvider);
        // setView runs after construction, so callers get a controller already bound to the view
        // whose context it was built with.
        controller.setView(itemView);
        return controller;
    }
}
