/*
 * Handles a request to remove recordings that arrives as an intent whose data path is
 * "/removeRecording". It parses the URI into a directive, shows a confirmation dialog fragment,
 * and closes itself when the input is invalid, the dialog is dismissed or a result comes back. On
 * confirmation, the string ids are mapped to TIF recorded-program ids off the main thread.
 * RecordingOperationHandler then removes them and reports success or failure through the callback,
 * which shows a toast.
 */
package com.amazon.tv.livetv.dvrcontentviewer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrcontentviewer.fragment.RemoveRecordingsFragment;
import com.amazon.tv.livetv.dvrcontentviewer.model.RemoveRecordingsDirectiveModel;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;
import com.amazon.tv.livetv.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to remove recordings, invoked on receiving the intent for removing recordings.
 * Displays a fragment for the user to confirm their selection
 */
public class RemoveRecordingsActivity extends Activity implements IDialogResultListener, DialogInterface.OnDismissListener {
    private static final String TAG = "RmvRecordRuleRecAct";
    private RemoveRecordingsFragment mFragment;
    private String mInputId;
    /**
     * Set in onCreate and read later by the background removal task, so onCreate must run first.
     */
    private ArrayList<String> mIdList;
    /**
     * Uses the application context for its toasts, so they can still appear after this activity
     * has finished.
     */
    private RecordingOperationHandler.RecordingOperationCallback mRecordingOperationCallback
            = new RecordingOperationHandler.RecordingOperationCallback() {
        @Override
        public void onRecordingOperationSucceeded(boolean primaryRecording) {
            Toaster.toast(getApplicationContext(),getString(R.string.remove_successful));
        }

        @Override
        public void onRecordingOperationFailed(boolean primaryRecording, int resultCode) {
            Toaster.toast(getApplicationContext(),getString(R.string.remove_failed));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (null != data && "/removeRecording".equals(data.getPath())) {
            RemoveRecordingsDirectiveModel removeRecordingsDirectiveModel = RemoveRecordingsDirectiveModel.build(data);

            // Only directives whose source id equals 100 are accepted; any other value, or a URI
            // that fails to parse, ends the activity.
            if (removeRecordingsDirectiveModel != null && removeRecordingsDirectiveModel.getSourceId() == 100) {
                mIdList = removeRecordingsDirectiveModel.getIdList();
                mInputId = removeRecordingsDirectiveModel.getInputId();

                if (mIdList != null && mIdList.size() > 0) {
                    mFragment = setupFragment();

                    Bundle arguments = new Bundle();
                    // Tells the dialog whether to word its prompt for several recordings. For
                    // example, three ids give true and a single id gives false.
                    arguments.putBoolean("multiple_recordings", mIdList.size() > 1);
                    mFragment.setArguments(arguments);

                    mFragment.show(getFragmentManager(), "dialog");
                } else {
                    Log.e(TAG, "Received empty id list");
                    finish();
                }
            } else {
                Log.e(TAG, "Received invalid directive model");
                finish();
            }
        } else {
            Log.e(TAG, "Received invalid data");
            finish();
        }
    }

    RemoveRecordingsFragment setupFragment() {
        return new RemoveRecordingsFragment();
    }

    @Override
    public void onDialogResult(int resultCode, Intent intent) {
        // Result code 7 starts the removal on a background thread and finishes immediately,
        // without waiting for it to complete. Result code 9 only finishes. Any other code leaves
        // the activity open.
        if (resultCode == 7) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    removeRecordings(mIdList);
                }
            });
            finish();
        } else if (resultCode == 9) {
            finish();
        }
    }

    /**
     * Dismissing the dialog, for example with back, also closes the activity, so it never stays
     * visible without its dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    /**
     * Runs on an AsyncTask thread. Each string id is converted into one TIF recorded-program id,
     * and the whole list is passed to RecordingOperationHandler in a single call together with
     * mInputId.
     */
    void removeRecordings(ArrayList<String> idList) {
        final Context appContext = getApplicationContext();
        final List<Long> recordedProgramIds = new ArrayList<>();
        for (final String id : idList) {
                recordedProgramIds.add(DvrUtils.getTifRecordedProgramId(appContext, id));
        }
        Log.i(TAG, "recordedProgramIds size: " + recordedProgramIds.size());
        // An empty list skips the handler call entirely, so in that case neither a success toast
        // nor a failure toast is shown.
        if (recordedProgramIds.size() > 0) {
            RecordingOperationHandler.removeRecordingsList(getApplicationContext(), mInputId, recordedProgramIds, mRecordingOperationCallback);
        } else {
            Log.i(TAG, "received empty recorded program id list");
        }
    }
}
