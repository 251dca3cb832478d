/*
 * Handles a recording broadcast. It reads the directive JSON from the "providerId" extra and
 * parses it into a RecordingDirectiveModel. On a background thread, it then looks up the program
 * through the content service and hands a recording rule request to RecordingOperationHandler.
 * Only the RECORD_RECORDING action with source id 100 leads to a lookup; other valid broadcasts
 * are finished without work. goAsync holds the broadcast open, and each path of the background
 * runnable calls finish exactly once.
 */
package com.amazon.tv.livetv;

import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.TvRecordingRuleRequestBuilderUtil;

import org.apache.commons.lang.StringUtils;

import javax.inject.Inject;

public class RecordingReceiver extends BroadcastReceiver {
    private static final String TAG = "RecordingReceiver";

    /**
     * Package-visible so RecordingReceiver_MembersInjector can assign it; it is filled during
     * construction.
     */
    @Inject
    LiveTvContentServiceClient mClient;

    public RecordingReceiver() {
        // Injection runs in the constructor, so mClient is set before the system calls onReceive.
        GordonUiComponent.get().inject(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        String recordingString = intent.getStringExtra("providerId");
        // Both a missing extra and an empty string are rejected before any JSON parsing is tried.
        if (StringUtils.isEmpty(recordingString)){
            Log.e(TAG, "Received invalid data");
            return;
        }
        final RecordingDirectiveModel model = RecordingDirectiveModel.build(recordingString);
        if (model == null) {
            Log.e(TAG, "Received invalid data");
            return;
        }
        // goAsync keeps the broadcast pending after onReceive returns. The finally below calls
        // finish() on the recording branch, and the else branch calls it otherwise.
        final BroadcastReceiver.PendingResult broadcastReceiverResult = goAsync();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The URI is built from the directive's program id. The fetched program must
                // report this same URI before a recording is requested.
                final String askedProgramURI = UriContract.buildBaseProgramItemWithAmzId(model.getProgramId());
                if ("com.amazon.tv.action.RECORD_RECORDING".equals(action) && 100 == model.getSourceId()) {
                    // The connection is bound only on the recording branch and is disconnected
                    // after the pending result has been finished.
                    LiveTvContentServiceClient.ServiceClientConnection conn = mClient.bindLiveTvContentService();
                    try {
                        BaseProgram program = mClient.getModel(askedProgramURI, BaseProgram.class);

                        // Scheduling happens only for a non-error program whose URI equals the
                        // requested one. Otherwise the broadcast ends silently.
                        if (program != null && !program.isError() && program.getUri().equals(askedProgramURI)) {
                            sendRequestToRecord(program, model.getRecordingType(), model.getProgramId(), context, model.getInputId());
                        }
                    } finally {
                        broadcastReceiverResult.finish();
                    }
                    conn.disconnect();
                } else {
                    broadcastReceiverResult.finish();
                }
            }
        });
    }

    /**
     * Builds a series or a single-program rule from the fetched program and schedules it on the
     * given input. The program argument must be a BaseProgram because of the cast. The type match
     * ignores case. For example, "Series" gives a series request with 0L and the title, while any
     * other value gives a single-program request that also carries the show id.
     */
    void sendRequestToRecord(BaseModel program, String recordingType, String programId, Context context, String inputId) {
        BaseProgram baseProgram = (BaseProgram)program;
        TvRecordingRuleRequest request;
        if(recordingType.toLowerCase().equals("series")){
            request = TvRecordingRuleRequestBuilderUtil.getSeriesProgramRecordingRequest(0L,
                programId, ProgramType.getProgramType(baseProgram.getTypeId()), baseProgram.getTitle());
        }else{
            request = TvRecordingRuleRequestBuilderUtil.getSingleProgramRecordingRequest(programId,
                    baseProgram.getShowId(), ProgramType.getProgramType(baseProgram.getTypeId()), baseProgram.getTitle());
        }
        // The application context is passed rather than the receiver's context, which is only
        // meant for the duration of the broadcast.
        RecordingOperationHandler.scheduleRecording(context.getApplicationContext(), inputId, request, null);
    }
}
