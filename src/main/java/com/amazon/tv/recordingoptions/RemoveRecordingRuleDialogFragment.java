/*
 * Confirmation dialog built on BaseDialogFragment: the text getters fill in its title, message and
 * two buttons, and both buttons go through answer(), which reports a fixed code to the host
 * listener, if one is set, and then closes the dialog.
 */
package com.amazon.tv.recordingoptions;

import android.view.View;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;

/**
 * Asks to confirm cancelling one or, with the "multiple_recording_rules" argument, several
 * recording rules. The host hears 6 for confirmed and 8 for kept.
 */
public class RemoveRecordingRuleDialogFragment extends BaseDialogFragment {

    /**
     * False when the fragment has no arguments, so a dialog created without a bundle uses the
     * single-rule message.
     */
    private boolean isMultiple() {
        return getArguments() != null && getArguments().getBoolean("multiple_recording_rules");
    }

    @Override
    public String getDialogTitle() {
        return getString(R.string.cancel_recording);
    }

    @Override
    public String getDescription1() {
        return getString(isMultiple() ? R.string.remove_recordings_confirm : R.string.remove_recording_confirm);
    }

    @Override
    public String getButtonText1() {
        // The confirm button reuses the title string.
        return getString(R.string.cancel_recording);
    }

    @Override
    public String getButtonText2() {
        return getString(R.string.cancel);
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return v -> answer(6);
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        return v -> answer(8);
    }

    /**
     * Only the code is reported, with null as the extra data; the dialog closes whether or not a
     * listener is attached.
     */
    private void answer(int result) {
        if (mFragmentDialogListener != null) {
            mFragmentDialogListener.onDialogResult(result, null);
        }
        dismiss();
    }
}
