package com.amazon.tv.livetv.interfaces;

import android.content.Intent;

/**
 * Interface for listeners to receive result codes from the user facing dialog
 */
public interface IDialogResultListener
{
    /**
     * Call back to listeners that can process the result code from a user facing dialog to
     * determine the current state.
     * @param resultCode
     * @param data
     */
    void onDialogResult(int resultCode, Intent data);
}
