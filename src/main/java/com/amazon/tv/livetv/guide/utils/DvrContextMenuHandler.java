/*
 * Handles selections from the DVR context menu of a guide program: scheduling a single or series
 * recording, cancelling a scheduled recording, and opening recording options. Any other option
 * goes to the parent ContextMenuHandler. The two recording paths request the airing again by
 * program URI through the content service client and record only from a matching, non-error
 * response. Cancellation is queued as a runnable on the handler's own executor. Each handled case
 * closes the menu right after starting its work, without waiting for the request or the cancel to
 * finish.
 */
package com.amazon.tv.livetv.guide.utils;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler.RecordingOperationCallback;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.dvrlibrary.SeriesRecordingAllChannelsDialog;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DvrContextMenuHandler extends ContextMenuHandler {
    private static final String TAG = DvrContextMenuHandler.class.getSimpleName();

    private final GuideManager mGuideManager;
    private final Context mActivityContext;
    private final String mProgramUri;
    private final Station mStation;
    /**
     * Used only to open the recording-options screen for this program's rule.
     */
    private final String mRecordingRuleId;
    private final ExecutorService mExecutorService;
    /**
     * Row id of the scheduled recording that the cancel option removes.
     */
    private final long mScheduleRecordingRowId;
    private final RecordingOperationCallback mRecordingOperationCallback;

    public DvrContextMenuHandler(Context activityContext, String programUri, Station station,
        GuideManager guideManager,
        long scheduledRecordingRowId,
        RecordingOperationCallback recordingOperationCallback, String recordingRuleId,
        FilterContextMenuSnapshot filterContextMenuSnapshot,
        LiveTvContentServiceClient client, ProgramAiring airing, ActivityStarterWrapper activityStarterWrapper, ProgramDetailUseCase programDetailUseCase) {
        super(station, guideManager, filterContextMenuSnapshot, programUri, client, airing,
            activityContext, activityStarterWrapper, programDetailUseCase);
        mProgramUri = programUri;
        mStation = station;
        mGuideManager = guideManager;
        mActivityContext = activityContext;
        mScheduleRecordingRowId = scheduledRecordingRowId;
        mRecordingOperationCallback = recordingOperationCallback;
        mRecordingRuleId = recordingRuleId;
        // Each handler has its own single-thread executor, so its cancel requests run one at a
        // time, in order, off the calling thread.
        // The worker thread ends once it has been idle for a while.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
        // With core-thread timeout on, an idle handler holds no thread, and a new one starts when
        // the next cancel is submitted.
        executor.allowCoreThreadTimeOut(true);
        mExecutorService = executor;
    }



    /**
     * Handles the options configured through
     * {@link DvrContextMenuSnapshot#getOptions()}; any other option is passed to the parent handler.
     *
     * @param option the ID of the selected option
     */
    @Override
    public void onMenuOptionSelected(final int option) {
        // Ids missing from the enum map to DEFAULT, which lands in the default branch and is
        // passed to the parent.
        final GuideContextMenuOption menuOption = GuideContextMenuOption.fromValue(option);
        switch (menuOption) {
            case SCHEDULE_PROGRAM_ACTION_OPTION_ID:
                // Fetches the airing again rather than using the one passed in, so the recording
                // uses the content service's current data.
                mGuideManager.getLiveTvContentServiceClient()
                    .makeRequest(mProgramUri, new BaseCallback<BaseModel>() {
                        @Override
                        public void onResponse(BaseModel status) {
                            // Error responses, null responses and responses for a different URI
                            // are ignored, so nothing is recorded. The cast assumes a match on
                            // this program URI is a ProgramAiring.
                            if (status != null && !status.isError() && status.getUri()
                                .equals(mProgramUri)) {
                                ProgramAiring programAiring = (ProgramAiring) status;
                                SeriesOrEpisodeRecording
                                    .record(mStation.getPlaybackInputId(), mStation.getTifChannelId(),
                                        programAiring, mActivityContext,
                                        MetricConstants$Ingress.EPG
                                            .getName());
                            }
                        }
                    });
                // Closes the menu at once; the recording call runs later, when the response
                // arrives.
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            case CANCEL_PROGRAM_ACTION_OPTION_ID:
                // Passes the application context, which outlives the activity, so the queued
                // cancel can still reach a context after the menu's activity is gone.
                final CancelRecordingActionRunnable runnable = new CancelRecordingActionRunnable(
                    mActivityContext.getApplicationContext(), mStation, mScheduleRecordingRowId,
                    mRecordingOperationCallback);
                // Runs on the single worker, so several cancels from this handler run one after
                // another.
                mExecutorService.submit(runnable);
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            case RECORDING_OPTION_ACTION_OPTION_ID:
                // Opens the recording-options screen for the stored rule id; no content service
                // request is made.
                ActivityStarter.startRecordingOptions(mActivityContext, mRecordingRuleId);
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            case RECORD_SERIES_ACTION_OPTION_ID:
                mGuideManager.getLiveTvContentServiceClient()
                    .makeRequest(mProgramUri, new BaseCallback<BaseModel>() {
                        @Override
                        public void onResponse(BaseModel status) {
                            if (status != null && !status.isError() && status.getUri()
                                .equals(mProgramUri)) {
                                ProgramAiring programAiring = (ProgramAiring) status;
                                // Same request-and-check flow as the single recording, but hands
                                // the airing to the series-recording dialog instead.
                                SeriesRecordingAllChannelsDialog
                                    .record(mStation.getPlaybackInputId(), mStation.getTifChannelId(),
                                        programAiring, mActivityContext,
                                        MetricConstants$Ingress.EPG
                                            .getName());
                            }
                        }
                    });
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            default:
                // Filter, favorites and other shared options are handled by the parent.
                super.onMenuOptionSelected(option);
        }
    }

    /**
     * Static nested class, so it holds no reference to the handler. The context and callback are
     * held weakly, so a queued cancel does not keep them alive.
     */
    private static class CancelRecordingActionRunnable implements Runnable {
        private final WeakReference<Context> mContextWeakRef;
        private final Station mStation;
        private final long mScheduleRecordingId;
        private final WeakReference<RecordingOperationCallback> mRecordingOperationCallbackWeakRef;

        public CancelRecordingActionRunnable(Context context, Station station, long scheduleRecordingId,
            RecordingOperationCallback recordingOperationCallback) {
            mContextWeakRef = new WeakReference<>(context);
            mStation = station;
            mScheduleRecordingId = scheduleRecordingId;
            mRecordingOperationCallbackWeakRef = new WeakReference<>(recordingOperationCallback);
        }

        @Override
        public void run() {
            final Context context = mContextWeakRef.get();
            final RecordingOperationCallback recordingOperationCallback = mRecordingOperationCallbackWeakRef.get();

            // A missing callback is only logged; the cancel still runs and receives null as its
            // callback.
            if (recordingOperationCallback == null) {
                Log.d(TAG, "Recording Operation callback is null.");
            }

            // If the context has been collected, the cancel is skipped entirely and the callback
            // is never notified.
            if (context == null) {
                Log.e(TAG, "Context is null from weak reference. Not calling cancel recording.");
            } else {
                Log.d(TAG, String
                    .format("Calling cancel recording on Station playback input id : %s, "
                            + "Scheduled recording id : %s",
                        mStation.getPlaybackInputId(), Long.toString(mScheduleRecordingId)));
                // Cancels by the station's playback input id and the scheduled recording row id
                // captured when the runnable was created.
                RecordingOperationHandler
                    .cancelRecording(context, mStation.getPlaybackInputId(), mScheduleRecordingId,
                        recordingOperationCallback);
            }
        }
    }
}
