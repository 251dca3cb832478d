package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds an advanced-mode flag as a StateFlow that starts at false. Writes through setAdvancedMode
 * are accepted only when the capabilities repository says the currently selected station group
 * supports advanced options. Support is looked up on every call from the selected group's current
 * value, so the outcome follows whichever group is selected at that moment.
 */
class AdvancedOptionsUseCase(private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository, private val selectedStationGroupDataSource: SelectedStationGroupDataSource) {
    private val _isAdvancedMode = MutableStateFlow(false)
    /**
     * This is a read-only view of the mutable flow. Because StateFlow skips equal values, setting
     * the flag to its current value notifies no collector.
     */
    val isAdvancedMode: StateFlow<Boolean> = _isAdvancedMode.asStateFlow()

    fun setAdvancedMode(isAdvancedMode: Boolean) {
        // A rejected call leaves the flag at whatever it held before, including a true set earlier
        // while a supporting group was selected.
        if (!isAdvancedOptionsSupported()) return

        _isAdvancedMode.value = isAdvancedMode
    }

    /**
     * If no group is selected, the result is false, so advanced mode cannot be changed.
     */
    private fun isAdvancedOptionsSupported() =
        getSelectedStationGroup()?.let { stationGroupCapabilitiesRepository.isAdvancedOptionsSupported(it) } ?: false

    /**
     * This reads the current value at call time rather than observing later changes.
     */
    private fun getSelectedStationGroup(): LiveTvSourcesStationGroup? =
        selectedStationGroupDataSource.getSelectedStationGroup().value
}
