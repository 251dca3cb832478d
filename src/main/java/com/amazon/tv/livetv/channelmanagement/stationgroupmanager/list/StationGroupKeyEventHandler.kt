/*
 * Handles a remote key event on a station group row; StationGroupDataViewModel passes each event
 * with its own group and the row's focus state.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import android.content.Context
import android.view.KeyEvent

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

internal interface StationGroupKeyEventHandler {
    fun handleKeyEvent(
        context: Context,
        stationGroup: LiveTvSourcesStationGroup,
        keyEvent: KeyEvent,
        focused: Boolean
    ): Boolean
}
