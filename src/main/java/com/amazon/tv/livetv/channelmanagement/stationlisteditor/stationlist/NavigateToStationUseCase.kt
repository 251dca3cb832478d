/*
 * Turns numeric remote input into station list navigation. Construction starts collecting the
 * input flow, and each value goes to navigateToStation. During ranking, the number is a target
 * position handed to RankSelectedStationsUseCase. Otherwise it selects a station under the current
 * filter and stores it as the desired focus. Either path then requests focus on the station list.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankSelectedStationsUseCase
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.RemoteNumberInputDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.utils.logInfo
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Use case for navigating to specific stations based on numeric input.
 * Handles station filtering and focus positioning.
 */
class NavigateToStationUseCase @AssistedInject constructor(
    @Assisted private val remoteNumberInputDataSource: RemoteNumberInputDataSource,
    private val scope: CoroutineScope,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val viewFocusRequester: ViewFocusRequester,
    private val rankSelectedStationsUseCase: RankSelectedStationsUseCase,
    private val stationListConfigDataSource: StationListConfigDataSource,
) {

    /**
     * Read on every access, so each lookup uses the filter selected at that moment.
     */
    private val currentFilter: LiveStationFilter
        get() = stationListConfigDataSource.selectedFilter.value

    init {
        // Collection begins as soon as the object is built and runs as long as the injected scope;
        // values are handled one at a time, in order.
        scope.launch {
            remoteNumberInputDataSource.remoteNumberInput.collect { channelNumber ->
                logInfo { "RemoteNumberInputDataSource.channelNumber collected: [$channelNumber]" }
                navigateToStation(channelNumber)
            }
        }
    }

    internal fun navigateToStation(channelNumber: String) {
        if (rankSelectedStationsUseCase.isRanking.value) {
            // Ranking needs a whole position: "12" gives 12, while "12.1" or non-digit text gives
            // null, and then neither ranking nor focus happens.
            val targetLocation = channelNumber.toIntOrNull()
            logInfo { "Ranking to channel number: [$targetLocation]" }
            if (targetLocation != null) {
                rankSelectedStationsUseCase.rankToLocation(targetLocation)
                viewFocusRequester.requestStationListFocus()
            }
        } else {
            // Normal navigation
            val nextStation = getNextStationByChannelNumber(channelNumber)
            logInfo { "Navigating to station: [$nextStation]" }
            if (nextStation != null) {
                focusPositionDataSource.setDesiredFocusStation(nextStation)
                viewFocusRequester.requestStationListFocus()
            }
        }
    }

    /**
     * Picks an exact display-number match; failing that, the station with the smallest number
     * above the target; failing that, the station with the highest number. Example: displays 2,
     * 5.1 and 7 with input 4 give 5.1, and input 9 finds nothing above it and falls back to 7.
     */
    private fun getNextStationByChannelNumber(channelNumber: String): LiveStation? {
        // Parsing as a decimal lets sub-channels such as "5.1" match; unparsable input returns
        // null and nothing is focused.
        val targetChannel = channelNumber.toDoubleOrNull() ?: return null
        // Blank display numbers are dropped; non-numeric ones stay but can never be chosen.
        val stations = stationListRepository.getStationsForFilter(currentFilter)
            .filter { it.displayNumber.isNotBlank() }

        if (stations.isEmpty()) return null

        // First try exact match
        val exactMatch = stations.find {
            // Compared as doubles, so input "5" matches a display number of "5.0"; the first such
            // station in list order wins.
            it.displayNumber.toDoubleOrNull()?.let { displayChannel ->
                displayChannel == targetChannel
            } ?: false
        }
        if (exactMatch != null) return exactMatch

        // Extract channel numbers from display strings
        val channelNumbers = stations.mapNotNull { station ->
            station.displayNumber.toDoubleOrNull()
        }

        // Find the closest channel that is greater than the target, otherwise fall back to the highest channel
        val nextChannel = channelNumbers
            .filter { it > targetChannel }
            .minOrNull() ?: return channelNumbers.maxOrNull()?.let { firstChannel ->
                stations.find { it.displayNumber.toDoubleOrNull() == firstChannel }
            }

        // Find the station with the matching channel number
        return stations.find { it.displayNumber.toDoubleOrNull() == nextChannel }
    }
}
