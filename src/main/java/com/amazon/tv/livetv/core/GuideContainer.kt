/*
 * Renders the guide components named in the configuration. When the station list is enabled, it
 * collects the view model's UI state and draws StationList with a handler that routes interactions
 * to the view model. The mini-details component only logs a message.
 */
package com.amazon.tv.livetv.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository
import com.amazon.tv.livetv.core.epg.StationList
import com.amazon.tv.livetv.core.epg.StationListConfiguration
import com.amazon.tv.livetv.core.epg.StationListState
import com.amazon.tv.livetv.core.epg.rememberStationListState
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.utils.logInfo
import com.amazon.tv.livetv.core.viewmodel.GuideComponent
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel

@Composable
fun GuideContainer(
    configuration: GuideConfiguration,
    viewModel: GuideViewModel,
    modifier: Modifier = Modifier,
    stationListConfiguration: StationListConfiguration,
    state: StationListState = rememberStationListState(stationListConfiguration),
    stations: List<StationInfo>,
    stationInfoRepository: StationInfoRepository
) {
    // Only components listed in configuration.components are drawn, so an empty list draws
    // nothing.
    if (configuration.components.contains(GuideComponent.StationList)) {
        // collectAsState makes this composable recompose whenever the view model publishes a new
        // state, and the State object itself is passed down rather than its current value.
        val uiState = viewModel.uiState.collectAsState()

        val handler = GuideContainerViewInteractionHandler(viewModel)

        StationList(
            modifier = modifier,
            configuration = stationListConfiguration,
            state = state,
            stations = stations,
            stationInfoRepository = stationInfoRepository,
            uiState = uiState,
            viewInteractionHandler = handler
        )
    }
    if (configuration.components.contains(GuideComponent.MiniDetails)) {
        logInfo { "Placeholder MiniDetails Configuration" }
    }
}
