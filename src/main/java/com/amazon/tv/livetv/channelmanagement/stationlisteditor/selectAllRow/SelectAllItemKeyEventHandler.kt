/*
 * Handles remote key events on the select-all row. Releasing the centre key toggles the selection
 * of all filtered stations, and long-held up-key repeats are consumed. Every other event falls
 * through to the shared DefaultKeyEventHandler behaviour.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow

import android.view.KeyEvent
import android.view.View
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource
import com.amazon.tv.livetv.utils.logInfo

class SelectAllItemKeyEventHandler(
    private val selectAllFilteredStationsUseCase: SelectAllFilteredStationsUseCase,
    livePreviewDataSource: LivePreviewDataSource,
    sortStationListUseCase: SortStationListUseCase,
    rankingModeUseCase: RankingModeUseCase,
    advancedOptionsUseCase: AdvancedOptionsUseCase,
    stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
) : DefaultKeyEventHandler(
    livePreviewDataSource,
    sortStationListUseCase,
    rankingModeUseCase,
    advancedOptionsUseCase,
    stationGroupCapabilitiesRepository,
) {

    /**
     * Returns true when the event is consumed here; otherwise the result comes from the parent
     * handler.
     */
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        val isKeyUp = keyEvent.action == KeyEvent.ACTION_UP
        val isKeyDown = keyEvent.action == KeyEvent.ACTION_DOWN
        val isSelectKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        val isUpKey = keyCode == KeyEvent.KEYCODE_DPAD_UP
        val repeatCount = keyEvent.repeatCount
        return when {
            // Acting on release rather than press toggles once per click; the matching down event
            // goes to the parent handler.
            isSelectKey && isKeyUp -> {
                logInfo { "onKeyEvent() - toggle selection" }
                selectAllFilteredStationsUseCase.toggleSelection()
                true
            }
            // Holding up sends repeat counts 0, 1, 2 and so on; counts 0 and 1 still reach the
            // parent handler, while 2 and higher are consumed here.
            isUpKey && (isKeyUp || isKeyDown) && repeatCount > 1 -> {
                logInfo { "onKeyEvent(up) - ${keyEvent.action}, $repeatCount" }
                // Consume repeated up-key events
                true
            }
            else -> {
                // Receives centre-key down events, up-key events with a repeat count of 0 or 1,
                // and all other keys.
                super.onKey(view, keyCode, keyEvent)
            }
        }
    }

}
