/*
 * Shows a recording-conflict dialog and passes the user's chosen resolution on. A DISPLAY_CONFLICT
 * intent either carries the conflict itself, from which a fragment is built, or carries a
 * directive string. In the directive case a rule client is connected, the encoded conflict data is
 * decoded through it, and the decoded conflict is started as a fresh DISPLAY_CONFLICT intent,
 * which onNewIntent handles when it reaches this activity. The fragment is shown on resume and
 * replaced by later conflict intents. Its result is either broadcast or returned to the launching
 * caller, depending on how the activity was entered.
 */
package com.amazon.tv.conflictmanagement;

import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflict;
import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.tv.TvInputManager;
import android.os.Bundle;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.conflictmanagement.utils.ConflictDirectiveModel;
import com.amazon.tv.conflictmanagement.utils.ConflictUtils;
import com.amazon.tv.conflictmanagement.view.BaseConflictFragment;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;
import com.amazon.tv.livetv.utils.Toaster;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import org.apache.commons.lang.StringUtils;

/**
 * This Activity presents conflict info to the user and forwards the chosen resolution.
 */
public class RecordingConflictActivity extends Activity implements IDialogResultListener,
                                                                   IRecordingRuleRequestListener,
                                                                   DialogInterface.OnDismissListener {

    /**
     * The dialog currently prepared or shown. It is cleared on dismiss and shown in onResume while
     * it is not yet added.
     */
    private BaseConflictFragment mFragment;
    /**
     * Decode request built from the directive. It is only sent once the client reports that it is
     * connected.
     */
    private TvRecordingRuleRequest mRequest;
    /**
     * Set in getOutOfBandData. It is cleared after a successful disconnect, either once a result
     * arrives or in onDestroy.
     */
    private TvRecordingRuleClient mRecordingRuleClient;
    /**
     * Read only on the ready-made conflict path. It decides between setResult and broadcast in
     * onDialogResult.
     */
    private boolean mIsFromRecordingOptionsIngress;

    /**
     * Forwards rule-client callbacks to the listener through a weak reference, so the observer
     * does not keep the activity reachable. Callbacks that arrive after the listener is gone are
     * dropped.
     */
    static class TvRecordingRuleClientObserver extends TvRecordingRuleClient.TvInputCallback {


        private WeakReference<IRecordingRuleRequestListener> recordingRuleRequestListenerWeakReference;

        public TvRecordingRuleClientObserver(final IRecordingRuleRequestListener observer) {
            recordingRuleRequestListenerWeakReference = new WeakReference<>(observer);
        }

        @Override
        public void onConnected() {
            final IRecordingRuleRequestListener ruleRequestListener = recordingRuleRequestListenerWeakReference.get();
            if (null != ruleRequestListener) {
                ruleRequestListener.onRecordingRuleClientConnected();
            }
        }

        /**
         * Needs no handling, because the client is released after a result and again in onDestroy.
         */
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(final String inputId, final TvRecordingRuleRequest tvRecordingRuleRequest,
                             final TvInputResponse tvInputResponse) {
            final IRecordingRuleRequestListener ruleRequestListener = recordingRuleRequestListenerWeakReference.get();
            if (null != ruleRequestListener) {
                ruleRequestListener.onRecordingRuleRequestHasResult(tvInputResponse, tvRecordingRuleRequest, inputId);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Any other action ends the activity without preparing a dialog.
        if (!"com.amazon.tv.livetv.action.DISPLAY_CONFLICT".equals(intent.getAction())) {
            Log.e("RecordConflictAct", "Invalid action");
            finish();
        } else {
            prepareFragment(intent);
        }
    }

    /**
     * Builds a DECODE_OUT_OF_BAND_DATA request from the directive's conflict info and connects a
     * rule client for the directive's input. The request only runs after onConnected arrives,
     * through onRecordingRuleClientConnected and executeRuleRequest.
     */
    private void getOutOfBandData(final ConflictDirectiveModel conflictDirectiveModel) {
        final String outOfBandData = conflictDirectiveModel.getConflictInfo();
        final TvRecordingRuleRequest.Builder builder = new TvRecordingRuleRequest.Builder();
        builder.operation(TvRecordingRuleRequest.Operation.DECODE_OUT_OF_BAND_DATA);
        builder.outOfBandData(outOfBandData);
        mRequest = builder.build();
        AmazonTvInputManager manager = new AmazonTvInputManager((TvInputManager) getSystemService(TV_INPUT_SERVICE));
        AmazonTvInputInfo mInfo = manager.getTvInputInfo(conflictDirectiveModel.getInputId());
        final TvRecordingRuleClientObserver recordingRuleClientObserver = new TvRecordingRuleClientObserver(this);
        mRecordingRuleClient = new TvRecordingRuleClient(getApplicationContext(), mInfo, recordingRuleClientObserver,
                ContentServiceComponent.INSTANCE.get().dvrHandler());
        mRecordingRuleClient.connect();
    }

    private void prepareFragment(final Intent intent) {
        // A non-empty directive takes the decode path and returns. A ready-made conflict is read
        // from the extras only when the directive is absent or empty.
        final String conflictResolutionDirective = intent.getStringExtra("providerId");
        if (StringUtils.isNotEmpty(conflictResolutionDirective)) {
            final ConflictDirectiveModel conflictDirectiveModel = ConflictDirectiveModel.build(
                    conflictResolutionDirective);
            // Only source id 100 is accepted; any other id logs and finishes the activity.
            if (conflictDirectiveModel.getSourceId() == 100) {
                getOutOfBandData(conflictDirectiveModel);
                return;
            } else {
                Log.e("RecordConflictAct", "Received invalid conflict directive model");
                finish();
                return;
            }
        }
        final TvRecordingConflict conflictInfo = (TvRecordingConflict) intent.getParcelableExtra("conflictInfo");
        new StringBuilder().append("Conflict object Received : ").append(conflictInfo);
        // A missing conflict, or one with no groups, throws InvalidParameterException out of
        // onCreate or onNewIntent instead of finishing.
        if (conflictInfo == null || conflictInfo.getConflictGroups() == null
            || conflictInfo.getConflictGroups().isEmpty()) {
            throw new InvalidParameterException("Invalid intent parameters");
        }

        new StringBuilder().append("ConflictResolutionGroup size : ").append(conflictInfo.getConflictGroups().size());
        // Groups are pruned before display, and the conflict type of the pruned data chooses the
        // fragment class.
        final ConflictUtils.ConflictData conflictData = ConflictUtils.pruneConflictData(conflictInfo.getConflictGroups());
        mIsFromRecordingOptionsIngress = intent.getBooleanExtra("is_from_recording_options_ingress", false);
        mFragment = ConflictUtils.getConflictFragmentFromConflictType(conflictData.getConflictType(), mIsFromRecordingOptionsIngress);
        mFragment.setConflictAction(1);
        mFragment.setConflictResolutionGroupList(conflictData.getPrunedConflictResolutionGroups());
        mFragment.setTvRecordingRule(conflictInfo.getRuleRequest().getRule());
        mFragment.setTvInputId(intent.getStringExtra("inputId"));
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        final String action = intent.getAction();
        if ("com.amazon.tv.livetv.action.DISPLAY_CONFLICT".equals(action)) {
            Log.i("RecordConflictAct", "onNewIntent: DISPLAY_CONFLICT_INTENT");
            boolean showFragment = true;
            // An existing fragment is dismissed only while it is attached. showFragment takes on
            // the old dialog's resumed state, so the replacement appears at once only if the old
            // one was in the foreground; otherwise onResume shows it. With no previous fragment,
            // the replacement is shown immediately.
            if (mFragment != null && !mFragment.isDetached() && mFragment.getFragmentManager() != null) {
                final boolean isResumed = mFragment.isResumed();
                mFragment.dismiss();
                showFragment = isResumed;
            }
            // Cleared before prepareFragment, so a directive intent, which builds no fragment,
            // leaves nothing to show.
            mFragment = null;
            prepareFragment(intent);
            if (showFragment && mFragment != null) {
                Log.i("RecordConflictAct", "onNewIntent: showing conflict fragment");
                mFragment.show(getFragmentManager(), "Dialog");
            }
        } else if ("com.amazon.tv.livetv.action.CONFLICT_RESOLVED".equals(action)) {
            Log.i("RecordConflictAct", "onNewIntent: CONFLICT_RESOLVED_INTENT");
            if (mFragment != null) {
                // Conflict resolved elsewhere, so the open dialog is closed through the fragment's
                // own cancel path.
                mFragment.onCancel(mFragment.getDialog());
            }
        } else {
            Log.e("RecordConflictAct", "onNewIntent: unknown intent request");
            throw new UnsupportedOperationException("Unknown intent request");
        }
    }

    @Override
    public void onDialogResult(final int resultCode, final Intent intent) {
        // Only result code 4 is acted on; any other code leaves the activity and dialog state
        // unchanged.
        if (resultCode == 4) {
            if (intent != null) {
                Log.i("RecordConflictAct", "Sending conflict resolution request");
                intent.setAction("com.amazon.tv.action.RESOLVE_RECORDING_CONFLICT");
                // When entered from recording options, the intent is handed back to the caller.
                // Otherwise it is broadcast under the conflict-management permission.
                if (mIsFromRecordingOptionsIngress) {
                    setResult(RESULT_OK, intent);
                } else {
                    sendBroadcast(intent, "com.amazon.tv.permission.CONFLICT_MANAGEMENT");
                }
            } else if (mIsFromRecordingOptionsIngress) {
                setResult(RESULT_CANCELED, null);
            }
            finish();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Forgets the dismissed dialog so onResume does not show it again.
        mFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred show for fragments prepared in onCreate or while the old dialog was not
        // resumed. The isAdded check prevents a second show of the same fragment.
        if (mFragment != null && !mFragment.isAdded()) {
            mFragment.show(getFragmentManager(), "Dialog");
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mRecordingRuleClient) {
            // An IllegalArgumentException from disconnect is logged and swallowed so that teardown
            // still reaches super.onDestroy.
            try {
                mRecordingRuleClient.disconnect();
            } catch (final IllegalArgumentException e) {
                Log.e("RecordConflictAct", e.getMessage());
            }
            mRecordingRuleClient = null;
        }
        super.onDestroy();
    }

    /**
     * Runs from the connected callback. It only logs if the client has already been released or no
     * request was built.
     */
    void executeRuleRequest() {
        if (null != mRecordingRuleClient && null != mRequest) {
            mRecordingRuleClient.executeRequest(mRequest);
        } else {
            Log.e("RecordConflictAct", "mRecordingRuleClient or mRequest is null");
        }
    }

    private void updateBasedOnTvInputResponse(final TvInputResponse response,
                                              final TvRecordingRuleRequest request, final String inputId) {
        // 1600: the response carries a recording conflict to display
        if (response.getStatusCode() == 1600) {
            final TvRecordingConflict mConflict = response.getRecordingConflict();
            Log.i("RecordConflictAct", "Recevied conflict: " + mConflict);

            // An action-only intent, so the system resolves its target. The decoded conflict and
            // input id go into the extras that prepareFragment reads.
            final Intent intent = new Intent();
            intent.setAction("com.amazon.tv.livetv.action.DISPLAY_CONFLICT");
            intent.putExtra("conflictInfo", mConflict);
            intent.putExtra("inputId", inputId);
            startActivity(intent);
        } else {
            // Any other status shows the code and the request in a toast, then ends the activity.
            // runOnUiThread is used because the result callback is not assumed to arrive on the
            // main thread.
            final StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("Getting conflict info failed. ");
            errorBuilder.append("Code = ");
            errorBuilder.append(response.getStatusCode());
            errorBuilder.append(" \r ");
            errorBuilder.append(request);
            errorBuilder.append("\n ");

            final String message = errorBuilder.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toaster.toast(RecordingConflictActivity.this, message);
                    finish();
                }
            });

        }
        // The client is released after a single result either way. If disconnect throws, the field
        // stays set, so onDestroy tries again.
        if (null != mRecordingRuleClient) {
            try {
                mRecordingRuleClient.disconnect();
                mRecordingRuleClient = null;
            } catch (final IllegalArgumentException e) {
                Log.e("RecordConflictAct", e.getMessage());
            }
        } else {
            Log.e("RecordConflictAct", "ruleClient is null");
        }
    }

    @Override
    public void onRecordingRuleClientConnected() {
        // A connection is the signal that the decode request can now be sent.
        executeRuleRequest();
    }

    @Override
    public void onRecordingRuleRequestHasResult(final TvInputResponse response,
                                                final TvRecordingRuleRequest request,
                                                final String inputId) {
        updateBasedOnTvInputResponse(response, request, inputId);
    }
}
