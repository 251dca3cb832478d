/*
 * Shows a one-button notice about poor recording quality and reports the outcome to the hosting
 * activity. Pressing the button reports true and then dismisses; cancelling reports false. Both
 * paths go through one helper that sends request code 17 with a boolean "poor_quality_result"
 * extra.
 */
package com.amazon.tv.dvrplayer.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

public class PoorRecordingQualityDialog extends BaseDialogFragment {
    public static PoorRecordingQualityDialog newInstance() {
        return new PoorRecordingQualityDialog();
    }

    @Override
    protected String getButtonText1() {
        return getString(R.string.ok_button_text);
    }

    @Override
    protected String getDialogTitle() {
        return getString(R.string.poor_recording_quality_title);
    }

    @Override
    protected String getDescription1() {
        return getString(R.string.poor_recording_quality_dialog_description);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyDialogResult(false);
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton1() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is sent before dismiss(), so the activity receives true while the
                // fragment is still attached.
                notifyDialogResult(true);
                dismiss();
            }
        };
    }

    private void notifyDialogResult(boolean result) {
        // The host activity must implement IDialogResultListener; if it does not, this cast throws
        // ClassCastException.
        IDialogResultListener listener = (IDialogResultListener) getActivity();
        Intent data = new Intent();
        data.putExtra("poor_quality_result", result);
        listener.onDialogResult(17, data);
    }
}
