/*
 * Handles the player's video-unavailable events for recorded playback by moving on to the next
 * recording or closing the activity. After the base class handles the event, the reason code picks
 * the outcome. When the recording has ended, the next-up recording the activity reports is started
 * through ActivityStarter, or the activity finishes if there is none. When the file is invalid, an
 * error dialog naming the recording is shown and the activity finishes. Any other reason gets only
 * the base handling.
 */
package com.amazon.tv.dvrplayer;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.ErrorMessageActivity;
import com.amazon.tv.livetv.ParentalControlManager;
import com.amazon.tv.livetv.PlayerTvInputCallback;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.TeletextEnabledRepository;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.TunedPlaybackState;
import com.amazon.tv.livetv.WakeLockManager;
import com.amazon.tv.livetv.controller.AudioCaptionController;
import com.amazon.tv.livetv.controller.TrickplayController;
import com.amazon.tv.livetv.controller.VideoController;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.player.TvMessageParser;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;

public class RecordedPlayerTvInputCallback extends PlayerTvInputCallback {

    /**
     * Kept as the concrete RecordedPlayerActivity, in addition to what super receives, so that
     * onVideoUnavailable can ask it for the current and next-up recordings and finish it.
     */
    private final RecordedPlayerActivity mActivity;

    public RecordedPlayerTvInputCallback(RecordedPlayerActivity activity,
            ParentalControlManager parentalControlManager,
            TimeShiftManager timeShiftManager,
            WakeLockManager wakeLockManager,
            AudioCaptionController audioCaptionController,
            VideoController videoController,
            LiveTvContentServiceClient liveTvContentServiceClient,
            TunedPlaybackState tunedPlaybackState,
            TrickplayController trickplayController,
            PlayerBadgeHolder playerBadgeHolder,
            TeletextEnabledRepository teletextEnabledRepository,
            TvMessageParser tvMessageParser) {
        super(activity, parentalControlManager, timeShiftManager, wakeLockManager, audioCaptionController,
                videoController, liveTvContentServiceClient, tunedPlaybackState, trickplayController, playerBadgeHolder,
                teletextEnabledRepository, tvMessageParser);
        mActivity = activity;
    }

    @Override
    public void onVideoUnavailable(final String inputId, int reason) {
        // The base handling runs first for every reason, so the branches below only add
        // recorded-playback outcomes on top of it.
        super.onVideoUnavailable(inputId, reason);
        // 1001: end of the recorded program reached
        if (reason == 1001) {
            final RecordedProgram nextUpRecordedProgram = mActivity.getNextUpRecordedProgram();
            // A null next-up recording means nothing is queued, so the player simply closes
            // instead of chaining to another playback.
            if (nextUpRecordedProgram != null) {
                ActivityStarter.startRecordedPlayback(mActivity,
                        nextUpRecordedProgram.getInputId(),
                        nextUpRecordedProgram.getTifId());
            } else {
                mActivity.finish();
            }
        // 1005: the recording file is not valid
        } else if (reason == 1005) {
            BaseProgram recordedProgram = mActivity.getRecordedProgram();
            // The title stays null when the activity has no recorded program, and it is still
            // passed to getString as the format argument.
            String recordedProgramTitle = null;
            if (null != recordedProgram) {
                recordedProgramTitle = recordedProgram.getTitle();
            }
            String recordingFailed = mActivity.getString(R.string.recording_failed_message,recordedProgramTitle);
            // The dialog is launched from the application context, and the activity is finished
            // straight after the request.
            ErrorMessageActivity.showErrorDialog(mActivity.getApplicationContext(),
                    "invalid_file",
                    recordingFailed);
            mActivity.finish();
        }

    }
}
