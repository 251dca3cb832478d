/*
 * Exposes the state of the select-all row in the station list editor as flows for collectors. The
 * title combines selected and total counts for the current filter with the repository's loading
 * flag. The sort label maps the configured sort order to a string resource. Selection state comes
 * straight from the select-all use case, and focus changes pass through to a separate handler. The
 * sort label flow is chosen once, when the object is built, from the station group selected at
 * that moment.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow

import android.content.res.Resources
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class SelectAllItemViewModel(
    private val scope: CoroutineScope,
    val resources: Resources,
    selectAllFilteredStationsUseCase: SelectAllFilteredStationsUseCase,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val selectAllItemFocusChangeHandler: SelectAllItemFocusChangeHandler,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val liveStationsRepository: LiveStationsWriteBackRepository,
    private val stationListConfigDataSource: StationListConfigDataSource
) : LiveViewModel(scope) {

    val isSelected: StateFlow<Boolean> = selectAllFilteredStationsUseCase.isAllFilteredStationsSelected

    val isLoading: StateFlow<Boolean> = liveStationsRepository.isLoading

    /**
     * Built during construction, so selecting a different group later does not change whether this
     * flow emits.
     */
    val currentSortingText = getCurrentSortText()

    val selectAllTitle: Flow<String> = combine(
        selectAllFilteredStationsUseCase.selectedStationsCountForCurrentFilter,
        selectAllFilteredStationsUseCase.totalStationCountForCurrentFilter,
        isLoading
    ) { selectedCount, totalCount, isLoading ->
        logInfo { "collect selectAllTitle - selectedCount: $selectedCount, totalCount: $totalCount" }

        when {
            // Loading wins over the counts: while loading is true, 3 selected of 10 still shows
            // the loading text.
            isLoading -> {
                resources.getString(R.string.station_list_loading_stations_default_text)
            }

            // With 3 of 10 selected, the resource is formatted with 3 and 10; a total of 0 while
            // not loading yields an empty title.
            totalCount > 0 -> {
                resources.getString(R.string.station_list_select_all_x_of_y, selectedCount, totalCount)
            }

            else -> ""
        }
    }

    private fun getStationGroup(): LiveTvSourcesStationGroup? {
        return selectedStationGroupDataSource.getSelectedStationGroup().value
    }

    fun handleFocusChange(hasFocus: Boolean) {
        selectAllItemFocusChangeHandler.handleFocusChange(hasFocus)
    }

    // Favorites have no sort label, so only non-favorite groups map the selected sort order to text
    private fun getCurrentSortText(): Flow<String> {

        // A null group falls through to the empty flow, just as a favorite group does.
        if (getStationGroup() != null && !getStationGroup()!!.isFavorite) {

            return stationListConfigDataSource.selectedSort.map {
                when (it) {
                    LiveTvSourcesStationGroup.SortOrder.NUMBER -> {
                        resources.getString(R.string.action_menu_sort_number)
                    }

                    LiveTvSourcesStationGroup.SortOrder.ALPHABETICAL -> {
                        resources.getString(R.string.action_menu_sort_alphabet)
                    }

                    else -> ""
                }
            }
        }

        // This flow completes without emitting, so collectors receive no sort text at all.
        return emptyFlow()
    }
}
