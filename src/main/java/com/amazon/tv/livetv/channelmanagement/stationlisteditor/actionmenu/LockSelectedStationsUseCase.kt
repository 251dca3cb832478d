/*
 * Toggles the lock state of the stations picked in the station list editor, then decides where
 * focus goes. A call reads the selection, checks the stations under the current filter to choose
 * lock or unlock, and records the first selected station as the focus target. It then writes the
 * change through the repository, clears the selection and requests list focus, except when every
 * station in the Locked filter was just unlocked.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

class LockSelectedStationsUseCase(
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val stationListConfigDataSource: StationListConfigDataSource,
    private val selectedStationsDataSource: SelectedStationsDataSource,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val viewFocusRequester: ViewFocusRequester,
) {
    /**
     * Read again from the config source on each access, so lookups use whatever filter is selected
     * at that moment.
     */
    private val currentFilter: LiveStationFilter
        get() = stationListConfigDataSource.selectedFilter.value

    fun lockSelectedStations() {
        logInfo { "lockSelectedStations()" }
        // Only the first id is used for focus. An empty list ends the call before any write.
        val selectedStationsIds: List<String> = selectedStationsDataSource.selectedStationIds.value
        if (selectedStationsIds.isEmpty()) {
            logInfo { "lockSelectedStations() - No selection, returning" }
            return
        }

        // Acts as a toggle: if every selected station in the current filter is already locked, all
        // are unlocked; otherwise all are locked. For example, one locked and one unlocked station
        // gives lock.
        val shouldLock = if (isAllFilteredSelectionLocked(selectedStationsIds)) {
            logInfo { "lockSelectedStations() - All selected stations are locked, unlocking" }
            false
        } else {
            logInfo { "lockSelectedStations() - At least one selected station" }
            true
        }

        val stations = stationListRepository.getStationsForFilter(currentFilter)
        // Only stations in the current filter are searched. If the first selected id is not among
        // them, nothing is written and the selection is kept.
        val firstSelectedStation = stations.find { it.id == selectedStationsIds[0] }
        if (firstSelectedStation == null) {
            logWarning { "lockSelectedStations() - Lock was attempted without selection, returning" }
            return
        }
        // Set before the write so the list can return focus to this station after the change.
        focusPositionDataSource.setDesiredFocusStation(firstSelectedStation)

        stationListRepository.setStationsLocked(shouldLock, selectedStationsIds)

        selectedStationsDataSource.clearSelection()
        val isInLockedPill = currentFilter == LiveStationFilter.LOCKED
        // Both sizes are taken before the write. In the Locked filter with 3 stations, all 3
        // selected and unlocked, no focus request is made.
        val areAllStationsSelected = selectedStationsIds.size == stations.size

        if (isInLockedPill) {
            logInfo { "lockSelectedStations() - lock/unlock in Locked pill" }
            if (shouldLock) {
                logInfo { "lockSelectedStations() - stations locked, return focus to list" }
                viewFocusRequester.requestStationListFocus()
            } else {
                logInfo { "lockSelectedStations() - stations unlocked, calculating focus" }
                if (areAllStationsSelected) {
                    logInfo { "lockSelectedStations() - all stations unlocked, nothing to focus" }
                } else {
                    logInfo { "lockSelectedStations() - some stations unlocked, return focus to list" }
                    viewFocusRequester.requestStationListFocus()
                }
            }
        } else {
            // Lock/unlock in non-locked pill, focus to list.
            logInfo { "lockSelectedStations() - lock/unlock in non-Locked pill, return focus to list" }
            viewFocusRequester.requestStationListFocus()
        }
    }

    /**
     * Also returns true when none of the selected ids are in the current filter.
     */
    private fun isAllFilteredSelectionLocked(selectedStationIds: List<String>): Boolean {
        // If there is no station for current selection, they are considered as locked,
        // which result as unlocking them.
        val selectedStations = stationListRepository.getStationsForFilter(currentFilter)
            .filter { selectedStationIds.contains(it.id) }
        return selectedStations.isEmpty() || selectedStations.all { it.isLocked }
    }
}
