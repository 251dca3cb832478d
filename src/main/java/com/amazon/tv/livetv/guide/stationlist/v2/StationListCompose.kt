/*
 * Builds the Compose station list screen from a vertical station axis and a time axis that starts
 * at the current half hour. Both axes go into a StationListConfiguration, which is handed with the
 * latest station list to a GuideContainer that shows only the station list component. Stations
 * come from a StateFlow collected with the hosting lifecycle, so each new list triggers a
 * recomposition.
 */
package com.amazon.tv.livetv.guide.stationlist.v2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.charcoaldesign.compose.component.atom.CharcoalListItemHeight
import com.amazon.charcoaldesign.compose.component.molecule.TombstoneWidth
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.tv.livetv.core.GuideConfiguration
import com.amazon.tv.livetv.core.GuideContainer
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository
import com.amazon.tv.livetv.core.epg.StationDimension
import com.amazon.tv.livetv.core.epg.StationDirection
import com.amazon.tv.livetv.core.epg.StationListConfiguration
import com.amazon.tv.livetv.core.epg.StationListCoordinateSize
import com.amazon.tv.livetv.core.epg.TimeProgramDimension
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.viewmodel.GuideComponent
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel

import kotlinx.coroutines.flow.StateFlow

@Composable
fun StationListContentView(stationInfoRepository: StationInfoRepository,
                           stationsInfo: StateFlow<List<StationInfo>>,
                           viewModel: GuideViewModel) {

    // This is recomputed on every recomposition because it is not remembered. At 14:47 it floors
    // to 14:30, and a recomposition after 15:00 yields 15:00.
    val startTime: RawTimeValue = RawTimeValue.Constants.fromNow().roundDownToHalfHour()

    // Both sizes are an item extent plus 2XSmall spacing, doubled and stored as raw dp numbers.
    // With a hypothetical 40 dp height and 4 dp spacing, the first is (40 + 4) × 2 = 88.
    val stationDimension =
        StationDimension(
            StationDirection.VERTICAL,
            StationListCoordinateSize(
                (((CharcoalListItemHeight.Small.dp + CharcoalSpacing.Spacing2XSmall.dp) * 2.0f).value),
                (((TombstoneWidth.Large.dp + CharcoalSpacing.Spacing2XSmall.dp) * 2.0f).value)
            )
    )

    // Two weeks, in seconds
    val maxDuration:RawTimeValue = RawTimeValue(1209600L, 0)

    // The program window runs from startTime for maxDuration, which is 14 × 86,400 = 1,209,600
    // seconds.
    val timeDimension = TimeProgramDimension(
                           startTime,
                           maxDuration,
                           8.0f
    )

    val configuration = StationListConfiguration(stationDimension, timeDimension)


    // Collection pauses while the lifecycle is below STARTED. Reading stations.value inside the
    // Column subscribes this composable to updates.
    val stations = stationsInfo.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement    = Arrangement.Top,
        horizontalAlignment    = Alignment.Start
    ) {
        GuideContainer(
            GuideConfiguration(listOf(GuideComponent.StationList)),
            viewModel,
            stationListConfiguration = configuration,
            stations = stations.value,
            stationInfoRepository = stationInfoRepository,
        )
    }
}
