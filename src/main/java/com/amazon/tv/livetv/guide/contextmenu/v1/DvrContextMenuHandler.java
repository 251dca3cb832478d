/*
 * Handles the DVR options of a guide context menu, choosing the action from the option id it
 * receives. Scheduling a program and recording a series first fetch the program by URI through the
 * guide manager's content service client. They record only if the response matches that URI.
 * Cancelling a scheduled recording runs on this handler's own single-thread executor, through a
 * runnable that holds weak references to the context and callback. After each DVR action the menu
 * is dismissed, and any other id goes to the base ContextMenuHandler.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler.RecordingOperationCallback;
import com.amazon.tv.livetv.dvrlibrary.SeriesOrEpisodeRecording;
import com.amazon.tv.livetv.dvrlibrary.SeriesRecordingAllChannelsDialog;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * {@link ContextMenuHandler} for DVR Recording.
 */
public class DvrContextMenuHandler extends ContextMenuHandler {
    private static final String TAG = DvrContextMenuHandler.class.getSimpleName();

    /**
     * URI of the program the menu was opened on. The fetch responses are matched against it.
     */
    private final String mProgramUri;
    private final Station mStation;
    private final GuideManager mGuideManager;
    private final Context mActivityContext;
    /**
     * Row id of the scheduled recording. It is passed to the cancel operation.
     */
    private final long mScheduleRecordingRowId;
    private final RecordingOperationCallback mRecordingOperationCallback;
    /**
     * Id of the recording rule. It is handed to the recording options screen.
     */
    private final String mRecordingRuleId;
    /**
     * Created in the constructor with one worker, so a queued cancel runs off the calling thread.
     */
    private final ExecutorService mExecutorService;

    public DvrContextMenuHandler(final Context activityContext, final String programUri,
                                 final Station station, final GuideManager guideManager,
                                 final long scheduleRecordingRowId, final RecordingOperationCallback recordingOperationCallback,
                                 final String recordingRuleId, final LiveTvContentServiceClient liveTvContentServiceClient,
                                 final ProgramAiring program,
                                 final ActivityStarterWrapper activityStarterWrapper,
                                 final ProgramDetailUseCase programDetailUseCase,
                                 final SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
        super(station, guideManager, programUri, liveTvContentServiceClient, program,
                activityContext, activityStarterWrapper, programDetailUseCase,
                smartTvDeviceInfoRepository);
        mProgramUri = programUri;
        mStation = station;
        mGuideManager = guideManager;
        mActivityContext = activityContext;
        mScheduleRecordingRowId = scheduleRecordingRowId;
        mRecordingOperationCallback = recordingOperationCallback;
        mRecordingRuleId = recordingRuleId;
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onMenuOptionSelected(final int optionId) {
        // Unknown ids map to DEFAULT, which falls into the default branch and is handled by the
        // superclass.
        final GuideContextMenuOption guideContextMenuOption = GuideContextMenuOption.fromValue(optionId);
        switch (guideContextMenuOption) {
            case SCHEDULE_PROGRAM_ACTION_OPTION_ID:
                // This request is made through the client returned by mGuideManager, not the one
                // passed to the constructor. The menu is cancelled right after the call, without
                // waiting for the response.
                mGuideManager.getLiveTvContentServiceClient().makeRequest(mProgramUri,
                        new BaseCallback<BaseModel>() {
                            @Override
                            public void onResponse(final BaseModel baseModel) {
                                // The response is used only if it is present, is not an error and
                                // has the requested URI. In any other case nothing is recorded,
                                // and no error is shown. The cast assumes a matching model is a
                                // ProgramAiring.
                                if (baseModel != null && !baseModel.isError() && baseModel.getUri().equals(mProgramUri)) {
                                    final ProgramAiring program = (ProgramAiring) baseModel;
                                    SeriesOrEpisodeRecording.record(mStation.getPlaybackInputId(),
                                            mStation.getTifChannelId(), program,
                                            mActivityContext,
                                            MetricConstants$Ingress.EPG.getName());
                                }
                            }
                        });

                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }

                break;
            case CANCEL_PROGRAM_ACTION_OPTION_ID:
                // The runnable gets the application context rather than the activity context.
                final CancelRecordingActionRunnable cancelRecordingRunnable =
                        new CancelRecordingActionRunnable(mActivityContext.getApplicationContext(),
                                mStation, mScheduleRecordingRowId, mRecordingOperationCallback);

                // Each handler has its own single-thread executor. It is shut down once the cancel
                // is queued, and the queued cancel still runs.
                mExecutorService.submit(cancelRecordingRunnable);
                mExecutorService.shutdown();

                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }

                break;
            case RECORDING_OPTION_ACTION_OPTION_ID:
                // Opens the recording options screen directly, with no content service request.
                ActivityStarter.startRecordingOptions(mActivityContext, mRecordingRuleId);

                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }

                break;
            case RECORD_SERIES_ACTION_OPTION_ID:
                // Same fetch and checks as scheduling. A matching airing goes to the all-channels
                // series recording dialog instead of the single-episode or series recorder.
                mGuideManager.getLiveTvContentServiceClient().makeRequest(mProgramUri,
                        new BaseCallback<BaseModel>() {
                            @Override
                            public void onResponse(final BaseModel baseModel) {
                                if (baseModel != null && !baseModel.isError() && baseModel.getUri().equals(mProgramUri)) {
                                    final ProgramAiring program = (ProgramAiring) baseModel;
                                    SeriesRecordingAllChannelsDialog.record(mStation.getPlaybackInputId(),
                                            mStation.getTifChannelId(), program,
                                            mActivityContext,
                                            MetricConstants$Ingress.EPG.getName());
                                }
                            }
                        });

                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }

                break;
            default:
                super.onMenuOptionSelected(optionId);
        }
    }

    /**
     * Static, so it keeps no reference to the handler or its activity context. The context and
     * callback are held only weakly, so a queued cancel does not keep them alive.
     */
    private static class CancelRecordingActionRunnable implements Runnable {

        private final WeakReference<Context> mContextWeakRef;
        private final Station mStation;
        private final long mScheduleRecordingId;
        private final WeakReference<RecordingOperationCallback> mRecordingOperationCallbackWeakRef;

        public CancelRecordingActionRunnable(final Context context, final Station station,
                                             final long scheduleRecordingId,
                                             final RecordingOperationCallback recordingOperationCallback) {
            mContextWeakRef = new WeakReference<>(context);
            mStation = station;
            mScheduleRecordingId = scheduleRecordingId;
            mRecordingOperationCallbackWeakRef = new WeakReference<>(recordingOperationCallback);
        }

        @Override
        public void run() {
            // Both references are read once at the start of the run. The context must still exist
            // for the cancel to go ahead, but the callback may have been cleared, in which case
            // null is passed as the callback.
            final Context context = mContextWeakRef.get();
            final RecordingOperationCallback recordingOperationCallback =
                    mRecordingOperationCallbackWeakRef.get();

            if (context != null) {
                RecordingOperationHandler.cancelRecording(context, mStation.getPlaybackInputId(),
                        mScheduleRecordingId, recordingOperationCallback);
            } else {
                Log.e(TAG, "Context is null from weak reference. Not calling cancel recording.");
            }
        }
    }
}
