/*
 * Opens the recording options screen for a program that already has a recording rule. On click the
 * action finds the rule for the clicked program through RecordingRuleUtils and starts the options
 * activity with that rule's id, or logs an error when no rule is found. The three builders differ
 * only in their class name; each sets the same recording_options label and builds the same action.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

public class RecordingOptionsButtonAction extends BaseClickableButtonAction {

    public RecordingOptionsButtonAction(Context context, BaseProgram baseProgram, int style, int drawable, String primaryText, String secondaryText, ProgramBaseAction.ActionClickListener listener) {
        super(context, baseProgram, style,drawable, primaryText, secondaryText,listener);
    }

    @Override
    public void onActionClicked(Object clickedObject) {
        super.onActionClicked(clickedObject);
        // The clicked object is cast without a type check, so it must be a BaseProgram; anything
        // else throws ClassCastException here, after the base handling has already run.
        RecordingRuleModel recordingRuleModel = RecordingRuleUtils.getRecordingRuleByProgram(
                (BaseProgram) clickedObject, mContext);
        if (recordingRuleModel != null) {
            // Only the rule id is handed to the options screen.
            ActivityStarter.startRecordingOptions(mContext, recordingRuleModel.getRecordingRuleId());
        } else {
            // No rule means nothing is started; the click only leaves this log entry.
            Log.e("RecOptionsButtonAction", "Recording rule model is null in RecordingOptionsButtonAction");
        }
    }

    /**
     * One of three builders whose output is identical; callers choose among them by name alone.
     */
    public static class IndividualRecordingOptionsBuilder extends Builder {

        public IndividualRecordingOptionsBuilder(Context context, BaseProgram baseProgram, int style, int drawable) {
            super(context, baseProgram, style, drawable);
            mPrimaryText = mContext.getString(R.string.recording_options);
        }

        public ProgramBaseAction build() {
            return new RecordingOptionsButtonAction(mContext, mBaseProgram, mActionType, mDrawableRes, mPrimaryText, mSecondaryText, mListener).getAction();
        }
    }

    public static class SeriesRecordingOptionsBuilder extends Builder {

        public SeriesRecordingOptionsBuilder(Context context, BaseProgram baseProgram, int style,
                int drawable) {
            super(context, baseProgram, style, drawable);
            mPrimaryText = mContext.getString(R.string.recording_options);
        }

        public ProgramBaseAction build() {
            return new RecordingOptionsButtonAction(mContext, mBaseProgram, mActionType, mDrawableRes,
                    mPrimaryText, mSecondaryText, mListener).getAction();
        }
    }

    public static class EpisodeRecordingOptionsBuilder extends Builder {

        public EpisodeRecordingOptionsBuilder(Context context, BaseProgram baseProgram, int style,
                int drawable) {
            super(context, baseProgram, style, drawable);
            mPrimaryText = mContext.getString(R.string.recording_options);
        }

        public ProgramBaseAction build() {
            return new RecordingOptionsButtonAction(mContext, mBaseProgram, mActionType, mDrawableRes,
                    mPrimaryText, mSecondaryText, mListener).getAction();
        }
    }
}
