/*
 * Turns remote key presses on the station list editor into mode changes. Back leaves the active
 * mode, Menu opens advanced options and Play/Pause toggles the live preview. The red color button
 * enters ranking mode and the green one toggles sorting. On each event the handler reads the
 * ranking, sorting and advanced mode flags from their use cases and acts only on key-up. It
 * returns true when it consumes the key and false to let the view keep handling it.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import android.view.KeyEvent
import android.view.View
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource
import com.amazon.tv.livetv.utils.logInfo

open class DefaultKeyEventHandler(
    private val livePreviewDataSource: LivePreviewDataSource,
    private val sortStationListUseCase: SortStationListUseCase,
    private val rankingModeUseCase: RankingModeUseCase,
    private val advancedOptionsUseCase: AdvancedOptionsUseCase,
    private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository
): View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        val isUp = keyEvent.action == KeyEvent.ACTION_UP
        val isMenu = keyCode == KeyEvent.KEYCODE_MENU
        val isPlayPause = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        val isBack = keyCode == KeyEvent.KEYCODE_BACK
        val isColoredActionRed = keyCode == KeyEvent.KEYCODE_PROG_RED
        val isColoredActionGreen = keyCode == KeyEvent.KEYCODE_PROG_GREEN

        // The flags are read once, before any branch runs, so every check sees the mode state as
        // it was before this key changed it.
        val isRankingModeOn = rankingModeUseCase.isRanking().value
        val isSortingModeOn = sortStationListUseCase.isSorting.value
        val isAdvancedModeOn = advancedOptionsUseCase.isAdvancedMode.value

        return when {
            // Branch order sets priority. If ranking and sorting are both on, one Back exits only
            // ranking and a second Back exits sorting. A Back key-down goes to the else branch and
            // returns false even while a mode is active.
            isBack -> when {
                isUp && isRankingModeOn -> {
                    logInfo { "onKey() - Back button, disabling ranking mode" }
                    disableRankingMode()
                    true
                }
                isUp && isSortingModeOn -> {
                    logInfo { "onKey() - Back button, disabling sorting mode" }
                    disableSortingMode()
                    true
                }
                isUp && isAdvancedModeOn -> {
                    logInfo { "onKey() - Back button, disabling advanced options" }
                    disableAdvancedMode()
                }
                else -> {
                    logInfo { "onKey() - Back button, unhandled" }
                    false
                }
            }
            isMenu -> {
                logInfo { "onKey() - Menu button" }
                // Menu is consumed only on key-up while neither ranking nor sorting is on. If
                // advanced mode is already on, setAdvancedMode(true) is called again.
                if (!isUp || isRankingModeOn || isSortingModeOn) false
                else openAdvancedSettingsMenu()
            }
            isPlayPause -> {
                logInfo { "onKey() - Play/Pause button" }
                if (!isUp) false
                else showHideLivePreview()
            }
            isColoredActionRed -> {
                logInfo { "onKey() - Red action button :: bound to Move Channels action" }
                logInfo { "onKey() - Red action button :: isColorButtonSupported: ${stationGroupCapabilitiesRepository.isColorButtonSupported()}" }

                // Color buttons are only handled when the station group supports them
                if (!stationGroupCapabilitiesRepository.isColorButtonSupported()) {
                    false
                } else if (!isUp || isAdvancedModeOn || isSortingModeOn || isRankingModeOn) {
                    false
                } else {
                    rankingModeUseCase.enterRankingModeIfEligible()
                    true
                }
            }
            isColoredActionGreen -> {
                logInfo { "onKey() - Green action button :: bound to Sort Channels action" }
                logInfo { "onKey() - Green action button :: isColorButtonSupported: ${stationGroupCapabilitiesRepository.isColorButtonSupported()}" }

                // Color buttons are only handled when the station group supports them
                if (!stationGroupCapabilitiesRepository.isColorButtonSupported()) {
                    false
                } else if (!isUp || isAdvancedModeOn || isRankingModeOn) {
                    false
                } else {
                    sortStationListUseCase.toggleSort()
                    true
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Always returns true, so Play/Pause is consumed on every key-up even when the preview cannot
     * be turned on.
     */
    private fun showHideLivePreview(): Boolean {
        logInfo { "Play/Pause keyEvent is handled" }
        val previewEnabled = livePreviewDataSource.isPreviewEnabled.value
        // Live preview can be enabled only if a station is available for preview
        val canEnableLivePreview = livePreviewDataSource.liveStationForPreview.value != null
        // If the preview is on, it is set to false whatever the station. If it is off and a
        // station exists, it is set to true. If it is off with no station, it is set to false and
        // stays off.
        livePreviewDataSource.setPreviewEnabled(canEnableLivePreview && !previewEnabled)
        return true
    }

    private fun openAdvancedSettingsMenu(): Boolean {
        logInfo { "Menu keyEvent is handled" }
        advancedOptionsUseCase.setAdvancedMode(true)
        return true
    }

    private fun disableSortingMode() {
        return sortStationListUseCase.disableSortingMode()
    }

    private fun disableRankingMode() {
        return rankingModeUseCase.exitRankingMode()
    }

    private fun disableAdvancedMode(): Boolean {
        advancedOptionsUseCase.setAdvancedMode(false)
        return true
    }
}
