/*
 * Confirmation dialog for removing recordings. The message text depends on the boolean argument
 * multiple_recordings. Each of the two buttons reports a fixed result code to the host activity,
 * when that activity implements IDialogResultListener, and then dismisses the dialog. The listener
 * is looked up in onActivityCreated, after the view exists, which is early enough because the
 * buttons can only be clicked later.
 */
package com.amazon.tv.livetv.dvrcontentviewer.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

/** Fragment to display Remove Recordings Dialog. */
public class RemoveRecordingsFragment extends DialogFragment {
    /**
     * Stays null when the host activity does not implement IDialogResultListener; the buttons then
     * only log a warning and dismiss.
     */
    private IDialogResultListener mDialogListener;
    private final View.OnClickListener mButtonRemoveRecordingListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mDialogListener != null) {
                // Confirm passes result code 7 with no data; cancel passes 9.
                mDialogListener.onDialogResult(7, null);
            } else {
                Log.w("RemoveRecFrag", "DialogResultListener is null.");
            }
            dismiss();
        }
    };
    private final View.OnClickListener mButtonCancelRemoveRecordingsListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mDialogListener != null) {
                mDialogListener.onDialogResult(9, null);
            } else {
                Log.w("RemoveRecFrag", "DialogResultListener is null.");
            }
            dismiss();
        }
    };
    /**
     * Defaults to false, so the single-recording message is shown when there are no arguments or
     * the key is absent, since Bundle.getBoolean returns false for a missing key.
     */
    private boolean mRemoveMultiple;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Activity activity = getActivity();
        if (activity instanceof IDialogResultListener) {
            mDialogListener = (IDialogResultListener) activity;
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly
        final View view =
                inflater.inflate(R.layout.remove_recordings_fragment, container, false);
        final TextView confirmMessage = (TextView) view.findViewById(R.id.confirm_message);
        if (getArguments() != null) {
            mRemoveMultiple = getArguments().getBoolean("multiple_recordings");
        }
        confirmMessage.setText(
                mRemoveMultiple
                        ? getText(R.string.remove_recordings_confirm)
                        : getText(R.string.remove_recording_confirm));

        ((Button) view.findViewById(R.id.confirm)).setOnClickListener(mButtonRemoveRecordingListener);
        ((Button) view.findViewById(R.id.cancel))
                .setOnClickListener(mButtonCancelRemoveRecordingsListener);
        return view;
    }

    /**
     * (non-Javadoc)
     *
     * @see DialogFragment#getTheme()
     */
    @Override
    public int getTheme() {
        // Styles the dialog window with DialogTheme instead of the default dialog theme.
        return R.style.DialogTheme;
    }
}
