/*
 * Opens the delete-recordings screen for a clicked RecordedProgram, passing its input id, getTifId
 * value and locked flag to ActivityStarter. Any other payload is logged and ignored, after the
 * outer listener has already been told about the click.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;

public class DeleteRecordingButtonAction extends BaseClickableButtonAction {

    public DeleteRecordingButtonAction(Context context, BaseProgram baseProgram, int actionType, int drawable, String primaryText, String secondaryText, ProgramBaseAction.ActionClickListener listener) {
        super(context, baseProgram, actionType, drawable, primaryText, secondaryText, listener);
    }
    @Override
    public void onActionClicked(Object data) {
        super.onActionClicked(data);
        if (!(data instanceof RecordedProgram)){
            Log.e("DltButtonAct","Object not an instance of Recorded Program. Not performing Delete Recording operation.");
            return;
        }
        RecordedProgram program = (RecordedProgram)data;
        // Runs on the clicking thread and starts the screen from the stored context, not the
        // application context.
        ActivityStarter.startDeleteRecordingsActivity(mContext,program.getInputId(), program.getTifId(),program.isLocked());
    }

    public static class DeleteRecordingButtonActionBuilder extends Builder{


        public DeleteRecordingButtonActionBuilder(Context context, BaseProgram baseProgram, int actionType, int drawableRes) {
            super(context, baseProgram, actionType, drawableRes);
            // The label is fixed. The program type is not checked at build time, so a
            // non-RecordedProgram payload only leads to a log entry when clicked.
            mPrimaryText =mContext.getString(R.string.delete_recording);
        }

        public ProgramBaseAction build() {
            return new DeleteRecordingButtonAction(mContext, mBaseProgram, mActionType, mDrawableRes, mPrimaryText, mSecondaryText, mListener).getAction();
        }
    }
}
