/*
 * Holds the state and the two text lines of the primary play button and hands them to a scene by
 * data name. Each setter stores its value and then signals a change under the same name that
 * getTextSpan answers, so the scene re-reads only that entry. Getters turn null into empty text,
 * and the state goes out as a decimal string.
 */
package com.amazon.tv.livetv.details.providers;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;

/**
 * Data provider for the primary entitled button.
 */

public class EntitledPlayButtonDataProvider extends DataProviderV3 {

    private CharSequence mSecondaryText;
    /**
     * Starts at 1, the same value that clearData restores.
     */
    private int mButtonState = 1;
    private CharSequence mPrimaryText;

    @Override
    public CharSequence getTextSpan(String dataName, int[] indices, Node node) {
        // Unknown names give empty text rather than null.
        switch (dataName) {
            case "primaryEntitledState":
                return getButtonState();
            case "primaryText":
                return getPrimaryText();
            case "secondaryText":
                return getSecondaryText();
            default:
                return "";
        }
    }

    /**
     * Unlike the setters, it sends no change notification, so values already read by the scene
     * stay until a setter signals a change.
     */
    public void clearData() {
        mButtonState = 1;
        mPrimaryText = "";
        mSecondaryText = "";
    }

    public void setButtonState(int state) {
        mButtonState = state;
        notifyDataChanged("primaryEntitledState");
    }

    public void setPrimaryText(CharSequence primaryText) {
        mPrimaryText = primaryText;
        notifyDataChanged("primaryText");
    }

    public void setSecondaryText(CharSequence secondaryText) {
        mSecondaryText = secondaryText;
        notifyDataChanged("secondaryText");
    }

    public String getButtonState() {
        return Integer.toString(mButtonState);
    }

    public CharSequence getPrimaryText() {
        // Newlines become spaces, so "Watch\nNow" reads "Watch Now".
        if (mPrimaryText != null)
            return mPrimaryText.toString().replace('\n', ' ');
        else
            return "";
    }

    public CharSequence getSecondaryText() {
        if (mSecondaryText != null)
            return mSecondaryText;
        else
            return "";
    }
}
