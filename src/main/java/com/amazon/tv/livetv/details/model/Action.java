/*
 * Holds a primary and a secondary text. Only the primary text can be replaced after construction,
 * and the protected mIsActionable flag starts as true for subclasses to read.
 */
package com.amazon.tv.livetv.details.model;

public class Action {
    private String mSecondaryText;
    private String mPrimaryText;
    protected boolean mIsActionable=true;

    public Action(String primaryText, String SecondaryText) {
        mPrimaryText = primaryText;
        mSecondaryText = SecondaryText;
    }

    public String getPrimaryText() {
        return mPrimaryText;
    }

    public String getSecondaryText() {
        return mSecondaryText;
    }

    public void setPrimaryText(String msg) {
        mPrimaryText =msg;
    }


}
