/*
 * Toggles the lock on a single recorded program. On a click with a RecordedProgram payload, a
 * locked recording is unlocked and an unlocked one is locked, through RecordingOperationHandler.
 * The builder labels the button from an isProtected flag and refuses any program that is not a
 * RecordedProgram.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;

public class ProtectOrUnprotectRecordingButtonAction extends BaseClickableButtonAction {

    public ProtectOrUnprotectRecordingButtonAction(Context context, BaseProgram baseProgram, int actionType, int drawable, String primaryText, String secondaryText, ProgramBaseAction.ActionClickListener listener) {
        super(context, baseProgram, actionType, drawable, primaryText, secondaryText, listener);
    }

    @Override
    public void onActionClicked(Object data) {
        super.onActionClicked(data);
        if (!(data instanceof RecordedProgram)){
            Log.e("ProUnproRecButtonAction","Object not an instance of Recorded Program. Not performing Protect or Unprotect Recording operation.");
            return;
        }
        RecordedProgram program = (RecordedProgram)data;
        // The direction is decided from the payload's locked state at click time, not from the
        // isProtected flag given to the builder.
        if (program.isLocked()){
            // Runs directly on the clicking thread rather than on the executor, and passes null as
            // the last argument.
            RecordingOperationHandler.unlockRecording(mContext.getApplicationContext(), program.getInputId(), program.getVersion(), Long.valueOf(program.getTifId()), null);
        }else{
            RecordingOperationHandler.lockRecording(mContext.getApplicationContext(), program.getInputId(), program.getVersion(), Long.valueOf(program.getTifId()), null);
        }
    }

    public static class ProtectOrUnprotectRecordingButtonActionBuilder extends Builder{


        public ProtectOrUnprotectRecordingButtonActionBuilder(Context context, BaseProgram baseProgram, int actionType, int drawableRes, boolean isProtected) {
            super(context, baseProgram, actionType, drawableRes);
            mPrimaryText =mContext.getString( isProtected?R.string.unprotect_recording:R.string.protect_recording);
        }

        public ProgramBaseAction build() {
            // Checked at build time, so a wrong program type fails at once with an exception
            // instead of only logging when clicked.
            if(!(mBaseProgram instanceof RecordedProgram)){
                throw new IllegalArgumentException("Base program needs to be instance of Recorded program.");
            }
            return new ProtectOrUnprotectRecordingButtonAction(mContext, mBaseProgram, mActionType, mDrawableRes, mPrimaryText, mSecondaryText, mListener).getAction();
        }

    }
}
