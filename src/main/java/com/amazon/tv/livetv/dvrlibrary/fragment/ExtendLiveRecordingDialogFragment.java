/*
 * Dialog that asks whether to extend a live program's recording by the current padding time. Don't
 * extend (button 1) and Add (button 3) report request code 15 to the inherited listener, with
 * is_extend_requested_result set to false or true, and then dismiss. Cancelling the dialog reports
 * false the same way. Edit (button 2) keeps the dialog open and starts the extension-time settings
 * activity through the host activity. The program airing and padding time are set only through the
 * setters, and the text getters dereference both without null checks.
 */
package com.amazon.tv.livetv.dvrlibrary.fragment;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.amazon.livetv.contentservice.R$string;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.tv.livetv.dvrlibrary.ExtensionTimeOptions;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment used to display the content of the options dialog, to extend, edit or not extend
 * the recording extension option
 */
public class ExtendLiveRecordingDialogFragment extends BaseDialogFragment {

    private ProgramAiring mProgramAiring;
    /**
     * Supplies the label of the Add button and is handed to the settings activity as the
     * padding_time extra.
     */
    private ExtensionTimeOptions mPaddingTime;

    /**
     * Use this factory method to create an instance of this fragment.
     *
     * @param programAiring - extendable program.
     * @param paddingTime   - current padding value.
     * @return Instance of {@link ExtendLiveRecordingDialogFragment}.
     */
    public static ExtendLiveRecordingDialogFragment newInstance(ProgramAiring programAiring, ExtensionTimeOptions paddingTime) {
        ExtendLiveRecordingDialogFragment dialogFragment = new ExtendLiveRecordingDialogFragment();
        dialogFragment.setProgramAiring(programAiring);
        dialogFragment.setPaddingTime(paddingTime);
        return dialogFragment;
    }

    @Override
    protected String getDialogTitle() {
        return getString(R$string.extend_dialog_title);
    }

    @Override
    protected String getDescription1() {
        return getString(R$string.extend_dialog_message);
    }

    @Override
    protected String getDescription2() {
        return createProgramTitleWithStartAndEndTime();
    }

    @Override
    protected String getButtonText1() {
        return getString(R$string.extend_dialog_dont_extend_button);
    }

    @Override
    protected String getButtonText2() {
        return getString(R$string.extend_dialog_edit_button);
    }

    @Override
    protected String getButtonText3() {
        // The padding option's own text fills the placeholder of the Add button label.
        return getString(R$string.extend_dialog_add_button, mPaddingTime.getText());
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton1() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent().putExtra("is_extend_requested_result", false);
                if (mFragmentDialogListener != null) {
                    mFragmentDialogListener.onDialogResult(15, data);
                } else {
                    Log.w("ExtndLiveRecDialogFrag", "Dialog result listener is null");
                }
                dismiss();
            }
        };
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton2() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Don't dismiss on this button click, the result goes back to the activity
                Intent intent = new Intent();
                // The target activity is addressed by class name inside the current package, so
                // getActivity() must be non-null when this runs.
                intent.setComponent(new ComponentName(getActivity(), "com.amazon.tv.livetv.dvr.ExtensionTimeSettingActivity"));
                intent.putExtra("padding_time", mPaddingTime);
                // Request code 1 goes to the host activity's onActivityResult, not to
                // mFragmentDialogListener.
                getActivity().startActivityForResult(intent, 1);
            }
        };
    }

    @Override
    protected View.OnClickListener getOnClickListenerButton3() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent().putExtra("is_extend_requested_result", true);
                if (mFragmentDialogListener != null) {
                    mFragmentDialogListener.onDialogResult(15, data);
                } else {
                    Log.w("ExtndLiveRecDialogFrag", "Dialog result listener is null");
                }
                dismiss();
            }
        };
    }

    /**
     * Builds the second description line from the title and the start and end times. The times
     * come from getStartTime and getEndTime, read as epoch milliseconds by Date.
     */
    private String createProgramTitleWithStartAndEndTime() {
        SimpleDateFormat df = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "hmm"), Locale.getDefault());

        String programTitle = mProgramAiring.getTitle();
        Date programStartDate = new Date(mProgramAiring.getStartTime());
        Date programEndDate = new Date(mProgramAiring.getEndTime());

        // With the 24-hour setting both times use skeleton Hm. Otherwise the start uses hm and the
        // end uses hma, so only the end time asks for the am/pm field.
        boolean twentyFour = DateFormat.is24HourFormat(getActivity());
        df.applyPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), twentyFour ? "Hm" : "hm"));
        String programStartTimeStr = df.format(programStartDate);
        df.applyPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), twentyFour ? "Hm" : "hma"));
        String programEndTimeStr = df.format(programEndDate);

        // Three arguments fill the format string in order: title, formatted start, formatted end.
        return getString(R$string.program_title_with_start_and_end_time, programTitle, programStartTimeStr, programEndTimeStr);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intent data = new Intent();
        data.putExtra("is_extend_requested_result", false);
        IDialogResultListener listener = mFragmentDialogListener;
        if (listener != null) {
            listener.onDialogResult(15, data);
        } else {
            Log.w("ExtndLiveRecDialogFrag", "Dialog result listener is null");
        }
    }

    public void setProgramAiring(ProgramAiring programAiring) {
        mProgramAiring = programAiring;
    }

    public void setPaddingTime(ExtensionTimeOptions paddingTime) {
        mPaddingTime = paddingTime;
    }
}
