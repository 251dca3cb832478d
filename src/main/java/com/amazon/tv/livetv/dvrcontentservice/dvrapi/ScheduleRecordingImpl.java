/*
 * Schedules recording rules through a TvRecordingRuleClient and turns each result into a callback,
 * a conflict screen, an error dialog or a toast. initClient builds and connects the client once.
 * It prefers the input returned by TIFUtils.getFrankTvInput and falls back to the caller's id. It
 * also attaches a TvRecordingRuleClientObserver holding the caller's callback, context and input
 * id. scheduleRecording hands requests to that shared client, and disconnectSchedulingClient
 * releases it so initClient can build another. Results arrive on the observer rather than as
 * return values.
 */
package com.amazon.tv.livetv.dvrcontentservice.dvrapi;

import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflict;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflictResolutionRequest;
import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.tv.livetv.ErrorMessageActivity;
import com.amazon.tv.livetv.utils.Toaster;

import org.apache.commons.lang.StringUtils;

/**
 * Requests TV RecordingRule client to schedule a recording.
 */

class ScheduleRecordingImpl implements ScheduleRecording {

    private static final String TAG = ScheduleRecordingImpl.class.getSimpleName();

    /**
     * Created by initClient and cleared by disconnectSchedulingClient, so a later initClient
     * builds a new client.
     */
    private TvRecordingRuleClient mTvRecordingRuleClient;

    @Override
    public void initClient(Context context, String tvInputId, ScheduleRecordingInstructionCallback recordingInstructionCallback) {

        // While a client exists, a second initClient does nothing: its callback and input id are
        // ignored, and the first observer keeps receiving results.
        if (mTvRecordingRuleClient == null) {
            TvRecordingRuleClient.Callback tvRecordingRuleClientCallback = new
                    TvRecordingRuleClientObserver(
                    recordingInstructionCallback, context, tvInputId);

            TvInputManager inputManager = (TvInputManager) context.getSystemService(Context
                    .TV_INPUT_SERVICE);
            AmazonTvInputManager aTvInputManager = new AmazonTvInputManager(inputManager);
            // When getFrankTvInput finds an input, its id is used instead of tvInputId. The
            // observer still keeps the caller's tvInputId, which is what the conflict screen later
            // receives.
            TvInputInfo info = TIFUtils.getFrankTvInput(context);
            if(info != null){
                AmazonTvInputInfo tvInputInfo = aTvInputManager.getTvInputInfo(info.getId());
                mTvRecordingRuleClient =
                        new TvRecordingRuleClient(context, tvInputInfo, tvRecordingRuleClientCallback,
                                ContentServiceComponent.INSTANCE.get().dvrHandler());
            }
            else{
                AmazonTvInputInfo tvInputInfo = aTvInputManager.getTvInputInfo(tvInputId);
                mTvRecordingRuleClient =
                        new TvRecordingRuleClient(context, tvInputInfo, tvRecordingRuleClientCallback,
                                ContentServiceComponent.INSTANCE.get().dvrHandler());
            }
            // A connect failure is reported straight away, but the field stays set. A later
            // initClient therefore skips building a client until disconnectSchedulingClient clears
            // it.
            if (!mTvRecordingRuleClient.connect()) {
                Log.e(TAG, "Connection to TvInput Failed");
                recordingInstructionCallback.onConnectionFailed();
            }
        }
    }

    @Override
    public void scheduleRecording(TvRecordingRuleRequest tvRecordingRuleRequest) {
        // With no client, the request is dropped with no log and no callback.
        if (mTvRecordingRuleClient != null) {
            mTvRecordingRuleClient.executeRequest(tvRecordingRuleRequest);
        }
    }

    @Override
    public void disconnectSchedulingClient() {
        // A second call (e.g. from onDisconnected after a result) finds no client and does nothing.
        if (mTvRecordingRuleClient == null) {
            return;
        }
        try {
            // Only IllegalArgumentException is caught, and the field is cleared either way.
            mTvRecordingRuleClient.disconnect();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Disconnect failed");
        }
        mTvRecordingRuleClient = null;
    }

    /**
     * Observes connection to Tv Recording rule client.
     */
    public static class TvRecordingRuleClientObserver implements TvRecordingRuleClient.Callback {

        /**
         * Held for the life of the client. mContext is used from callbacks to raise toasts and
         * dialogs and to start the conflict activity.
         */
        private final ScheduleRecordingInstructionCallback mScheduleRecordingInstructionCallback;
        private final Context mContext;
        private final String mTvInputId;

        public TvRecordingRuleClientObserver(
                ScheduleRecordingInstructionCallback scheduleRecordingInstructionCallback,
                Context context, String tvInputId) {
            mScheduleRecordingInstructionCallback = scheduleRecordingInstructionCallback;
            mContext = context;
            mTvInputId = tvInputId;

        }

        @Override
        public void onConnected() {
            mScheduleRecordingInstructionCallback.onConnectionSucceeded();
        }

        @Override
        public void onDisconnected() {
            mScheduleRecordingInstructionCallback.onConnectionDisconnected();
        }

        @Override
        public void onResult(TvRecordingRuleRequest tvRecordingRuleRequest, TvInputResponse
                tvInputResponse) {
            // The rule filter is read for every result, not just failures, though it appears only
            // in the failure log.
            String requestedRule =  tvRecordingRuleRequest.getRule().getTvRecordingRuleFilter().toString();
            String message = tvInputResponse.getMessage();
            // Only 1201 reaches the success callback. Codes 1600, 1602 and 1503 are handled here
            // with UI and never call the caller's callback. Every other code goes to
            // onRecordingInstructionSchedulingFailed.
            if (tvInputResponse.getStatusCode() == 1201) {
                mScheduleRecordingInstructionCallback.onRecordingInstructionScheduledSuccessfully(tvInputResponse.getStatusCode());
            } else if (tvInputResponse.getStatusCode() == 1600) {
                TvRecordingConflict conflictObj = tvInputResponse.getRecordingConflict();
                // A conflict with no usable groups (a null object, a null list or an empty list)
                // has nothing to display, so only a toast is raised.
                if (conflictObj == null || conflictObj.getConflictGroups() == null || conflictObj
                        .getConflictGroups().isEmpty()) {
                    // if this is a conflict but they're not providing anything...
                    Toaster.toast(mContext,
                            mContext.getString(R.string.fail_recording_unknown_conflicts));
                } else {
                    // invoke RecordingConflictActivity and pass the conflict object
                    Intent intent = new Intent();
                    // The conflict screen gets the conflict object and this observer's input id as
                    // extras.
                    intent.setComponent(new ComponentName("com.amazon.tv.livetv",
                            "com.amazon.tv.conflictmanagement.RecordingConflictActivity"));
                    intent.setAction("com.amazon.tv.livetv.action.DISPLAY_CONFLICT");
                    intent.putExtra("conflictInfo", conflictObj);
                    intent.putExtra("inputId", mTvInputId);
                    // FLAG_ACTIVITY_NEW_TASK is required because mContext may not be an Activity,
                    // and a non-activity context needs this flag to start one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            } else if (tvInputResponse.getStatusCode() == 1602) {
                // A non-empty response message is shown as is; a null or empty message is replaced
                // by the localized network-failure string.
                String errorMessage = StringUtils.isEmpty(message)? mContext.getString(R.string
                        .schedule_recording_network_connection_failure) : message;
                ErrorMessageActivity.showErrorDialog(mContext, "internet_connection_failure", errorMessage);
            } else if (tvInputResponse.getStatusCode() == 1503) {
                // Uses the same fallback rule as the branch above, with the DVR-connection string
                // and dialog key.
                String errorMessage = StringUtils.isEmpty(message)? mContext.getString(R.string
                        .schedule_recording_dvr_connection_failure) : message;
                ErrorMessageActivity.showErrorDialog(mContext, "dvr_connection_failure", errorMessage);
            }else {
                String failureMsg = "Scheduling request failed. Code = " + tvInputResponse
                        .getStatusCode() + "\r\n Requested rule: " +requestedRule;
                // Only the status code reaches the callback; the requested rule appears only in
                // the log.
                mScheduleRecordingInstructionCallback.onRecordingInstructionSchedulingFailed(tvInputResponse.getStatusCode());
                Log.i(TAG, failureMsg + " status:" + tvInputResponse.getStatusCode());
            }

        }

        @Override
        public void onResult(
                TvRecordingConflictResolutionRequest tvRecordingConflictResolutionRequest,
                TvInputResponse tvInputResponse) {
            // Conflict-resolution results are only logged, and no caller callback is invoked for
            // them.
            Log.i(TAG, "Conflict resolution request status:" + tvInputResponse.getStatusCode());
        }
    }
}
