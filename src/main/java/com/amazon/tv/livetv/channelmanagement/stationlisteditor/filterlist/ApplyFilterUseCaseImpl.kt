/*
 * Applies a chosen filter to the station list editor. The filter is stored first, and the method
 * stops if the config source returns false. Otherwise it clears both the current and desired focus
 * stations. It reloads the station list only when the selected group is a favorite or custom
 * group.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo

class ApplyFilterUseCaseImpl constructor(
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val stationListConfigDataSource: StationListConfigDataSource
): ApplyFilterUseCase {

    /**
     * A null selection stays null, so both group checks in applyFilter read as false.
     */
    private fun getStationGroup(): LiveTvSourcesStationGroup? = selectedStationGroupDataSource.getSelectedStationGroup().value as LiveTvSourcesStationGroup?
    override fun applyFilter(filter: LiveStationFilter) {
        logInfo { "applyFilter($filter)" }
        // When this returns false, focus and the station list stay untouched.
        if (!stationListConfigDataSource.setSelectedFilter(filter)) {
            return
        }

        // Clearing both focus stations keeps focus from the previous filter from being carried
        // into the new list.
        focusPositionDataSource.let {
            it.setCurrentFocusStation(null)
            it.setDesiredFocusStation(null)
        }
        // Reload station list for favorite and custom groups
        if ((getStationGroup()?.isFavorite == true) || (getStationGroup()?.isCustom == true)) {
            stationListRepository.refresh()
        }
    }

}
