/*
 * Drives the recording entries of a player context menu (record, record series, cancel recording,
 * recording options) and the recording badge for the program currently playing. Each time playback
 * info arrives, it re-registers content observers for that program's scheduled recordings and for
 * the recording rules, then recomputes menu state. Provider lookups run on a lazily created
 * single-thread executor, and visibility changes are posted back to the main thread, where results
 * for a playback info that is no longer current are dropped. Click handlers either call the record
 * helpers directly or queue weakly referenced runnables on the same executor, which find the
 * scheduled recording and then cancel it or open its recording options. The display flags are
 * written by the worker in getScheduledRecordingData and read later in the main-thread update, so
 * that lookup must finish before updateContextMenuOptions runs.
 */
package com.amazon.tv.livetv.controller;

import amazon.media.tv.AmazonTvContract;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.playeruilibrary.view.SettableViewHolder;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.callback.PlaybackInfoLoadedCallback;
import com.amazon.tv.livetv.details.model.ProgramRecordingStatusMetadata;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.dvrlibrary.SeriesRecordingAllChannelsDialog;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.model.RecordedPlaybackInfo;
import com.amazon.tv.livetv.onnow.view.CallbackContentObserver;
import com.amazon.tv.livetv.utils.Preconditions2;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.amazon.tv.livetv.utils.UiUtils;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

/**
 * Receives playback info through PlaybackInfoLoadedCallback; its mutable state only describes the
 * playback info most recently passed to onPlaybackInformationLoaded.
 */
public class RecordingController extends SettableViewHolder implements PlaybackInfoLoadedCallback {

    private static final String TAG = RecordingController.class.getSimpleName();

    /**
     * Static, so a cancel request keeps no reference to any controller instance. Success is
     * ignored and failures are only logged, with isSchedule choosing which message is written.
     */
    private static final RecordingOperationHandler.RecordingOperationCallback mRecordingOperationCallback =
            new RecordingOperationHandler.RecordingOperationCallback() {

                @Override
                public void onRecordingOperationSucceeded(boolean isSchedule) {
                    // Nothing to do on success
                }

                @Override
                public void onRecordingOperationFailed(boolean isSchedule, int statusCode) {
                    if (isSchedule) {
                        Log.e(TAG, "Schedule recording failed with statusCode:" + statusCode);
                    } else {
                        Log.e(TAG, "Cancel recording failed with statusCode:" + statusCode);
                    }
                }
            };

    private final Context mContext;
    /**
     * Bound to the main looper, so results computed on the executor can be posted back to touch
     * views, which may only change on the main thread.
     */
    private final Handler mUiHandler;
    /**
     * Menu entries that updateContextMenuOptions switches between VISIBLE and GONE. Each also gets
     * its click listener in the constructor.
     */
    private final TextView mRecordTextView;
    private final TextView mCancelRecordingTextView;
    private final TextView mRecordSeriesTextView;
    private final TextView mRecordingOptionsTextView;
    private final PlayerBadgeHolder mPlayerBadgeHolder;

    /**
     * Passed to the record helpers and tagged onto the context-menu-opened metric.
     */
    private String mIngress;

    /**
     * The playback info last delivered. Background results are compared to it by identity to
     * discard stale updates, and both observers refresh against it.
     */
    private AbstractPlaybackInfo mCurrentPlaybackInfo;
    /**
     * Written on the executor by getScheduledRecordingData, and only when no scheduled recording
     * exists: true unless the show already has a series rule.
     */
    private boolean mDisplayRecord;
    /**
     * Whether the found single scheduled recording can be converted to a series recording. It is
     * false when that recording has no rule id.
     */
    private boolean mDisplayRecordSeries;
    /**
     * Rule id of the last scheduled recording found; null when that recording has no rule.
     */
    private String mRecordingRuleId;

    /**
     * Created lazily by getExecutorService and cleared by teardown, so a request after teardown
     * gets a fresh executor.
     */
    private ExecutorService mSingleThreadedExecutorService;
    /**
     * Watches the recorded programs table only while the current live program is scheduled but not
     * yet recording.
     */
    private BatchedContentObserver mRecordedProgramObserver;

    /**
     * A single worker runs lookups and actions one at a time, in submission order, so a refresh
     * and a click action never overlap.
     */
    private ExecutorService getExecutorService() {
        if (mSingleThreadedExecutorService == null) {
            mSingleThreadedExecutorService = Executors.newSingleThreadExecutor();
        }
        return mSingleThreadedExecutorService;
    }

    /**
     * Listen for changes for scheduled recordings Then update the context menu
     */
    private CallbackContentObserver.Callback mCallback = new CallbackContentObserver.Callback() {
        @Override
        public void onInvalidate() {
            Log.i(TAG, "onInvalidate()");
            // Refreshes for mCurrentPlaybackInfo as it is when the change arrives, not for the
            // playback info that was current at registration.
            attemptToUpdateRecordingText(mCurrentPlaybackInfo);
        }
    };

    /**
     * Declared after mCallback because field initializers run in textual order, so mCallback is
     * already set here. The no-argument Handler delivers onChange on the looper of the thread that
     * constructs this controller.
     */
    private final ContentObserver mContentObserver = new CallbackContentObserver(new Handler(),
                                                                                 mCallback);

    /**
     * Stores the views and wires one click listener per menu entry. Each listener reads
     * mCurrentPlaybackInfo at click time, so it acts on whatever program is current at that
     * moment.
     */
    public RecordingController(Context context,
            TextView recordTextView,
            TextView cancelRecordingsTextView,
            TextView recordSeriesTextView,
            TextView recordingOptionsTextView,
            PlayerBadgeHolder playerBadgeHolder, String ingress) {
        mContext = context;
        mRecordTextView = recordTextView;
        mCancelRecordingTextView = cancelRecordingsTextView;
        mRecordSeriesTextView = recordSeriesTextView;
        mRecordingOptionsTextView = recordingOptionsTextView;
        mUiHandler = new Handler(Looper.getMainLooper());
        mIngress = ingress;
        mPlayerBadgeHolder = playerBadgeHolder;
        recordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording needs a program airing as well as a station. Without one, the click is
                // logged and the post-click listener is not notified.
                if (mCurrentPlaybackInfo == null || mCurrentPlaybackInfo.getStation() == null
                        || mCurrentPlaybackInfo.getProgramAiring() == null) {
                    Log.e(TAG, "PlaybackInfo, station, or program is null, can not perform record "
                            + "operation");
                    return;
                }

                Station station = mCurrentPlaybackInfo.getStation();
                // Runs on the main thread; the post-click listener is told only after the record
                // helper returns.
                SeriesOrEpisodeRecording.record(station.getPlaybackInputId(),
                        station.getTifChannelId(),
                        mCurrentPlaybackInfo.getProgramAiring(),
                        mContext,
                        mIngress);
                if (mOnPostClickListener != null) {
                    mOnPostClickListener.onPostClick(v);
                }
            }
        });

        cancelRecordingsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentPlaybackInfo == null || mCurrentPlaybackInfo.getStation() == null) {
                    Log.e(TAG, "PlaybackInfo or station is null, can not perform cancel "
                            + "operation");
                    return;
                }

                Station station = mCurrentPlaybackInfo.getStation();
                // Cancelling needs a lookup of the scheduled recording's row, so it is queued on
                // the executor. The program start and end times identify which scheduled recording
                // is cancelled.
                CancelRecordingActionRunnable cancelRecordingActionRunnable =
                        new CancelRecordingActionRunnable(mContext, RecordingController.this, v,
                                station, mCurrentPlaybackInfo.getProgramStartTime(),
                                mCurrentPlaybackInfo.getProgramEndTime());
                getExecutorService().submit(cancelRecordingActionRunnable);

            }
        });

        recordSeriesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentPlaybackInfo == null || mCurrentPlaybackInfo.getStation() == null
                        || mCurrentPlaybackInfo.getProgramAiring() == null) {
                    Log.e(TAG, "PlaybackInfo, station, or program is null, can not perform record"
                            + " series operation");
                    return;
                }

                Station station = mCurrentPlaybackInfo.getStation();
                // Uses the constructor's ingress argument, which holds the same value stored in
                // mIngress.
                SeriesRecordingAllChannelsDialog
                        .record(station.getPlaybackInputId(), station.getTifChannelId(),
                                mCurrentPlaybackInfo.getProgramAiring(), mContext,
                                ingress);
                if (mOnPostClickListener != null) {
                    mOnPostClickListener.onPostClick(v);
                }
            }
        });

        recordingOptionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentPlaybackInfo == null || mCurrentPlaybackInfo.getStation() == null) {
                    Log.e(TAG, "PlaybackInfo or station is null, can not perform operation "
                            + "for recording options");
                    return;
                }
                Station station = mCurrentPlaybackInfo.getStation();
                // The rule-id lookup runs on the executor, and the recording options screen is
                // opened later from the main thread.
                RecordingOptionsActionRunnable recordingOptionsActionRunnable =
                        new RecordingOptionsActionRunnable(mContext, RecordingController.this, v,
                                station,
                                mCurrentPlaybackInfo.getProgramStartTime(),
                                mCurrentPlaybackInfo.getProgramEndTime());
                getExecutorService().submit(recordingOptionsActionRunnable);
            }
        });
    }

    /**
     * Only live playback can be scheduled. RecordedPlaybackInfo, any other subtype and null all
     * yield false, since instanceof is false for null.
     */
    private static boolean hasNecessaryInfoToSchedule(AbstractPlaybackInfo playbackInfo) {
        return (playbackInfo instanceof LivePlaybackInfo)
                && playbackInfo.getProgramAiring() != null
                && playbackInfo.getStation() != null;
    }

    /**
     * The argument must be non-null because getStation is called on it directly. The observer is
     * unregistered first so it stops firing for the previous program's URIs, then registered again
     * only if the new program qualifies.
     */
    @Override
    public void onPlaybackInformationLoaded(AbstractPlaybackInfo currentPlaybackInfo) {
        unregisterContentObserver();

        mCurrentPlaybackInfo = currentPlaybackInfo;

        Station station = mCurrentPlaybackInfo.getStation();
        // A null station makes this false, and the condition below then short-circuits before
        // station.isAmazonEnhanced() can be reached.
        boolean deviceHasDvrAbility = station != null
                && ContentServiceComponent.INSTANCE.get()
                .amazonTvInputRecordingCapabilityManager()
                .hasDvrCapabilityEnabled(station.getPlaybackInputId());

        // We will only observe scheduled recordings for the program if:
        // 1: The playback info is live and has a program and a station
        // 2: The input has DVR capability enabled, and
        // 3: The station is Amazon enhanced
        if (hasNecessaryInfoToSchedule(mCurrentPlaybackInfo)
                && deviceHasDvrAbility
                && station.isAmazonEnhanced()) {
            // Updates the context menu when relevant recording content has changed
            Uri uri = UriUtils.createUriWithPath(
                    AmazonTvContract.ScheduledRecording.CONTENT_URI,
                    UriUtils.createPathForInvalidating(mCurrentPlaybackInfo.getProgramAiring()));
            // Descendant notification is on for the program's scheduled-recording path, so changes
            // below it also trigger. The recording rules URI is watched only exactly, with no
            // descendants.
            mContext.getContentResolver().registerContentObserver(uri, true, mContentObserver);
            mContext.getContentResolver()
                    .registerContentObserver(AmazonTvContract.RecordingRule.CONTENT_URI, false,
                                             mContentObserver);
        }

        // The refresh runs even when nothing was registered, so the menu is reset for playback
        // that cannot be scheduled.
        attemptToUpdateRecordingText(mCurrentPlaybackInfo);
    }


    /**
     * Shuts down the executor and the recorded program observer
     */
    public void teardown() {
        if (mSingleThreadedExecutorService != null) {
            // shutdownNow interrupts a running job and drops queued ones, including pending cancel
            // or options actions. Setting the field to null lets getExecutorService build a new
            // executor later.
            mSingleThreadedExecutorService.shutdownNow();
            mSingleThreadedExecutorService = null;
        }
        if (mRecordedProgramObserver != null) {
            // The reference is kept; attemptToUpdateRecordingText checks isShutdown before
            // creating another observer.
            mRecordedProgramObserver.shutdown();
        }
    }

    /**
     * Returns without any refresh when the playback info or its station is null, leaving the views
     * as they were. Lookups run on the executor and view changes on the main thread.
     */
    void attemptToUpdateRecordingText(final AbstractPlaybackInfo currentPlaybackInfo) {
        if (currentPlaybackInfo == null || currentPlaybackInfo.getStation() == null) {
            return;
        }

        getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // Recordings can only be scheduled for a live ProgramAiring on a DVR capable,
                // Amazon enhanced station
                ScheduleRecordingManager.ScheduleRecordingData scheduleRecordingData =
                        hasNecessaryInfoToSchedule(currentPlaybackInfo)
                            && DvrUtils.canRecord(
                                    currentPlaybackInfo.getStation().getPlaybackInputId(),
                                    mContext)
                            && currentPlaybackInfo.getStation().isAmazonEnhanced()
                        ? getScheduledRecordingData(currentPlaybackInfo)
                        : null;

                // Only a program with ScheduleRecordingData can be recording
                final boolean isRecording = (scheduleRecordingData != null)
                        && DvrUtils.isRecording(currentPlaybackInfo.getProgramAiring(),
                            scheduleRecordingData.getTifChannelId());

                // Start or stop listening for a Program that is no longer being recorded
                if (scheduleRecordingData != null) {
                    // Scheduled but not yet recording: watch recorded programs so a change there
                    // triggers another refresh. A new observer is created only if none exists or
                    // the previous one was shut down, which keeps one live observer at a time.
                    if (!isRecording) {
                        if (mRecordedProgramObserver == null
                                || mRecordedProgramObserver.isShutdown()) {
                            registerContentObserverForRecordedPrograms();
                        }
                    } else if (mRecordedProgramObserver != null) {
                        // Once the program is recording, the recorded-program observer is no
                        // longer needed for this program.
                        mRecordedProgramObserver.shutdown();
                    }
                }

                final ScheduleRecordingManager.ScheduleRecordingData scheduleRecordingDataForUi =
                        scheduleRecordingData;
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check that drops results for a playback info replaced while the
                        // query ran. For example, channel A loads and its query starts, then
                        // channel B loads; A's result arrives with mCurrentPlaybackInfo equal to B
                        // and is ignored.
                        if (currentPlaybackInfo == mCurrentPlaybackInfo) {
                            updateContextMenuOptions(scheduleRecordingDataForUi,
                                    currentPlaybackInfo, isRecording);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the executor thread and overwrites mRecordedProgramObserver; the caller checks
     * beforehand that no live observer exists.
     */
    private void registerContentObserverForRecordedPrograms() {
        Log.e(TAG, "Register a recorded program observer");
        mRecordedProgramObserver = new BatchedContentObserver(
                mContext.getContentResolver(),
                AmazonTvContract.RecordedPrograms.CONTENT_URI,
                ContentServiceComponent.INSTANCE.get().dvrHandler(), new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "recorded program observer is being triggered");
                // Refreshes against the playback info current when the change fires.
                attemptToUpdateRecordingText(mCurrentPlaybackInfo);
            }
        }, 100);
    }

    /**
     * Stops listening to the Scheduled recordings data
     */
    public void unregisterContentObserver() {
        // Removes only the scheduled-recording and recording-rule observer; the recorded-program
        // observer is stopped by teardown or by a refresh.
        mContext.getContentResolver().unregisterContentObserver(mContentObserver);
    }

    /**
     * Handles playback of a recording. Record, record series and recording options are always
     * hidden, and cancel is the only entry that may show.
     */
    private void handleContextMenuUpdateForRecordedPlaybackInfo(
            RecordedPlaybackInfo recordedPlaybackInfo) {
        // This check is necessary to display the appropriate badge during recording as well as
        // the playback immediately after the recording has stopped.
        long currentSystemTimeInMillis = System.currentTimeMillis();
        // Example: program end 5000, now 4000 and recording end time 0 gives true. Once a
        // recording end time is set, or now reaches 5000, it becomes false.
        boolean isStillRecording =
                currentSystemTimeInMillis < recordedPlaybackInfo.getProgramEndTime()
                        && recordedPlaybackInfo.getRecordingEndTime() == 0;
        boolean isStillAiring = DvrUtils.isAiring(recordedPlaybackInfo.getProgramAiring(),
                System.currentTimeMillis());
        // The badge is set or cleared only for valid info. For invalid info the badge holder is
        // left unchanged and the missing parts are logged.
        if (hasValidRecordedPlaybackInfo(recordedPlaybackInfo)) {
            if (UiUtils.getBadgeBasedOnAiringStatusAndRecordingStatus(mContext, isStillAiring,
                    isStillRecording, false) != null) {
                // Built from mCurrentPlaybackInfo, which is the same object as
                // recordedPlaybackInfo when reached through the identity check in
                // attemptToUpdateRecordingText.
                mPlayerBadgeHolder
                        .setRecordingInfo(new ProgramRecordingStatusMetadata(
                                mCurrentPlaybackInfo.getProgramAiring(), mCurrentPlaybackInfo
                                .getStation(), false, isStillAiring, isStillRecording,
                                isStillRecording));
            } else {
                mPlayerBadgeHolder.setRecordingInfo(null);
            }
        } else {
            Log.e(TAG, String.format("Recorded Playback info is not valid. "
                            + "%n has program object : %b %n has station object : %b %n has valid "
                            + "program time : %b",
                    (recordedPlaybackInfo.getProgramAiring() != null),
                    (recordedPlaybackInfo.getStation() != null),
                    (recordedPlaybackInfo.hasValidProgramTime())));
        }

        // Cancel is offered only while recording is ongoing and a station is known to address the
        // cancel request.
        final boolean showCancelRecordingOption = isStillRecording
                && (recordedPlaybackInfo.getStation() != null);
        mCancelRecordingTextView.setVisibility(
                showCancelRecordingOption ? View.VISIBLE : View.GONE);
        mRecordTextView.setVisibility(View.GONE);
        mRecordSeriesTextView.setVisibility(View.GONE);
        mRecordingOptionsTextView.setVisibility(View.GONE);
    }

    /**
     * Runs on the executor. It returns null for missing info or when no scheduled recording
     * exists, and as side effects it updates the display flags that updateContextMenuOptions reads
     * afterwards.
     */
    ScheduleRecordingManager.ScheduleRecordingData getScheduledRecordingData(
            AbstractPlaybackInfo currentPlaybackInfo) {
        if (currentPlaybackInfo == null) {
            Log.e(TAG, "Playback info is null");
            return null;
        }

        if (currentPlaybackInfo.getStation() == null) {
            Log.e(TAG, "Playback info Station object is null");
            return null;
        }

        if (currentPlaybackInfo.getProgramAiring() == null) {
            Log.e(TAG, "Playback info Program object is null");
            return null;
        }

        Station station = currentPlaybackInfo.getStation();
        BaseProgram program = currentPlaybackInfo.getProgramAiring();

        // The lookup is keyed by input id, channel id as a string, and the program's start and end
        // times.
        ScheduleRecordingManager.ScheduleRecordingData scheduleRecordingData =
                ScheduleRecordingManager.getScheduleRecordingData(mContext,
                        station.getPlaybackInputId(),
                        Long.toString(station.getTifChannelId()),
                        currentPlaybackInfo.getProgramStartTime(),
                        currentPlaybackInfo.getProgramEndTime());

        if (scheduleRecordingData == null) {
            // The only place mDisplayRecord changes. The series and options flags are left as they
            // were, since the record layout hides those entries anyway.
            mDisplayRecord = !RecordingRuleUtils.hasSeriesRuleForShowId(mContext, program
                    .getShowId());
            return null;
        }

        mRecordingRuleId = scheduleRecordingData.getRecordingRuleId();
        // Without a rule, neither series conversion nor options are offered, but the data is still
        // returned so cancel can be shown.
        if (mRecordingRuleId == null) {
            mDisplayRecordSeries = false;
            mDisplayRecordingOptions = false;
            return scheduleRecordingData;
        }

        mDisplayRecordSeries = RecordingRuleUtils.canConvertSingleToSeriesRecording(mContext,
                program, mRecordingRuleId);

        // Options are offered only when the rule id resolves to an existing rule.
        if (RecordingRuleUtils.getRecordingRuleById(mRecordingRuleId, mContext) != null) {
            mDisplayRecordingOptions = true;
        } else {
            mDisplayRecordingOptions = false;
        }
        return scheduleRecordingData;
    }

    /**
     * Picks exactly one of four layouts: record entry for unscheduled live playback, scheduled
     * live, recorded playback, or everything hidden. It runs on the main thread, and the scheduled
     * branch asserts this through updateBadgeStatus.
     */
    void updateContextMenuOptions(ScheduleRecordingManager.ScheduleRecordingData scheduleRecordingData,
            AbstractPlaybackInfo playbackInfo, boolean isRecording) {
        long currentSystemTimeInMillis = System.currentTimeMillis();
        // Show the record context menu, iff it isn't scheduled, and the current program has
        // not ended.
        if (scheduleRecordingData == null && hasNecessaryInfoToSchedule(playbackInfo)
                && DvrUtils.canRecord(playbackInfo.getStation().getPlaybackInputId(), mContext)
                && !GuideUtils.isPlaceholderProgramEvent(
                playbackInfo.getProgramAiring().getUri())) {
            // Example: with mDisplayRecord true and program end 5000, now 4999 shows Record, while
            // now 5000 hides it.
            mRecordTextView.setVisibility(
                    mDisplayRecord && currentSystemTimeInMillis < playbackInfo.getProgramEndTime()
                            ? View.VISIBLE : View.GONE);
            mPlayerBadgeHolder.setRecordingInfo(null);
            mRecordSeriesTextView.setVisibility(View.GONE);
            mRecordingOptionsTextView.setVisibility(View.GONE);
            mCancelRecordingTextView.setVisibility(View.GONE);
        } else if (scheduleRecordingData != null
                && playbackInfo instanceof LivePlaybackInfo) {
            // Show the cancel recording option iff the scheduled recording has not ended
            boolean isStillRecording =
                    (currentSystemTimeInMillis < scheduleRecordingData.getEndTime());
            boolean isStillAiring = DvrUtils.isAiring(playbackInfo.getProgramAiring(),
                    System.currentTimeMillis());
            updateBadgeStatus(isStillAiring, isStillRecording);

            mRecordSeriesTextView.setVisibility(
                    mDisplayRecordSeries ? View.VISIBLE : View.GONE);
            mRecordingOptionsTextView.setVisibility(
                    mDisplayRecordingOptions ? View.VISIBLE : View.GONE);
            mCancelRecordingTextView.setVisibility(
                    isStillRecording ? View.VISIBLE : View.GONE);
            mRecordTextView.setVisibility(View.GONE);
        }  else if (playbackInfo instanceof RecordedPlaybackInfo) {
            // Recorded playback never matches the first two branches, because
            // hasNecessaryInfoToSchedule and the second branch both require LivePlaybackInfo.
            handleContextMenuUpdateForRecordedPlaybackInfo((RecordedPlaybackInfo) playbackInfo);
        } else {
            // Covers, among others, live playback with no program or station, or an input that
            // cannot record.
            mRecordTextView.setVisibility(View.GONE);
            mCancelRecordingTextView.setVisibility(View.GONE);
            mRecordSeriesTextView.setVisibility(View.GONE);
            mRecordingOptionsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Asserts the main thread before touching the badge holder. A badge is set when UiUtils
     * returns one for these states; otherwise any existing badge is cleared.
     */
    private void updateBadgeStatus (boolean isStillAiring, boolean isStillRecording) {
        Preconditions2.checkMainThread();
        if (UiUtils.getBadgeBasedOnAiringStatusAndRecordingStatus(mContext, isStillAiring,
                isStillRecording, false, isStillRecording) != null) {
            mPlayerBadgeHolder
                    .setRecordingInfo(new ProgramRecordingStatusMetadata(
                            mCurrentPlaybackInfo.getProgramAiring(), mCurrentPlaybackInfo
                            .getStation(), false, isStillAiring, isStillRecording,
                            isStillRecording));
        } else {
            mPlayerBadgeHolder.setRecordingInfo(null);
        }
    }

    /**
     * Set alongside the other display flags in getScheduledRecordingData: true only when the
     * scheduled recording's rule id resolves to an existing rule.
     */
    private boolean mDisplayRecordingOptions;

    /**
     * Reports only when both the playback info and its station exist, tagging the event with the
     * ingress and the metric name for the station's input; otherwise it only logs.
     */
    public void reportContextMenuOpenedMetric() {
        if (mCurrentPlaybackInfo != null) {
            Station station = mCurrentPlaybackInfo.getStation();
            if (station != null) {
                UiMetrics.getContextMenuOpenedEvent(mIngress,
                        ContentServiceComponent.INSTANCE.get().liveInputMetricSource()
                                .getMetricName(station.getPlaybackInputId()))
                         .report();
            } else {
                Log.e(TAG, "Station is null. Not sending context menu opened metric from Player");
            }
        } else {
            Log.e(TAG, "CurrentPlaybackInfo is null. Not sending context menu opened metric from "
                    + "Player");
        }
    }

    /**
     * The argument must be non-null. All three checks must hold, so a recording missing its
     * station, program or valid times is treated as invalid.
     */
    boolean hasValidRecordedPlaybackInfo(RecordedPlaybackInfo recordedPlaybackInfo) {
        return recordedPlaybackInfo.getStation() != null && recordedPlaybackInfo.getProgramAiring()
                != null && recordedPlaybackInfo.hasValidProgramTime();
    }

    //*********************** Recording Action Handlers ***************************

    private void performRecordingOptionsAction(Context context, View view, Station station,
            final long startTime, final long endTime) {
        // Reached from RecordingOptionsActionRunnable on the executor, so the rule-id lookup runs
        // off the main thread. Starting the activity and notifying the post-click listener happen
        // on the main thread, and only when a non-empty rule id was found.
        final String recordingRuleId =
                DvrUtils.getRecordingRuleIdForScheduledRecording(context,
                        station.getPlaybackInputId(), Long.toString(station.getTifChannelId()),
                        startTime, endTime);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isNotEmpty(recordingRuleId)) {
                    ActivityStarter.startRecordingOptions(context, recordingRuleId);
                    if (mOnPostClickListener != null) {
                        mOnPostClickListener.onPostClick(view);
                    }
                } else {
                    Log.e(TAG, "recordingRuleId is null while trying to open recordingOptions");
                }
            }
        });
    }

    private void performCancelRecordingAction(Context context, View view, Station station,
            long startTime, long endTime) {
        // Runs on the executor. The post-click notification is posted right after cancelRecording
        // returns, without waiting for mRecordingOperationCallback.
        long recordingRowId = DvrUtils.getScheduledRecordingRowId(context,
                station.getPlaybackInputId(), Long.toString(station.getTifChannelId()),
                startTime, endTime);
        RecordingOperationHandler
                .cancelRecording(context, station.getPlaybackInputId(), recordingRowId,
                        mRecordingOperationCallback);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnPostClickListener != null) {
                    mOnPostClickListener.onPostClick(view);
                }
            }
        });
    }

    /**
     * A runnable that cancels the scheduled recording for a particular program
     */
    private static class CancelRecordingActionRunnable implements Runnable {
        /**
         * Held weakly so a queued job does not keep the controller, context or view reachable; if
         * any of them has been collected before run, the action is skipped silently. Being a
         * static nested class, it also keeps no implicit outer reference.
         */
        private final WeakReference<Context> mContextWeakRef;
        private final WeakReference<RecordingController> mRecordingControllerWeakRef;
        private final WeakReference<View> mViewWeakRef;
        private final Station mStation;
        private final long mStartTime;
        private final long mEndTime;

        CancelRecordingActionRunnable(Context context, RecordingController recordingController,
                View view, Station station, final long startTime, final long endTime) {
            mContextWeakRef = new WeakReference<>(context);
            mRecordingControllerWeakRef = new WeakReference<>(recordingController);
            mViewWeakRef = new WeakReference<>(view);
            // The station and times are captured strongly at click time, so a later playback
            // change does not alter which recording is cancelled.
            mStation = station;
            mStartTime = startTime;
            mEndTime = endTime;
        }

        @Override
        public void run() {
            RecordingController recordingController = mRecordingControllerWeakRef.get();
            Context context = mContextWeakRef.get();
            View view = mViewWeakRef.get();

            // All three references must still be present; otherwise nothing is cancelled and no
            // listener is notified.
            if ((recordingController != null) && (context != null) && (view != null)) {
                recordingController
                        .performCancelRecordingAction(context, view, mStation, mStartTime, mEndTime);
            }
        }
    }

    /**
     * A runnable that launches the Recording Options UI for a particular recording and program
     */
    private static class RecordingOptionsActionRunnable implements Runnable {
        /**
         * Same weak-reference rule as CancelRecordingActionRunnable: a collected controller,
         * context or view skips opening the options.
         */
        private final WeakReference<Context> mContextWeakRef;
        private final WeakReference<RecordingController> mRecordingControllerWeakRef;
        private final WeakReference<View> mViewWeakRef;
        private final Station mStation;
        private final long mStartTime;
        private final long mEndTime;

        RecordingOptionsActionRunnable(Context context, RecordingController recordingController,
                View view, Station station, final long startTime, final long endTime) {
            mContextWeakRef = new WeakReference<>(context);
            mRecordingControllerWeakRef = new WeakReference<>(recordingController);
            mViewWeakRef = new WeakReference<>(view);
            mStation = station;
            mStartTime = startTime;
            mEndTime = endTime;
        }

        @Override
        public void run() {
            RecordingController recordingController = mRecordingControllerWeakRef.get();
            Context context = mContextWeakRef.get();
            View view = mViewWeakRef.get();
            // Skips the lookup entirely if any referent was collected while the job waited in the
            // queue.
            if ((recordingController != null) && (context != null) && (view != null)) {
                recordingController.performRecordingOptionsAction(context, view, mStation,
                        mStartTime, mEndTime);
            }
        }
    }

}
