/*
 * Toggles the favorite status of the stations currently selected in the station list editor. It
 * reads the selected ids and checks them against the stations of the selected filter to choose
 * between adding and removing favorite. It then records the first selected station as the desired
 * focus before writing the change through the repository. Afterwards it clears the selection and
 * asks the view to focus the station list.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

class FavoriteSelectedStationsUseCase(
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val stationListConfigDataSource: StationListConfigDataSource,
    private val selectedStationsDataSource: SelectedStationsDataSource,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val viewFocusRequester: ViewFocusRequester,
) {

    private fun getCurrentFilter() = stationListConfigDataSource.selectedFilter.value

    /**
     * Adds or removes a favorite status from stations
     * depending on selected stations already being favorite.
     */
    suspend fun favoriteSelectedStations() {
        logInfo { "favoriteSelectedStations()" }
        val selectedStationIds = selectedStationsDataSource.selectedStationIds.value

        if (selectedStationIds.isEmpty()) {
            logInfo { "No selection, returning" }
            return
        }

        // All selected stations are already favorite -> removing favorite.
        // Otherwise, adding favorite.
        val isFavorite = !isAllFilteredSelectionFavorite(selectedStationIds)
        if (isFavorite) {
            logInfo { "At least one non-favorite station selected, adding favorite" }
        } else {
            logInfo { "All selected stations are favorite, removing favorite" }
        }

        // Only the first selected id is looked up, and only among the current filter's stations;
        // if it is absent there, the method returns before any favorite is changed.
        val desiredFocusStation = stationListRepository.getStationsForFilter(getCurrentFilter())
            .find { it.id == selectedStationIds.first() }
            ?: run {
                logWarning { "Favorite was attempted without selection, returning" }
                return
            }

        focusPositionDataSource.setDesiredFocusStation(desiredFocusStation)

        // All selected ids are written, not only the filtered ones: with A favorite and B not,
        // isFavorite is true and both become favorite.
        stationListRepository.setStationsFavorite(isFavorite, selectedStationIds)
        selectedStationsDataSource.clearSelection()

        viewFocusRequester.requestStationListFocus()
    }

    /**
     * @return true if
     * * The filtered selection is empty
     * *or* all filtered, selected stations are favorite.
     */
    private fun isAllFilteredSelectionFavorite(selectedStationIds: List<String>): Boolean {
        // Selected ids outside the current filter are ignored here, so they do not affect the add
        // or remove choice.
        val filteredSelectedStations = stationListRepository.getStationsForFilter(getCurrentFilter())
            .filter { it.id in selectedStationIds }

        // An empty filtered selection counts as all favorite.
        return filteredSelectedStations.isEmpty() || filteredSelectedStations.all { it.isFavorite }
    }
}
