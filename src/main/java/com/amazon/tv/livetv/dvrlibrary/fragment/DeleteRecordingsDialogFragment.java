/*
 * Two-button confirmation dialog for deleting one or several recordings. Its title, description
 * and first button label are chosen from two flags, mIsBulkDelete and mHasProtectedRecordings.
 * Either button reports request code 13 to the inherited listener with a delete_option extra and
 * then dismisses. The flags are stored in the arguments Bundle for recreation and also set
 * directly by newInstance.
 */
package com.amazon.tv.livetv.dvrlibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.R$string;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;

/**
 * The DeleteRecordingsDialogFragment class is the dialog for confirming the deletion of recordings.
 */

public class DeleteRecordingsDialogFragment extends BaseDialogFragment {
    private static final String TAG = "DeleteRec2ButtDialFrag";
    /**
     * Selects the protected variants of the title, the description and the single-item button
     * label.
     */
    private boolean mHasProtectedRecordings;
    /**
     * Makes button 1 read delete_all and report delete_all instead of delete.
     */
    private boolean mIsBulkDelete;

    /**
     * The Bundle keys written here must match the ones onCreate reads, or a recreated dialog falls
     * back to false for both flags.
     */
    public static DeleteRecordingsDialogFragment newInstance(boolean isBulkDelete, boolean hasProtectedRecordings) {
        DeleteRecordingsDialogFragment dialogFragment = new DeleteRecordingsDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_bulk_delete", isBulkDelete);
        args.putBoolean("has_protected_recordings", hasProtectedRecordings);
        dialogFragment.setArguments(args);
        dialogFragment.setBulkDelete(isBulkDelete);
        dialogFragment.setHasProtectedRecordings(hasProtectedRecordings);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flags when the system recreates this fragment with its empty constructor.
        if (getArguments() != null) {
            mIsBulkDelete = getArguments().getBoolean("is_bulk_delete");
            mHasProtectedRecordings = getArguments().getBoolean("has_protected_recordings");
        }
    }

    @Override
    public String getDialogTitle() {
        return getString(mHasProtectedRecordings
                ? R$string.delete_protected_recording : R$string.delete_recording);
    }

    @Override
    public String getDescription1() {
        return getString(mHasProtectedRecordings
                ? R$string.delete_recording_protected : R$string.delete_recording_not_protected);
    }

    @Override
    public String getButtonText1() {
        // The bulk flag wins over the protected flag for the label. For example, bulk=true with
        // protected=true still shows delete_all, while bulk=false with protected=true shows
        // delete_protected.
        if (mIsBulkDelete) {
            return getString(R$string.delete_all);
        }
        return getString(mHasProtectedRecordings
                ? R$string.delete_protected : R$string.delete);
    }

    @Override
    public String getButtonText2() {
        return getString(R$string.cancel_delete);
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mButtonDeleteListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return mButtonCancelListener;
    }


    private final View.OnClickListener mButtonDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mFragmentDialogListener != null) {
                Intent resultIntent = new Intent();
                // Only the bulk flag decides the reported option, so protected and unprotected
                // single deletions both report delete.
                resultIntent.putExtra("delete_option", mIsBulkDelete ? "delete_all" : "delete");
                mFragmentDialogListener.onDialogResult(
                        13, resultIntent);
            } else {
                Log.w(TAG, "DialogResultListener is null.");
            }
            dismiss();
        }
    };

    private final View.OnClickListener mButtonCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mFragmentDialogListener != null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("delete_option", "cancel_delete");
                mFragmentDialogListener.onDialogResult(
                        13, resultIntent);
            } else {
                Log.w(TAG, "DialogResultListener is null.");
            }
            dismiss();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancel gets the initial focus, so a reflexive confirm press does not delete anything.
        View buttonCancel = getButton2();
        if (buttonCancel != null) {
            buttonCancel.requestFocus();
        } else {
            Log.w(TAG, "cancelButton is null. Unable to request focus");
        }
    }

    public void setBulkDelete(boolean isBulkDelete) {
        this.mIsBulkDelete = isBulkDelete;
    }

    public void setHasProtectedRecordings(boolean hasProtectedRecorings) {
        this.mHasProtectedRecordings = hasProtectedRecorings;
    }
}
