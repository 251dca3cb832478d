/*
 * Receives back key releases forwarded by a MenuScreenLayout.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

public interface BackListener {

    void onBack();
}
