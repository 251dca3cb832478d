/*
 * Keeps the live player's header, badge, progress bar and overlay controls in step with the
 * program airing on the tuned channel at the current playback time. A caller picks a channel with
 * updateCurrentChannelId, which clears the UI and asks the fetcher for playback info. The fetcher
 * answers through handlePlaybackInformationLoaded, which drops duplicate or stale results and
 * fills the views. Between fetches, TimeShiftManager listener calls and a once-a-second ticker on
 * the main handler turn the current, earliest-seekable and live positions into the three progress
 * values. init must run before use and teardown after, since they add and remove the fetcher
 * callback and start and stop the ticker, and subclasses add their own binding through
 * handleCustomPlaybackInformationLoaded.
 */
package com.amazon.tv.livetv.controller;

import amazon.media.tv.AmazonTvContract;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.callback.PlaybackInfoLoadedCallback;
import com.amazon.tv.livetv.metrics.IntervalMetric;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.onnow.view.CallbackContentObserver;
import com.amazon.tv.livetv.utils.MetricUtils;
import com.amazon.tv.livetv.utils.PlaybackUtils;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.amazon.tv.livetv.view.CurrentAndUpNextProgramHolder;
import com.amazon.tv.livetv.view.LiveLoaderHolder;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;
import com.amazon.tv.livetv.view.PlayerControlsHolder;
import com.amazon.tv.livetv.view.PlayerHeaderHolder;
import com.google.common.base.MoreObjects;

import java.util.concurrent.TimeUnit;

/**
 * Binds the title, times, and player controls given the current playback's program.
 */
@TargetApi(23)
public abstract class LivePlaybackInfoController implements TimeShiftManager.Listener {
    protected final Context mContext;
    protected final Handler mMainHandler;
    protected final TimeShiftManager mTimeShiftManager;
    protected final JumpToLiveController mJumpToLiveController;
    protected final WatchFromEarliestController mWatchFromEarliestController;


    protected final PlayerHeaderHolder<LivePlaybackInfo> mPlayerHeaderHolder;
    protected final PlayerBadgeHolder<LivePlaybackInfo> mPlayerBadgeHolder;
    protected final PlayerControlsHolder<LivePlaybackInfo> mPlayerControlsHolder;

    protected final LivePlaybackInfoFetcher mCurrentPlaybackFetcher;
    protected final AccountManager mAccountManager;

    /**
     * Open interval metric for the program now shown; it is stopped, reported and set back to null
     * before a new result is handled and at teardown.
     */
    protected IntervalMetric mProgramSession;

    protected final MoreInfoController mMoreInfoController;

    /**
     * Set by onTimeshiftEnabled; when false the ticker treats the live position as the playback
     * time and hides the jump-to-live and watch-from-earliest overlays.
     */
    protected boolean mIsTimeshiftEnabled = false;
    /**
     * Playback time in ms; reset to the system time on every channel change, then driven by the
     * ticker or by onCurrentTimeChanged.
     */
    protected long mCurrentPlaybackTime = System.currentTimeMillis();
    /**
     * Channel the UI is bound to; -1 means no channel has been chosen, and updatePlaybackProgress
     * will not refetch in that state.
     */
    protected long mCurrentPlaybackChannelId = -1;

    /**
     * Last accepted playback info, or null after reset; the progress update methods return early
     * while it is null.
     */
    protected LivePlaybackInfo mCurrentLivePlaybackInfo;
    /**
     * Start of the seekable window in ms; with timeshift off it is pinned to the current time, so
     * the earliest marker sits at the playback position.
     */
    protected long mEarliestSeekablePlaybackTime;

    private final LiveLoaderHolder mLiveLoaderHolder;
    protected final CurrentAndUpNextProgramHolder mCurrentAndUpNextProgramHolder;

    /**
     * Runs on the main handler from init until teardown removes it, and reposts itself at the end
     * of each run to repeat every 1000 ms.
     */
    private final Runnable mTicker =  new Runnable() {
        @Override
        public void run() {
            final long livePosition = mTimeShiftManager.getPlaybackLivePosition();
            if (mIsTimeshiftEnabled) {
                updateSecondaryProgress();
                mJumpToLiveController.notifyTimeChanged(mCurrentPlaybackTime, livePosition);
            } else {
                // Without timeshift, playback is at the live edge, so the live position becomes
                // the current time and drives the progress bar.
                onCurrentTimeChanged(livePosition);
                mJumpToLiveController.hideIfShown();
            }
            mMainHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
        }
    };

    /**
     * Called when the observed scheduled-recording URI changes; reruns the recording badge lookup
     * for the info currently shown, and only logs when nothing is shown yet.
     */
    private final CallbackContentObserver.Callback mCallback = new CallbackContentObserver.Callback() {
        @Override
        public void onInvalidate() {
            Log.i("LivePlaybackInfoController", "onInvalidate()");
            if (mCurrentLivePlaybackInfo != null) {
                attemptToUpdateRecordingBadge(mCurrentLivePlaybackInfo);
            } else {
                Log.i("LivePlaybackInfoController", "LivePlaybackInfo is null");
            }

        }
    };

    /**
     * Observer for changes to the Upcoming Recordings Content Provider
     * Triggers a UI update to the Recording Badge view
     */
    protected final ContentObserver mContentObserver = new CallbackContentObserver(new Handler(), mCallback);
    /**
     * Kept in a field so the same reference goes to addPlaybackInfoLoadedCallback and
     * removePlaybackInfoLoadedCallback; evaluating the method reference again would give a
     * different object.
     */
    private final PlaybackInfoLoadedCallback mPlaybackInfoLoadedCallback = this::handlePlaybackInformationLoaded;


    protected LivePlaybackInfoController(Context context, Handler mainHandler,
            TimeShiftManager timeShiftManager,
            JumpToLiveController jumpToLiveController,
            WatchFromEarliestController watchFromEarliestController,
            PlayerControlsHolder<LivePlaybackInfo> playerControlsHolder,
            PlayerHeaderHolder<LivePlaybackInfo> playerHeaderHolder,
            PlayerBadgeHolder<LivePlaybackInfo> playerBadgeHolder,
            CurrentAndUpNextProgramHolder currentAndUpNextProgramHolder,
            LivePlaybackInfoFetcher currentPlaybackFetcher,
            LiveLoaderHolder liveLoaderHolder,
            MoreInfoController moreInfoController,
            AccountManager accountManager) {
        mContext = context;
        mMainHandler = mainHandler;
        mTimeShiftManager = timeShiftManager;
        mJumpToLiveController = jumpToLiveController;
        mWatchFromEarliestController = watchFromEarliestController;
        mPlayerControlsHolder = playerControlsHolder;
        mPlayerHeaderHolder = playerHeaderHolder;
        mPlayerBadgeHolder = playerBadgeHolder;
        mCurrentAndUpNextProgramHolder = currentAndUpNextProgramHolder;
        mCurrentPlaybackFetcher = currentPlaybackFetcher;
        mLiveLoaderHolder = liveLoaderHolder;
        mMoreInfoController = moreInfoController;
        mAccountManager = accountManager;
    }

    /**
     * Receives fetcher results; playbackInfo must be non-null because equals is called on it, and
     * a result equal to the current one returns before metrics or views are touched.
     */
    protected void handlePlaybackInformationLoaded(AbstractPlaybackInfo playbackInfo) {
        // don't update the playback information if the playback info has already been set
        if(playbackInfo.equals(mCurrentLivePlaybackInfo)) {
            return;
        }

        // The previous program session ends here even when the result below is then rejected for a
        // channel mismatch.
        if (mProgramSession != null) {
            mProgramSession.stopAndReport();
            mProgramSession = null;
        }
        Station station = playbackInfo.getStation();
        // we may have gotten here after having received data for a channel we have since tuned away from
        // ignore updates in that case
        if (station != null && station.getTifChannelId() == mCurrentPlaybackChannelId){
            // The cast assumes the fetcher delivers LivePlaybackInfo; any other subtype would
            // throw ClassCastException here.
            mCurrentLivePlaybackInfo = (LivePlaybackInfo) playbackInfo;

            mPlayerBadgeHolder.setPlaybackInfo(mCurrentLivePlaybackInfo);
            mPlayerBadgeHolder.setVisibility(View.VISIBLE);
            mLiveLoaderHolder.updateLiveLoaderTombstone(station.getAvailableLogoUrl(),
                    station.getDisplayName());

            // The subclass hook runs after the badge and tombstone are bound and before the header
            // and controls, whether or not the time check below passes.
            this.handleCustomPlaybackInformationLoaded(mCurrentLivePlaybackInfo);

            // Full binding only when the info matches this channel and covers the current playback
            // time; otherwise only the header, plus the controls when the program's own times are
            // valid.
            if (PlaybackUtils.validCurrentPlaybackTimeInfo(mCurrentLivePlaybackInfo, mCurrentPlaybackChannelId, mCurrentPlaybackTime)) {
                mPlayerHeaderHolder.setPlaybackInfo(mCurrentLivePlaybackInfo);
                mPlayerHeaderHolder.setVisibility(View.VISIBLE);
                mPlayerControlsHolder.setPlaybackInfo(mCurrentLivePlaybackInfo);

                // These read mCurrentLivePlaybackInfo, so they have to follow its assignment
                // above.
                updateTertiaryProgress();
                updatePlaybackProgress();
                attemptToUpdateRecordingBadge(mCurrentLivePlaybackInfo);
                // Opens a new session for this program, taking the place of the one stopped above.
                reportProgramSessionMetrics();

                ProgramAiring program = mCurrentLivePlaybackInfo.getProgramAiring();
                if (mMoreInfoController.shouldBeVisible(mContext, mCurrentLivePlaybackInfo.getProgramEvent().getProgramUri(), program) ) {
                    // Unregistering first keeps the single observer from being registered twice
                    // when another program arrives on the same channel.
                    this.unregisterContentObserver();
                    mMoreInfoController.setMoreInfoData(program, station);
                    mMoreInfoController.show();

                    // Observes the scheduled-recording entries for this airing, including
                    // descendant URIs, so a recording change fires onInvalidate and refreshes the
                    // badge.
                    Uri rootUri = UriUtils.createUriWithPath(AmazonTvContract.ScheduledRecording.CONTENT_URI,
                            UriUtils.createPathForInvalidating(mCurrentLivePlaybackInfo.getProgramAiring()));
                    mContext.getContentResolver().registerContentObserver(rootUri, true, mContentObserver);
                }
            } else {
                mPlayerHeaderHolder.setVisibility(View.VISIBLE);
                mPlayerHeaderHolder.setPlaybackInfo(mCurrentLivePlaybackInfo);
                // Program times alone are enough to bind the controls and the earliest marker;
                // playback progress is not set on this path.
                if (playbackInfo.hasValidProgramTime()) {
                    mPlayerControlsHolder.setPlaybackInfo(mCurrentLivePlaybackInfo);
                    updateTertiaryProgress();
                }
            }
        } else {
            Log.i("LivePlaybackInfoController", "No update for playbackInfo. Either no data or already switched to a new channel");
        }
    }

    /**
     * Subclass binding for an accepted result; it receives the same object now held in
     * mCurrentLivePlaybackInfo.
     */
    protected abstract void handleCustomPlaybackInformationLoaded(LivePlaybackInfo livePlaybackInfo);

    /**
     * Clears views, times and overlays and stops recording updates, then fetches info for the new
     * channel at the just-reset time. The id is set before the fetch so the result can pass the
     * channel check in handlePlaybackInformationLoaded.
     */
    public void updateCurrentChannelId(long currentChannelId) {
        reset();
        unregisterContentObserver();
        mCurrentPlaybackChannelId = currentChannelId;

        mCurrentPlaybackFetcher.fetchPlaybackInformation(currentChannelId, mCurrentPlaybackTime);
    }

    public void updateCurrentProvider(IInstalledProvider provider) {
        // Only rebinds the provider; no new fetch is started.
        mPlayerHeaderHolder.setPlaybackProvider(provider);
        mCurrentAndUpNextProgramHolder.setCurrentProvider(provider);
    }

    @Override
    public void onCurrentTimeChanged(long timeMs) {
        mCurrentPlaybackTime = timeMs;

        checkWatchFromEarliestState();

        updatePlaybackProgress();
    }

    /**
     * With timeshift on, the watch-from-earliest overlay compares the two times; with it off, the
     * overlay is hidden and the earliest time is pinned to the current time so no earlier seek
     * range is shown.
     */
    private void checkWatchFromEarliestState() {
        if (mIsTimeshiftEnabled) {
            mWatchFromEarliestController.notifyTimeChanged(mEarliestSeekablePlaybackTime, mCurrentPlaybackTime);
        } else {
            mWatchFromEarliestController.hideIfShown();
            mEarliestSeekablePlaybackTime = mCurrentPlaybackTime;
            updateTertiaryProgress();
        }
    }

    @Override
    public void onAction(int action, boolean remoteEnabled) {
        // do nothing for live tv
    }

    @Override
    public void onStateChanged(int state) {
        // do nothing for live tv
    }

    @Override
    public void onEarliestSeekableTimeChanged(long timeMs) {
        // With timeshift off, checkWatchFromEarliestState at once replaces this value with the
        // current time.
        mEarliestSeekablePlaybackTime = timeMs;

        checkWatchFromEarliestState();

        updateTertiaryProgress();
    }

    @Override
    public void onTimeshiftEnabled(boolean enabled) {
        // Only stores and forwards the flag; the ticker picks up the new mode on its next run.
        mIsTimeshiftEnabled = enabled;
        mPlayerControlsHolder.setTimeShiftEnabled(enabled);
    }

    /**
     * Pair each call with teardown; a second init posts a second ticker onto the handler.
     */
    public void init() {
        mCurrentPlaybackFetcher.addPlaybackInfoLoadedCallback(mPlaybackInfoLoadedCallback);
        mMainHandler.post(mTicker);
    }

    public void teardown() {
        // Runs before the callback is removed, so views and state are already cleared when the
        // controller stops listening.
        reset();
        mCurrentPlaybackFetcher.removePlaybackInfoLoadedCallback(mPlaybackInfoLoadedCallback);
        mMainHandler.removeCallbacks(mTicker);
        if (mProgramSession != null) {
            mProgramSession.stopAndReport();
            mProgramSession = null;
        }
    }

    /**
     * Returns to an empty state: both times become now, and clearing the info makes later progress
     * updates return early until a new result is accepted.
     */
    private void reset() {
        resetViews();
        mEarliestSeekablePlaybackTime = mCurrentPlaybackTime = System.currentTimeMillis();
        mWatchFromEarliestController.hideIfShown();
        mJumpToLiveController.hideIfShown();
        mMoreInfoController.hide();
        mCurrentLivePlaybackInfo = null;
    }

    /**
     * Reset UI in preparation for an update
     */
    protected void resetViews() {
        mPlayerControlsHolder.disableProgress();
        mCurrentAndUpNextProgramHolder.setVisibility(View.GONE);
        mPlayerControlsHolder.setVisibility(View.GONE);
        // The header goes INVISIBLE, keeping its layout space, while the other holders collapse to
        // GONE.
        mPlayerHeaderHolder.setVisibility(View.INVISIBLE);
        mPlayerBadgeHolder.setVisibility(View.GONE);
    }

    /**
     * Sets progress as ms elapsed since program start; for example start 1,000,000 and current
     * 1,720,000 give 720,000.
     */
    protected void updatePlaybackProgress() {
        if (mCurrentLivePlaybackInfo == null) {
            return;
        }

        // Don't try and update the progress, if the current playback time is invalid
        if (PlaybackUtils.validCurrentPlaybackTimeInfo(mCurrentLivePlaybackInfo, mCurrentPlaybackChannelId, mCurrentPlaybackTime)) {
            mPlayerControlsHolder.setProgramProgress(
                    mCurrentPlaybackTime - mCurrentLivePlaybackInfo.getProgramStartTime());
            mPlayerControlsHolder.setVisibility(View.VISIBLE);
        } else {
            // When the check fails and a channel is selected, info is fetched again for the
            // current time; the answer comes back through handlePlaybackInformationLoaded.
            if (mCurrentPlaybackChannelId != -1) {
                mCurrentPlaybackFetcher.fetchPlaybackInformation(mCurrentPlaybackChannelId, mCurrentPlaybackTime);
            }
        }
    }

    /**
     * Latest seekable offset inside the program: the live position capped at program end, minus
     * start. For example start 0, end 3,600,000 and live 4,000,000 give 3,600,000.
     */
    protected void updateSecondaryProgress() {
        if (mCurrentLivePlaybackInfo == null) {
            return;
        }

        if (PlaybackUtils.validCurrentPlaybackTimeInfo(mCurrentLivePlaybackInfo, mCurrentPlaybackChannelId, mCurrentPlaybackTime)) {
            mPlayerControlsHolder.setLatestProgramSeekTime(Math.min(
                    mTimeShiftManager.getPlaybackLivePosition(),
                    mCurrentLivePlaybackInfo.getProgramEndTime())
                    - mCurrentLivePlaybackInfo.getProgramStartTime());
        }
    }

    /**
     * Earliest seekable offset inside the program: the earliest time raised to program start,
     * minus start. For example start 1,000,000 with earliest 400,000 gives 0, and earliest
     * 1,300,000 gives 300,000.
     */
    protected void updateTertiaryProgress() {
        if (mCurrentLivePlaybackInfo == null) {
            return;
        }
        if (PlaybackUtils.validCurrentPlaybackTimeInfo(mCurrentLivePlaybackInfo, mCurrentPlaybackChannelId, mCurrentPlaybackTime)) {
            mPlayerControlsHolder.setEarliestProgramSeekTime(Math.max(
                    mEarliestSeekablePlaybackTime,
                    mCurrentLivePlaybackInfo.getProgramStartTime())
                    - mCurrentLivePlaybackInfo.getProgramStartTime());
        }
    }

    /**
     * Needs mCurrentLivePlaybackInfo to be non-null; its only caller sets it first. A null id or
     * title becomes Unknown and an empty one becomes Empty before UTF-8 encoding, so neither
     * metadata value is blank.
     */
    protected void reportProgramSessionMetrics() {
        BaseProgram program = mCurrentLivePlaybackInfo.getProgramAiring();
        if (program != null) {
            String programId = MoreObjects.firstNonNull(program.getProgramId(), "Unknown");
            if (programId.isEmpty()) {
                programId = "Empty";
            }
            String programTitle = MoreObjects.firstNonNull(program.getTitle(), "Unknown");
            if (programTitle.isEmpty()) {
                programTitle = "Empty";
            }
            mProgramSession = UiMetrics.createProgramSession().start()
                    .addMetaData("program_id", MetricUtils.encodeToUTF8(programId))
                    .addMetaData("program_title", MetricUtils.encodeToUTF8(programTitle));
        } else {
            Log.w("LivePlaybackInfoController", "Unable to create program session metrics for programInfo " + mCurrentLivePlaybackInfo);
        }
    }

    /**
     * The badge lookup runs off the main thread; a new task is built on every call because an
     * AsyncTask can execute only once.
     */
    protected void attemptToUpdateRecordingBadge(LivePlaybackInfo livePlaybackInfo) {
        LivePlaybackInfoControllerAsyncTask task = createAsyncTask(livePlaybackInfo);
        task.execute();
    }

    private LivePlaybackInfoControllerAsyncTask createAsyncTask(LivePlaybackInfo livePlaybackInfo) {
        // Passes the channel id and playback time as they are now, so the task checks the info
        // against this snapshot rather than later changes.
        return new LivePlaybackInfoControllerAsyncTask(mContext, livePlaybackInfo, mCurrentPlaybackChannelId, mCurrentPlaybackTime, mPlayerBadgeHolder);
    }

    public void unregisterContentObserver() {
        // Called before each registration and on every channel change, so the observer follows
        // only the airing now shown.
        mContext.getContentResolver().unregisterContentObserver(mContentObserver);
    }

    /* Player Two Getters */
    public PlayerHeaderHolder<LivePlaybackInfo> getPlayerTwoHeaderHolder() {
        // Returns the same holder this controller binds, so a caller changing it affects what this
        // controller shows.
        return mPlayerHeaderHolder;
    }

    public CurrentAndUpNextProgramHolder getPlayerTwoCurrentAndUpNextProgramHolder() {
        return mCurrentAndUpNextProgramHolder;
    }

    public PlayerBadgeHolder<LivePlaybackInfo> getPlayerTwoBadgeHolder() {
        return mPlayerBadgeHolder;
    }
}
