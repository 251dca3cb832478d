/*
 * Confirms and removes one or more recording rules. Rule IDs come from a URI with the path
 * /removeRecordingRule, parsed into a directive, or from intent extras that hold a single rule ID
 * and an input ID. After the list is checked, a confirmation dialog is shown. A confirm result
 * starts a background loop that looks up each rule and sends a REMOVE request, then finishes at
 * once without waiting. A close result or a dismissal also finishes the activity.
 */
package com.amazon.tv.recordingoptions;

import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;
import com.amazon.tv.recordingoptions.model.RemoveRecordingRuleDirectiveModel;

import java.util.ArrayList;

/**
 * This activity will be launched if we receive the intent
 * to remove a recording rule from a directive or launched
 * from the UI.
 */
public class RemoveRecordingRuleActivity extends Activity implements IDialogResultListener,
        DialogInterface.OnDismissListener {
    //NOTE: stores list of recording rule IDs that are to be removed
    private ArrayList<String> mRecordingRuleIdList = new ArrayList<>();
    private String mInputId;
    private RemoveRecordingRuleDialogFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final Uri uri = intent.getData();

        // The path must match exactly. A directive that fails to parse, comes from another source,
        // or carries no IDs ends the activity before any dialog is shown.
        if (uri != null && "/removeRecordingRule".equals(uri.getPath())) {
            final RemoveRecordingRuleDirectiveModel directive = RemoveRecordingRuleDirectiveModel.build(uri);
            // only directives from source 100 are handled
            if (directive == null || directive.getSourceId() != 100) {
                Log.e("RmvRecordRuleRecAct", "Received invalid directive model");
                finish();
                return;
            }

            mInputId = directive.getInputId();
            mRecordingRuleIdList = directive.getRecordingRuleIdList();

            if (mRecordingRuleIdList == null || mRecordingRuleIdList.size() == 0) {
                Log.e("RmvRecordRuleRecAct", "Received empty recording rule id list");
                finish();
                return;
            }
        } else {
            // The ID is added as-is, so this list always holds exactly one entry and the dialog
            // uses the single-rule form.
            mInputId = intent.getStringExtra("inputId");
            final String ruleId = intent.getStringExtra("recording_rule_id");
            mRecordingRuleIdList.add(ruleId);
        }

        mFragment = setupFragment();
        mFragment.show(this.getFragmentManager(), "dialog");
    }

    /*package*/ RemoveRecordingRuleDialogFragment setupFragment() {
        RemoveRecordingRuleDialogFragment fragment = new RemoveRecordingRuleDialogFragment();
        Bundle arguments = new Bundle();
        // For example, three IDs give true and one ID gives false.
        if (mRecordingRuleIdList.size() > 1) {
            arguments.putBoolean("multiple_recording_rules", true);
        } else {
            arguments.putBoolean("multiple_recording_rules", false);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onDialogResult(int result, Intent intent) {
        final Context appContext = getApplicationContext();

        // 6: removal confirmed, 8: dialog closed without removal
        if (result == 6) {
            // Lookups and requests run on AsyncTask's shared background executor, away from the UI
            // thread. The callback is null, so no result is reported back. IDs whose rule is not
            // found are skipped.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    AmazonTvInputManager mAmazonTvInputManager = new AmazonTvInputManager((TvInputManager) getSystemService(Context.TV_INPUT_SERVICE));
                    boolean isValidAmazonTVPackage = RecordingRuleUtils.existValidAmazonTvInputInfo(mAmazonTvInputManager);
                    for (String recordingRuleId : mRecordingRuleIdList) {
                        final RecordingRuleModel ruleModel = RecordingRuleUtils
                                .getRecordingRuleById(recordingRuleId, appContext, isValidAmazonTVPackage);
                        if (ruleModel != null) {
                            RecordingRuleUtils.sendRecordingRuleRequest(TvRecordingRuleRequest.Operation.REMOVE, ruleModel.getTvRecordingRule(),
                                    RemoveRecordingRuleActivity.this, null, mInputId);
                        }
                    }
                }
            });
            // Called right after the loop is queued, so the removals carry on while the activity
            // closes.
            finish();
        } else if (result == 8) {
            finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal ends the activity, including one that follows a result that already called
        // finish.
        finish();
    }
}
