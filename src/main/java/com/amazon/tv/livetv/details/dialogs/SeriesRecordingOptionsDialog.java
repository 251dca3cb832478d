/*
 * Shows one action that opens the recording options screen for an existing series recording rule,
 * plus a dismiss button. newInstance stores the title, rule model and context through setters. The
 * title is displayed as given. The button passes the model's recording rule id and the stored
 * context to ActivityStarter.startRecordingOptions, then closes the dialog.
 */
package com.amazon.tv.livetv.details.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;

/**
 * This dialog shows specific series recording options to the user.
 * This is used when we are directly on a series recording. This is different from
 * {@link RecordSeriesOrEpisodeRecordingOptionsDialog} since that dialog allows you to choose
 * series recording OR episode recording options.
 */
public class SeriesRecordingOptionsDialog extends BaseDialogFragment {

    /**
     * Used unchanged as the dialog title. Unlike the airing-based dialogs, the caller supplies the
     * text directly.
     */
    private String mProgramTitle;
    private Context mContext;
    private RecordingRuleModel mRecordingRuleModel;

    /**
     * Button 1. If the rule model is null, no screen is started and only an error is logged. The
     * dialog is dismissed either way.
     */
    private final View.OnClickListener mSeriesRecordingOptionsButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRecordingRuleModel != null) {
                ActivityStarter.startRecordingOptions(mContext, mRecordingRuleModel.getRecordingRuleId());
            } else {
                Log.e("SeriesRecOptionsDialog", "Recording rule model is null in RecordingOptionsButtonAction");
            }
            dismiss();
        }
    };

    /**
     * The setters only store values, so their order here does not matter. Each field must be set
     * before the view is built or the button pressed.
     */
    public static SeriesRecordingOptionsDialog newInstance(String programTitle, RecordingRuleModel ruleModel,
                                                           Context context) {
        final SeriesRecordingOptionsDialog seriesRecordingOptionsDialog = new SeriesRecordingOptionsDialog();
        seriesRecordingOptionsDialog.setProgramTitle(programTitle);
        seriesRecordingOptionsDialog.setRecordingRuleModel(ruleModel);
        seriesRecordingOptionsDialog.setContext(context);
        return seriesRecordingOptionsDialog;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton1() {
        return mSeriesRecordingOptionsButtonClickListener;
    }

    @Override
    public View.OnClickListener getOnClickListenerButton2() {
        // Button 2 uses the base class's dismiss listener.
        return getOnDismissClickListener();
    }

    @Override
    public String getButtonText1() {
        return getString(R.string.series_recording_options);
    }

    @Override
    public String getButtonText2() {
        return getString(R.string.dismiss);
    }

    @Override
    public String getDialogTitle() {
        return mProgramTitle;
    }

    @Override
    public String getDescription1() {
        return getString(R.string.series_recording_options_desc_line1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Button 2 is the dismiss action, so focus starts there. If it is absent, only an error is
        // logged.
        View dismissButton = getButton2();
        if (dismissButton != null) {
            dismissButton.requestFocus();
        } else {
            Log.e("SeriesRecOptionsDialog", "dismissButton is null. Unable to request focus");
        }
    }

    public void setProgramTitle(String programTitle) {
        this.mProgramTitle = programTitle;
    }

    public void setRecordingRuleModel(RecordingRuleModel ruleModel) {
        this.mRecordingRuleModel = ruleModel;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
}
