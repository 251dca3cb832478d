package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo

/** Use case for deleting and restoring stations from the station list. */
class DeleteRestoreStationUseCase(
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val selectedStationsDataSource: SelectedStationsDataSource,
    private val stationListConfigDataSource: StationListConfigDataSource,
    private val viewFocusRequester: ViewFocusRequester,
) {

    /**
     * A getter, so each use reads the filter currently selected rather than the one present when
     * the use case was built.
     */
    private val currentFilter get() = stationListConfigDataSource.selectedFilter.value

    /** Delete the selected stations. */
    fun deleteSelectedStations() {
        // Uses the selection as it is at call time. An empty selection makes this a no-op, and the
        // false result is discarded.
        setStationsDeleted(true, selectedStationsDataSource.selectedStationIds.value)
    }

    /** Restore the selected stations. */
    fun restoreSelectedStations() {
        setStationsDeleted(false, selectedStationsDataSource.selectedStationIds.value)
    }

    /** Restores all deleted stations. */
    fun restoreAllDeletedStations(): Boolean {
        // Returns false when nothing is currently deleted, since the ID list is then empty.
        val deletedStations = stationListRepository.getStationsForFilter(LiveStationFilter.DELETED)
        val deletedStationIds = deletedStations.map { it.id }
        return setStationsDeleted(false, deletedStationIds)
    }

    /**
     * Mark the given list of stations IDs as deleted/restored.
     *
     * @param isDeleted true to delete the station list, false to restore the station list.
     * @param stationIds the list of station IDs to set as deleted/restored
     * @return True if the stations were successfully deleted/restored, false if the selected station list was empty.
     */
    private fun setStationsDeleted(isDeleted: Boolean, stationIds: List<String>): Boolean {
        logInfo { "setStationsDeleted(delete: $isDeleted, count: ${stationIds.size})" }

        // Returns before any write, so the selection is not cleared and focus is not touched.
        if (stationIds.isEmpty()) {
            logInfo { "setStationsDeleted() - No stations to delete/restore, ignoring" }
            return false
        }

        val isInDeletedFilter = currentFilter == LiveStationFilter.DELETED
        // The filter and its station list are read before the write, because the write changes
        // what the filter yields. The size comparison below needs the pre-write count.
        val filteredStationList = stationListRepository.getStationsForFilter(currentFilter)
        stationListRepository.setStationsDeleted(isDeleted, stationIds)

        // Clear current selection, it won't apply any more after this operation.
        selectedStationsDataSource.clearSelection()
        // Compares counts only. For example, 3 IDs against 3 listed stations counts as all
        // updated, so no focus is requested because the list will be empty.
        val isAllFilteredStationsUpdated = stationIds.size == filteredStationList.size

        if (isDeleted) {
            logInfo { "setStationsDeleted() - stations deleted, calculating focus" }
            // In case of delete, stations will disappear from list.
            // The focus should be moved to the list.
            // The exception being when the entire list of stations is deleted.
            if (!isAllFilteredStationsUpdated) {
                logInfo { "setStationsDeleted() - some stations deleted, return focus to list" }
                viewFocusRequester.requestStationListFocus()
            } else {
                logInfo { "setStationsDeleted() - all stations deleted, nothing to focus" }
            }
        } else {
            if (isInDeletedFilter) {
                logInfo { "setStationsDeleted() - stations restored in deleted filter, calculating focus" }
                // If we are in deleted filter, in case of restore, stations will disappear from list
                // The focus should be moved to the list
                if (!isAllFilteredStationsUpdated) {
                    logInfo { "setStationsDeleted() - some stations restored, return focus to list" }
                    viewFocusRequester.requestStationListFocus()
                } else {
                    logInfo { "setStationsDeleted() - all stations restored, nothing to focus" }
                }
            } else {
                logInfo { "setStationsDeleted() - stations restored in non-deleted filter, return focus to list" }
                // Outside the deleted filter, restored stations stay listed, so focus always
                // returns to the list.
                viewFocusRequester.requestStationListFocus()
            }
        }
        return true
    }
}
