/*
 * Hosts the Compose station list inside a ComposeView and drives it from lifecycle events.
 * ON_CREATE binds the view to the shared stations flow and reveals the view once a non-empty list
 * arrives. ON_START fetches stations on the IO dispatcher and publishes them into that same flow.
 */
package com.amazon.tv.livetv.guide.stationlist.v2

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository
import com.amazon.tv.livetv.core.models.EpgStationWindow
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel
import com.amazon.tv.livetv.guide.stationlist.StationListContainer
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StationListContainerV2(
    private val timelineContainerView: View,
    private val scope: CoroutineScope,
    private val viewModel: GuideViewModel,
    private val stationInfoRepository: StationInfoRepository
) :
    StationListContainer {

    private lateinit var stationListV2View: ComposeView
    /**
     * The flow starts empty so the view stays hidden until a fetch delivers stations. StateFlow
     * skips values equal to the current one, so an identical refetch does not notify the
     * collector.
     */
    private val stations: MutableStateFlow<List<StationInfo>> = MutableStateFlow(emptyList())

    interface Factory {
        fun create(
            timelineContainerView: View,
            scope: CoroutineScope,
            viewModel: GuideViewModel
        ): StationListContainerV2
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        logInfo { "${event}" }
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            else -> { /* noop */ }
        }
    }

    private fun onCreate() {
        stationListV2View = timelineContainerView.findViewById<ComposeView>(R.id.station_list_v2)
        stationListV2View.setContent { -> StationListContentView(stationInfoRepository, stations, viewModel) }
        scope.launch {
            stations.collect {
                // Visibility is only ever set to VISIBLE here, so a later empty list leaves the
                // view shown.
                if (it.isNotEmpty()) stationListV2View.visibility = View.VISIBLE
            }
        }
    }

    private fun onStart() {
        // Each ON_START launches a fresh fetch. The window from 0 to Int.MAX_VALUE asks for every
        // station index, and the result replaces the previous list.
        scope.launch(Dispatchers.IO) {
            stations.value = stationInfoRepository.getStations(
                EpgStationWindow(0, Int.MAX_VALUE)
            )
        }
    }
}
