/*
 * Handles key presses for one filter item in the channel list. Back on a non-ALL filter sends
 * focus back to ALL through FilterFocusPositionDataSource. Right and Down are gated by the item's
 * last and empty flags and by the repository's loading state. Every other key goes to the
 * inherited DefaultKeyEventHandler.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import android.view.KeyEvent
import android.view.View

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource
import com.amazon.tv.livetv.utils.logInfo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Handles D-pad controls for channel list filters.
 */
class FilterKeyEventHandler @AssistedInject constructor(
    @Assisted private val filterItem: FilterListItem.FilterType,
    livePreviewDataSource: LivePreviewDataSource,
    sortStationListUseCase: SortStationListUseCase,
    rankingModeUseCase: RankingModeUseCase,
    advancedOptionsUseCase: AdvancedOptionsUseCase,
    private val filterFocusPositionDataSource: FilterFocusPositionDataSource,
    private val stationListRepository: LiveStationsWriteBackRepository,
    stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
) : DefaultKeyEventHandler(
        livePreviewDataSource,
        sortStationListUseCase,
        rankingModeUseCase,
        advancedOptionsUseCase,
        stationGroupCapabilitiesRepository,
    ) {

    /**
     * This is read from the repository on each access, so a key press sees the current loading
     * state and not the state at construction.
     */
    private val isLoading: Boolean
        get() = stationListRepository.isLoading.value

    /**
     * Returning true marks the event as consumed, so the view's own focus movement does not run.
     * Returning false lets it through.
     */
    override fun onKey(v: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        val keyUp = keyEvent.action == KeyEvent.ACTION_UP
        val keyBack = keyCode == KeyEvent.KEYCODE_BACK
        val keyRight = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        val keyDown = keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        // ALL is left out of the Back branch, so Back on ALL falls through to the default
        // handling.
        val filterAll = filterItem.filter == LiveStationFilter.ALL

        // The branches are checked in order. Right and Down return at once without reaching super.
        // For example, Down on an empty filter returns true and is swallowed.
        when {
            // Back on a filter other than ALL is consumed; on release, focus returns to ALL
            keyBack && !filterAll -> {
                // Both the down and up events of Back are consumed, but the reset runs only on
                // release, so one press resets focus once.
                if (keyUp) {
                    logInfo { "onKey(back) - back to ALL" }
                    filterFocusPositionDataSource.resetFocusPosition()
                } else {
                    logInfo { "onKey(back) - ignore" }
                }
                return true
            }
            // Disable right if item is the last.
            keyRight -> return filterItem.isLast
            // Disable down if filter is empty or stations are still loading
            keyDown -> return filterItem.isEmpty || isLoading
            // Otherwise use default behavior
            else -> return super.onKey(v, keyCode, keyEvent)
        }
    }
}
