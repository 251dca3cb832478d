/*
 * Keeps the recorded-playback header, badge and controls, and the time-shift end position, in step
 * with the recording being played. updateCurrentRecodedProgramId clears state and asks the fetcher
 * for playback info. The fetcher replies through onPlaybackInformationLoaded, which is registered
 * in the constructor; that method fills the holders, sets seek bounds as offsets from the padded
 * start time and posts a one-second ticker. TimeShiftManager callbacks supply the current time,
 * the earliest seekable time and the timeshift state, which drive the end position and the
 * watch-from-earliest control. teardown unregisters from the fetcher and removes the ticker.
 */
package com.amazon.tv.dvrplayer.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.amazon.tv.dvrplayer.IRecordedProgramEndedListener;
import com.amazon.tv.dvrplayer.dvr.RecordedProgramPlaybackInfoFetcher;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.callback.PlaybackInfoLoadedCallback;
import com.amazon.tv.livetv.controller.JumpToLiveController;
import com.amazon.tv.livetv.controller.WatchFromEarliestController;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.amazon.tv.livetv.model.RecordedPlaybackInfo;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;
import com.amazon.tv.livetv.view.PlayerControlsHolder;
import com.amazon.tv.livetv.view.PlayerHeaderHolder;

import java.util.concurrent.TimeUnit;

@TargetApi(23)
public class RecordedProgramPlaybackInfoController implements
        TimeShiftManager.Listener,
        PlaybackInfoLoadedCallback,
        IRecordedProgramEndedListener {

    private Context mContext;
    private final WatchFromEarliestController mWatchFromEarliestController;
    private final PlayerControlsHolder<RecordedPlaybackInfo> mPlayerControlsHolder;
    private final PlayerHeaderHolder<RecordedPlaybackInfo> mProgramTitleInfoHolder;
    private final TimeShiftManager mTimeShiftManager;
    private final RecordedProgramPlaybackInfoFetcher mCurrentPlaybackFetcher;
    private final PlayerBadgeHolder<RecordedPlaybackInfo> mPlayerBadgeHolder;

    private boolean mIsTimeshiftEnabled = false;
    private RecordedPlaybackInfo mCurrentPlaybackInfo;
    /**
     * All the -1 values mean "not yet known"; reset puts them back, and hasValidRecordingTime and
     * attemptToUpdateSeekTime test for them.
     */
    private long mCurrentPlaybackTime = -1;
    /**
     * Fetch results whose tif id differs from this one are discarded, so a late reply for an
     * earlier program cannot overwrite the current one.
     */
    private long mCurrentProgramTifId = -1;
    private long mRecordingStartTime = -1;
    private long mRecordingEndTime = -1;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the ticker runs
     * on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Re-posts itself every second only while getRecordingEndTime is 0, that is, while recording
     * is still in progress. It stops once the end time is set or the info is cleared. Example:
     * padded start 10:00:00, now 10:30:00 gives a latest seek time of 1,800,000 ms.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPlaybackInfo != null) {
                if (mCurrentPlaybackInfo.getRecordingEndTime() == 0) {
                    // Update the latest program seek time if is still recording.
                    mPlayerControlsHolder.setLatestProgramSeekTime(
                            (System.currentTimeMillis() - mCurrentPlaybackInfo.getPaddedStartTime()));
                    mHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
                }
            }
        }
    };

    public RecordedProgramPlaybackInfoController(JumpToLiveController jumpToLiveController,
            WatchFromEarliestController watchFromEarliestController,
            PlayerControlsHolder<RecordedPlaybackInfo> playerControlsHolder,
            PlayerHeaderHolder<RecordedPlaybackInfo> programTitleInfoHolder,
            RecordedProgramPlaybackInfoFetcher recordedProgramPlaybackInfoFetcher,
            TimeShiftManager timeShiftManager, Context context,
            PlayerBadgeHolder<RecordedPlaybackInfo> playerBadgeHolder) {
        // The jump-to-live control is only hidden once here and is not kept, because recorded
        // playback does not use it afterwards.
        jumpToLiveController.hideIfShown();
        mWatchFromEarliestController = watchFromEarliestController;
        mPlayerControlsHolder = playerControlsHolder;
        mProgramTitleInfoHolder = programTitleInfoHolder;
        mTimeShiftManager = timeShiftManager;
        mCurrentPlaybackFetcher = recordedProgramPlaybackInfoFetcher;
        // Registering here means replies can arrive at any time, and onPlaybackInformationLoaded
        // filters them by tif id.
        recordedProgramPlaybackInfoFetcher.addInfoLoadedCallback(this);
        mContext = context;
        mPlayerBadgeHolder = playerBadgeHolder;
    }

    /**
     * Updates the current RecordedProgramId and fetches playback information.
     *
     * @param programTifId
     *            the currently playing program id.
     */
    public void updateCurrentRecodedProgramId(long programTifId) {
        // Reset runs before the id changes, so the ticker's next run sees null info and stops.
        reset();
        mCurrentProgramTifId = programTifId;
        mCurrentPlaybackFetcher.fetchPlaybackInfo(programTifId);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onAction(int trickplayState, boolean isPause) {

    }

    @Override
    public void onCurrentTimeChanged(long currTimeMs) {
        mCurrentPlaybackTime = currTimeMs;
        notifyCurrentTimeChanged();
    }

    @Override
    public void onEarliestSeekableTimeChanged(long earliestPosition) {
        // Only the first earliest position is kept until loaded playback info replaces it with the
        // recording start time.
        if (mRecordingStartTime == -1) {
            mRecordingStartTime = earliestPosition;
        }
        attemptToUpdateSeekTime();
        String.format("Setting earliest seekable time to %d", mRecordingStartTime);
    }

    @Override
    public void onTimeshiftEnabled(boolean isEnabled) {
        mIsTimeshiftEnabled = isEnabled;
        mPlayerControlsHolder.setTimeShiftEnabled(isEnabled);
        attemptToUpdateSeekTime();
        String.format("Timeshift is enabled: %b", isEnabled);
    }

    @Override
    public void onPlaybackInformationLoaded(AbstractPlaybackInfo playbackInformation) {
        // The views are hidden before the id check, so a discarded reply for another program still
        // hides them.
        resetViews();
        if (((RecordedPlaybackInfo) playbackInformation).getTifId() != mCurrentProgramTifId) {
            return;
        }
        mCurrentPlaybackInfo = (RecordedPlaybackInfo) playbackInformation;

        mPlayerBadgeHolder.setPlaybackInfo(mCurrentPlaybackInfo);
        mPlayerBadgeHolder.setVisibility(View.VISIBLE);

        String.format("Playback Information: %s", mCurrentPlaybackInfo);

        mProgramTitleInfoHolder.setPlaybackInfo(mCurrentPlaybackInfo);
        mProgramTitleInfoHolder.setVisibility(View.VISIBLE);

        mPlayerControlsHolder.setPlaybackInfo(mCurrentPlaybackInfo);
        mPlayerControlsHolder.setVisibility(View.VISIBLE);

        // Update the earliest recording start time from current playback information.
        mRecordingStartTime = mCurrentPlaybackInfo.getRecordingStartTime();

        // Seek bounds are offsets from the padded start. Example: a padded start of 09:58:00 and a
        // recording start of 10:00:00 give an earliest seek time of 120,000 ms.
        mPlayerControlsHolder.setEarliestProgramSeekTime(
                mCurrentPlaybackInfo.getRecordingStartTime()
                        - mCurrentPlaybackInfo.getPaddedStartTime());
        if (mCurrentPlaybackInfo.getRecordingEndTime() == 0) {
            // Update the latest program seek time if is still recording.
            mPlayerControlsHolder.setLatestProgramSeekTime(
                    (System.currentTimeMillis() - mCurrentPlaybackInfo.getPaddedStartTime()));
        } else {
            // Update the latest program seek time with the actual recording end time.
            mPlayerControlsHolder.setLatestProgramSeekTime(
                    mCurrentPlaybackInfo.getRecordingEndTime()
                            - mCurrentPlaybackInfo.getPaddedStartTime());
        }
        // Runs now, in case timeshift was enabled before the info arrived.
        attemptToUpdateSeekTime();
        mHandler.post(mTicker);
    }

    /**
     * Tears down the controller, removes all callbacks.
     */
    public void teardown() {
        reset();
        mHandler.removeCallbacks(mTicker);
        mCurrentPlaybackFetcher.removeInfoLoadedCallback(this);
    }

    @Override
    public void onRecordedProgramEnded(long recordingEndTime) {
        // Sets the final end time and derives the duration from it, then refetches so the holders
        // are refreshed. Example: a start of 10:00:00 and an end of 11:00:00 give 3,600,000 ms.
        if (mCurrentPlaybackInfo != null && mPlayerControlsHolder != null) {
            mCurrentPlaybackInfo.setRecordingEndTime(recordingEndTime);
            mCurrentPlaybackInfo.setDuration(recordingEndTime -
                    mCurrentPlaybackInfo.getRecordingStartTime());
            mPlayerControlsHolder.setLatestProgramSeekTime(recordingEndTime -
                    mCurrentPlaybackInfo.getPaddedStartTime());
            mCurrentPlaybackFetcher.fetchPlaybackInfo(mCurrentProgramTifId);
        }
    }

    /**
     * The tif id and the fetcher registration are left untouched, so a fetch already issued for
     * the same id can still be applied.
     */
    private void reset() {
        resetViews();
        mCurrentPlaybackTime = -1;
        mRecordingStartTime = -1;
        mRecordingEndTime = -1;
        mWatchFromEarliestController.hideIfShown();
        mIsTimeshiftEnabled = false;
        mCurrentPlaybackInfo = null;
    }

    /**
     * The controls are set to GONE but the title only to INVISIBLE, which keeps its layout space.
     * The badge is not hidden here.
     */
    private void resetViews() {
        mPlayerControlsHolder.disableProgress();
        mPlayerControlsHolder.setVisibility(View.GONE);
        mProgramTitleInfoHolder.setVisibility(View.INVISIBLE);
    }

    private void attemptToUpdateSeekTime() {
        // A duration of 0 means the recording is still in progress; in that case the end position
        // comes from the live position in notifyCurrentTimeChanged instead. Example: a start of
        // 1,000 and a duration of 3,600,000 give an end of 3,601,000.
        if (mIsTimeshiftEnabled && mCurrentPlaybackInfo != null &&
                mRecordingStartTime != -1 && mCurrentPlaybackInfo.getDuration() != 0) {
            mRecordingEndTime = mRecordingStartTime + mCurrentPlaybackInfo.getDuration();
            String.format("Update Seek Time - Setting Playback End Position to %d", mRecordingEndTime);
            mTimeShiftManager.setCurrEndPosition(mRecordingEndTime);
        }
    }

    private void notifyCurrentTimeChanged() {
        if (mIsTimeshiftEnabled) {
            // If mCurrentPlaybackInfo's duration is still 0, its last seek-able
            // position is the latest recorded time.
            if (mCurrentPlaybackInfo != null && mCurrentPlaybackInfo.getDuration() == 0) {
                // The live position stands in as the end until the duration becomes known.
                mRecordingEndTime = mTimeShiftManager.getPlaybackLivePosition();
                String.format("Current Time Changed - Setting Latest Seek Position to %d", mRecordingEndTime);
            }
        }

        // The watch-from-earliest control needs both bounds; without them it is hidden.
        if (mIsTimeshiftEnabled && hasValidRecordingTime()) {
            mWatchFromEarliestController
                    .notifyTimeChanged(mRecordingStartTime, mCurrentPlaybackTime);
            String.format("CurrentPlaybacktime: %s, EarliestTime: %s, EndTime: %s ",
                    mCurrentPlaybackTime, mRecordingStartTime, mRecordingEndTime);
        } else {
            mWatchFromEarliestController.hideIfShown();
        }

        if (mCurrentPlaybackInfo != null) {
            // Progress is reported relative to the padded start, matching the seek bounds set on
            // load.
            mPlayerControlsHolder.setProgramProgress(mCurrentPlaybackTime
                    - mCurrentPlaybackInfo.getPaddedStartTime());
        }
    }

    private boolean hasValidRecordingTime() {
        return mRecordingStartTime != -1 && mRecordingEndTime != -1;
    }
}
