/*
 * A secondary action that also carries an image resource id. BaseClickableButtonAction creates it
 * for action type 2 and passes its drawable argument here.
 */
package com.amazon.tv.livetv.details.model;

import com.amazon.livetv.contentservice.model.BaseProgram;

public class SecondaryButtonActionWithImage extends SecondaryButtonAction {
    /**
     * Set once in the constructor; there is no setter.
     */
    private int mActionImageRes;
    public SecondaryButtonActionWithImage(int actionImageRes, String primaryText, String SecondaryText,
                                          BaseProgram baseProgram, ActionClickListener actionClickListener) {
        super(primaryText, SecondaryText, baseProgram, actionClickListener);
        mActionImageRes = actionImageRes;
    }
    public int getActionImageRes(){
        return mActionImageRes;
    }
}
