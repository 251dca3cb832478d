/*
 * Routes D-pad, Enter and Back presses on one station row to ranking actions or to selection and
 * focus changes, depending on whether ranking mode is active. In ranking mode, up and down move
 * the station, right focuses the move submenu, and Back or Enter leaves ranking. Otherwise Enter
 * toggles this station's selection, Back focuses the select-all row and right focuses the action
 * menu. Unclaimed keys fall through to the shared default handler.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import android.view.KeyEvent
import android.view.View

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource
import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles key events for a single station item.
 */
class StationItemKeyEventHandler(
    private val stationId: String,
    private val coroutineScope: CoroutineScope,
    private val viewFocusRequester: ViewFocusRequester,
    livePreviewDataSource: LivePreviewDataSource,
    sortStationListUseCase: SortStationListUseCase,
    private val rankingModeUseCase: RankingModeUseCase,
    advancedOptionsUseCase: AdvancedOptionsUseCase,
    private val toggleStationSelectionUseCase: ToggleStationSelectionUseCase,
    stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository

) : DefaultKeyEventHandler(
    livePreviewDataSource,
    sortStationListUseCase,
    rankingModeUseCase,
    advancedOptionsUseCase,
    stationGroupCapabilitiesRepository
    ) {

    /**
     * Reads the current ranking flag on each call, so every branch below sees the mode at the
     * moment of this key event.
     */
    private fun isRanking() = rankingModeUseCase.isRanking().value

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        val keyIsEnter = keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        val keyIsUp = keyEvent.action == KeyEvent.ACTION_UP
        val keyIsDown = keyEvent.action == KeyEvent.ACTION_DOWN
        val arrowUp = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP
        val arrowDown = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        val back = keyEvent.keyCode == KeyEvent.KEYCODE_BACK
        val arrowRight = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        // Zero for the first down event of a press; Android raises it for each auto-repeated down
        // while the key is held.
        val holding = keyEvent.repeatCount
        val ret = when {

            // Handle Ranking mode
            // If we are ranking
            isRanking() && arrowUp -> {
                // Ranks on release or on auto-repeat, never on the first down: a tap (down with 0,
                // then up) moves one step, while holding moves once per repeat and once more on
                // release.
                if (keyIsUp || (keyIsDown && holding > 0)) {
                    logInfo { "onKey() - rank up" }
                    rankingModeUseCase.rankUp()
                }
                // Returns true for both down and up, so the whole press is consumed and the list
                // does not move focus itself.
                true
            }
            isRanking() && arrowDown -> {
                if (keyIsUp || (keyIsDown && holding > 0)) {
                    logInfo { "onKey() - rank down" }
                    rankingModeUseCase.rankDown()
                }
                true
            }
            isRanking() && arrowRight -> {
                if (keyIsDown) {
                    logInfo { "onKey() - request move submenu focus" }
                    viewFocusRequester.requestMoveSubmenuFocus()
                }
                true
            }
            isRanking() && (back || keyIsEnter) -> {
                // Exits on release only, so the matching down is consumed without effect.
                if (keyIsUp) {
                    logInfo { "onKey() - exit ranking mode" }
                    rankingModeUseCase.exitRankingMode()
                }
                true
            }

            // Not ranking mode
            !isRanking() && keyIsUp && keyIsEnter -> {
                logInfo { "onKey() - toggle selection" }
                // The toggle runs asynchronously in the given scope, so onKey returns true before
                // the selection has changed.
                coroutineScope.launch { toggleStationSelectionUseCase.toggleSelection(stationId) }

                true
            }
            !isRanking() && back -> {
                if (keyIsUp) {
                    logInfo { "onKey() - Back button :: switch focus to select all row" }
                    viewFocusRequester.requestSelectAllRowFocus()
                }
                true
            }
            // Enable switching of focus between station list and action menus.
            arrowRight -> {
                if (keyIsDown) {
                    logInfo { "onKey() - Right button :: switch focus to action menu" }
                    viewFocusRequester.requestActionMenuFocus()
                }
                true
            }
            else -> super.onKey(view, keyCode, keyEvent)
        }
        return ret
    }
}
