/*
 * Called by ScreenManager once back has emptied its screen stack.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

public interface ExitListener {

    void exit();
}
