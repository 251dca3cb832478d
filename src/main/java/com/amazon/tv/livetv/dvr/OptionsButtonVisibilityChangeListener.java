package com.amazon.tv.livetv.dvr;

/**
 * ManageRecordingsActivity passes the value unchanged to View.setVisibility.
 */
public interface OptionsButtonVisibilityChangeListener {

    /**
     * Options button visibility change listener when focus changes between recordings
     * to show or hide the options button on the UI
     *
     * @param visibility the value of visibility
     */
    void onOptionButtonVisibilityChange(int visibility);
}
