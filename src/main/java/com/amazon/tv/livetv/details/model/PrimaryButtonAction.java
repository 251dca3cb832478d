/*
 * A program-bound action that also carries a progress value, which stays UNDEFINED (-1) until
 * setProgress is called.
 */
package com.amazon.tv.livetv.details.model;

import com.amazon.livetv.contentservice.model.BaseProgram;

public class PrimaryButtonAction extends ProgramBaseAction {

    public static int UNDEFINED = -1;
    /**
     * Starts at UNDEFINED; setProgress makes no range check.
     */
    private int mProgress = UNDEFINED;

    public PrimaryButtonAction(String primaryText, String SecondaryText,
                               BaseProgram program, ActionClickListener actionClickListener) {
        super(primaryText, SecondaryText, program, actionClickListener);
    }


    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}
