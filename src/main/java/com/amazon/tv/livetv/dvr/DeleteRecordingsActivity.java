/*
 * Shows a delete-recordings confirmation dialog and carries out the choice made in it. onCreate
 * injects the RecordedProgramManager, copies the intent extras into fields, and picks one of two
 * dialogs from those flags. The dialog answers through onDialogResult with request code 13 and a
 * delete_option string. Bulk options look up recording ids on a lazily created single-thread
 * executor and then remove them, while a single delete removes one recording directly on the
 * calling thread. Dismissal finishes the activity, and onDestroy shuts the executor down.
 */
package com.amazon.tv.livetv.dvr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrlibrary.events.RemoveRecentRecordedProgramEvent;
import com.amazon.tv.livetv.dvrlibrary.fragment.DeleteBulkProtectedRecordingsDialogFragment;
import com.amazon.tv.livetv.dvrlibrary.fragment.DeleteRecordingsDialogFragment;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DeleteRecordingsActivity extends Activity implements IDialogResultListener, DialogInterface.OnDismissListener {

    private static final String TAG = "DeleteRecordingActivity";

    private String mProgramId;
    private String mRecordedProgramTifId;
    private String mInputId;
    private boolean mIsBulkDelete;
    private boolean mHasProtectedRecordings;
    private boolean mHasUnprotectedRecordings;
    private ProgramType mProgramType;
    /**
     * Created only when a bulk delete is chosen, so it stays null after a cancel or a single
     * delete; onDestroy relies on that null check.
     */
    private ExecutorService mExecutorService;

    @Inject
    RecordedProgramManager mRecordedProgramManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GordonUiComponent.get().inject(this);
        // Must run before setUpFragment, which chooses the dialog from the flags set here; missing
        // boolean extras default to false.
        getIntentValues(getIntent());
        setUpFragment().show(getFragmentManager(), "dialog");
    }

    BaseDialogFragment setUpFragment() {
        // Only a bulk delete with protected recordings gets the dedicated dialog, which is told
        // whether unprotected ones also exist; for example, bulk=false with protected=true gives
        // DeleteRecordingsDialogFragment.newInstance(false, true).
        if (this.mIsBulkDelete && mHasProtectedRecordings) {
            return DeleteBulkProtectedRecordingsDialogFragment.newInstance(mHasUnprotectedRecordings);
        } else {
            return
                    DeleteRecordingsDialogFragment.newInstance(this.mIsBulkDelete, this.mHasProtectedRecordings);
        }
    }

    private void getIntentValues(Intent intent) {
        mProgramId = intent.getStringExtra("programId");
        mIsBulkDelete = intent.getBooleanExtra("is_bulk_delete", false);
        mHasProtectedRecordings = intent.getBooleanExtra("has_protected_recordings", false);
        mInputId = intent.getStringExtra("inputId");
        mRecordedProgramTifId = intent.getStringExtra("recording_id");
        mHasUnprotectedRecordings = intent.getBooleanExtra("has_unprotected_recordings", false);
        // A missing programType extra maps to ProgramType.UNKNOWN, and any non-null string is
        // converted by ProgramType.getProgramType.
        String programType = intent.getStringExtra("programType");
        if (programType != null) {
            mProgramType = ProgramType.getProgramType(programType);
        } else {
            mProgramType = ProgramType.UNKNOWN;
        }
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Results with any other request code are ignored, and a null or unrecognised
        // delete_option is only logged, without calling finish.
        if (requestCode == 13) {
            String deleteOption = data.getStringExtra("delete_option");
            if (deleteOption != null) {
                switch (deleteOption) {
                    case "cancel_delete":
                        finish();
                        break;
                    case "delete_all_protected":
                        // The id lookup runs on the executor rather than on the thread delivering
                        // the dialog result; queued tasks run one at a time in submission order.
                        getExecutorService().submit(new Runnable() {
                            @Override
                            public void run() {
                                // Both bulk branches pass false as the second argument and differ
                                // in the third (false here, true for delete_all); nothing is
                                // removed when the returned list is null or empty.
                                List<Long> recordingIdList = mRecordedProgramManager.getAllRecordedProgramTifIdsForAmzId(mProgramId, false, false, mProgramType);
                                if (recordingIdList != null && !recordingIdList.isEmpty()) {
                                    String.format("Deleting %d recorded programs for programId : %s", recordingIdList.size(), mProgramId);
                                    // Passes a null callback, so no
                                    // RemoveRecentRecordedProgramEvent is posted for this option.
                                    RecordingOperationHandler.removeRecordingsList(getApplicationContext(), mInputId, recordingIdList, null);
                                } else {
                                    String.format("'Delete All Unprotected' list is empty. Won't delete anything for programId : %s", mProgramId);
                                }
                            }
                        });
                        break;
                    case "delete_all":
                        getExecutorService().submit(new Runnable() {
                            @Override
                            public void run() {
                                List<Long> recordingIdList = mRecordedProgramManager.getAllRecordedProgramTifIdsForAmzId(mProgramId, false, true, mProgramType);
                                if (recordingIdList != null && !recordingIdList.isEmpty()) {
                                    String.format("Deleting %d recorded programs for programId : %s", recordingIdList.size(), mProgramId);
                                    // Only this bulk option passes mRecordingOperationCallback, so
                                    // only it posts a RemoveRecentRecordedProgramEvent after a
                                    // successful removal.
                                    RecordingOperationHandler.removeRecordingsList(getApplicationContext(), mInputId, recordingIdList, mRecordingOperationCallback);
                                } else {
                                    String.format("'Delete All' list is empty. Won't delete anything for programId : %s", mProgramId);
                                }
                            }
                        });
                        break;
                    case "delete":
                        // The single-recording path does not use the executor; Long.parseLong
                        // throws NumberFormatException if the recording_id extra is not a decimal
                        // long.
                        if (mRecordedProgramTifId != null) {
                            String.format("Deleting Recorded program Tif Id : %s", mRecordedProgramTifId);
                            RecordingOperationHandler.removeRecording(
                                    getApplicationContext(),
                                    mInputId,
                                    Long.parseLong(mRecordedProgramTifId));
                        } else {
                            Log.e(TAG, "Recorded program Tif Id is null");
                        }
                        break;
                    default:
                        Log.e(TAG, "unknown delete option sent from fragment");
                        break;
                }
            } else {
                Log.e(TAG, "deleteOption is null");
            }
        }
    }

    /**
     * Returns the activity's single-thread executor, creating it on first use.
     */
    ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    /**
     * The field initializer runs when the activity is constructed, so the callback exists before
     * any dialog result arrives. Success posts a RemoveRecentRecordedProgramEvent for mProgramId
     * on the default EventBus, and failures are ignored.
     */
    private RecordingOperationHandler.RecordingOperationCallback mRecordingOperationCallback =
            new RecordingOperationHandler.RecordingOperationCallback() {
                @Override
                public void onRecordingOperationSucceeded(boolean isDeleteRequest) {
                    EventBus.getDefault().post(new RemoveRecentRecordedProgramEvent(mProgramId));
                }

                @Override
                public void onRecordingOperationFailed(boolean isDeleteRequest, int operationErrorCode) {
                }
            };

    @Override
    protected void onDestroy() {
        // shutdown lets already queued lookups and removals finish but rejects new submissions;
        // the null check covers activities where no bulk delete ran.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishes the activity when a dialog notifies this listener that it was dismissed.
        finish();
    }
}
