/*
 * Toggles the hidden state of the currently selected stations in the station list editor, then
 * decides where focus goes. The selection and the active filter are read through `.value` getters
 * on every access, so they can change between reads. `showHideSelectedStations` snapshots the
 * selection and uses `isAllFilteredSelectionHidden` to choose between show and hide. It then
 * records a desired focus station, writes the change through the repository and clears the
 * selection. Last, it requests list focus, except when every station in the Hidden filter has just
 * been shown.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo

class ShowHideStationUseCase(
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val stationListConfigDataSource: StationListConfigDataSource,
    private val selectedStationsDataSource: SelectedStationsDataSource,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val viewFocusRequester: ViewFocusRequester
) {

    /**
     * This is re-read on every access, so the later Hidden-pill check sees whatever filter is
     * selected at that moment.
     */
    private val currentFilter
        get() = stationListConfigDataSource.selectedFilter.value

    private val selectedStationIds
        get() = selectedStationsDataSource.selectedStationIds.value

    fun showHideSelectedStations() {
        logInfo { "showHideSelectedStations()" }
        // Snapshot of the selection, taken before it gets cleared below
        val selectedStationIds = this.selectedStationIds
        if (selectedStationIds.isEmpty()) {
            logInfo { "showHideSelectedStations() - No selection, returning" }
            return
        }
        // A mixed selection resolves to hiding. For example, with three selected stations where
        // two are hidden and one is visible, this is false, so `shouldHideStations` is true and
        // all three get hidden.
        val areAllStationsHidden = isAllFilteredSelectionHidden(selectedStationIds)
        val shouldHideStations = !areAllStationsHidden

        if (areAllStationsHidden) {
            logInfo { "showHideSelectedStations() - All selected stations are hidden, showing" }
        } else {
            logInfo { "showHideSelectedStations() - At least one selected station" }
        }

        val filteredStations = stationListRepository.getStationsForFilter(currentFilter)
        // The focus target is the filtered-list entry that matches the first id in the snapshot.
        // It is recorded before the hidden state is written.
        val firstSelectedStation = filteredStations.first { it.id == selectedStationIds.first() }
        focusPositionDataSource.setDesiredFocusStation(firstSelectedStation)

        // The whole snapshot is passed, not only the ids found in the current filter's list.
        stationListRepository.setStationsHidden(shouldHideStations, selectedStationIds)

        // The selection is cleared only after the write. The local snapshot keeps the ids for the
        // size check below.
        selectedStationsDataSource.clearSelection()

        // The list's contents have changed by now, so we need to check the filter & affected list size.
        val isHiddenPillSelected = currentFilter == LiveStationFilter.HIDDEN
        // This compares the snapshot size with the list fetched before the write. For example,
        // with four stations in Hidden, all four selected and shown, 4 == 4 and no focus request
        // is made.
        val allStationsAreSelected = selectedStationIds.size == filteredStations.size
        if (isHiddenPillSelected) {
            logInfo { "showHideSelectedStations() - show/hide in Hidden pill" }
            if (shouldHideStations) {
                logInfo { "showHideSelectedStations() - stations hidden, return focus to list" }
                viewFocusRequester.requestStationListFocus()
            } else {
                logInfo { "showHideSelectedStations() - stations shown, calculating focus" }
                if (allStationsAreSelected) {
                    // All of the stations have been shown, so the Hidden list will be empty
                    logInfo { "showHideSelectedStations() - all stations shown, nothing to focus" }
                } else {
                    // Stations have been shown, and the list has more contents. Simple case.
                    logInfo { "showHideSelectedStations() - some stations shown, return focus to list" }
                    viewFocusRequester.requestStationListFocus()
                }
            }
        } else {
            // Showing/hiding stations from a filtered pill, just do a simple refocus
            logInfo { "showHideSelectedStations() - show/hide in non-Hidden pill, return focus to list" }
            viewFocusRequester.requestStationListFocus()
        }
    }

    /**
     * This returns true when no selected id matches the current filter's list, because `isEmpty`
     * is checked first. Such a selection is treated as all hidden, so the caller shows it.
     */
    fun isAllFilteredSelectionHidden(selectedIds: List<String>): Boolean {
        val selectedStations = stationListRepository.getStationsForFilter(currentFilter)
            .filter { selectedIds.contains(it.id) }
        return selectedStations.isEmpty() || selectedStations.all { it.isHidden }
    }
}
