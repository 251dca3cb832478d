/*
 * Confirmation dialog for deleting a batch of recordings that includes protected ones, offering up
 * to three choices through the button hooks of BaseDialogFragment. Each button's listener packs
 * one delete_option value into an Intent, passes it with request code 13 to the inherited
 * mFragmentDialogListener, and then dismisses. Button 1 exists only when mHasUnprotected is true:
 * its text getter returns null and onViewCreated hides its view otherwise. The flag travels both
 * in the arguments Bundle and through the setter, and onCreate reads it back from the arguments.
 */
package com.amazon.tv.livetv.dvrlibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.R$string;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;

public class DeleteBulkProtectedRecordingsDialogFragment extends BaseDialogFragment {
    private static final String TAG = "DelRec3ButtDialogFrag";
    /**
     * Read by getButtonText1 and onViewCreated to decide whether the first button is offered at
     * all.
     */
    private boolean mHasUnprotected;

    /**
     * The arguments Bundle is what onCreate reads after the system recreates the fragment. The
     * direct setter call makes the flag usable on this instance before onCreate runs.
     */
    public static DeleteBulkProtectedRecordingsDialogFragment newInstance(boolean hasUnprotected) {
        DeleteBulkProtectedRecordingsDialogFragment dialogFragment =
                new DeleteBulkProtectedRecordingsDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("has_unprotected", hasUnprotected);
        dialogFragment.setArguments(args);
        dialogFragment.setHasUnprotected(hasUnprotected);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag when the system recreates this fragment with its empty constructor.
        if (getArguments() != null) {
            mHasUnprotected = getArguments().getBoolean("has_unprotected");
        }
    }

    @Override
    public String getDialogTitle() {
        return getString(R$string.delete_recording);
    }

    @Override
    public String getDescription1() {
        return getString(R$string.delete_recording_protected);
    }

    @Override
    public String getButtonText1() {
        // A null label is returned for the hidden button, so no text is looked up for a choice
        // that is not offered.
        return mHasUnprotected ? getString(R$string.delete_all_unprotected) : null;
    }

    @Override
    public String getButtonText2() {
        return getString(R$string.delete_all);
    }


    @Override
    public String getButtonText3() {
        return getString(R$string.cancel_delete);
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mButtonDeleteAllUnprotectedListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return mButtonDeleteAllListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton3() {
        return mButtonCancelListener;
    }

    private final View.OnClickListener mButtonDeleteAllUnprotectedListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The result is reported only to a listener that exists; otherwise the click is just
            // logged.
            if (mFragmentDialogListener != null) {
                Intent resultIntent = new Intent();
                // The receiver tells the three buttons apart only by this delete_option string,
                // because all three use request code 13.
                resultIntent.putExtra("delete_option",
                        "delete_all_protected");
                mFragmentDialogListener.onDialogResult(
                        13, resultIntent);
            } else {
                Log.w(TAG, "DialogResultListener is null.");
            }
            // Dismissal happens whether or not a listener was there, so every button press closes
            // the dialog.
            dismiss();
        }
    };

    private final View.OnClickListener mButtonDeleteAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mFragmentDialogListener != null) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("delete_option",
                        "delete_all");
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
                resultIntent.putExtra("delete_option",
                        "cancel_delete");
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
        // Focus starts on Cancel, so an immediate select press reports cancel_delete rather than a
        // deletion.
        View buttonCancel = getButton3();
        if (buttonCancel != null) {
            buttonCancel.requestFocus();
        } else {
            Log.w(TAG, "cancelButton is null. Unable to request focus");
        }
        View buttonDeleteAllUnprotected = getButton1();
        if (buttonDeleteAllUnprotected != null) {
            // Visibility is set in both directions, so the view always matches the current flag.
            if (!mHasUnprotected) {
                buttonDeleteAllUnprotected.setVisibility(View.GONE);
            } else {
                buttonDeleteAllUnprotected.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setHasUnprotected(boolean hasUnprotected) {
        mHasUnprotected = hasUnprotected;
    }
}
