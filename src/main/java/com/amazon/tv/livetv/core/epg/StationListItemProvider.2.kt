package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.viewmodel.GuideUiState
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Passes every argument straight to StationListItemProvider, so each call, and each recomposition
 * of StationList, constructs a new provider.
 */
@Composable
fun rememberItemProvider(configuration: StationListConfiguration,
                         stations: List<StationInfo>,
                         stationInfoRepository: StationInfoRepository,
                         uiState: State<GuideUiState>,
                         viewInteractionHandler: ViewInteractionHandler) =
    StationListItemProvider(configuration, stations, stationInfoRepository, uiState, viewInteractionHandler)

// Integer division rounded up.
internal fun ceilDiv(lhs: Int, rhs: Int) = lhs.floorDiv(rhs) + (lhs % rhs).sign.absoluteValue
