/*
 * Lifecycle observer that, on ON_CREATE, finds the station_list_v1 GuideView inside the timeline
 * container and makes it visible. ON_START does nothing, and every other event is only logged.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.stationlist.StationListContainer
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.GuideView
import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.CoroutineScope

class StationListContainerV1(
    private val timelineContainerView: View,
    private val scope: CoroutineScope
) : StationListContainer {
    /**
     * Assigned only in onCreate, so reading it before ON_CREATE throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stationListV1View: GuideView

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every event is logged before dispatch, including the ones ignored below.
        logInfo { event.toString() }
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            else -> Unit
        }
    }

    private fun onCreate() {
        stationListV1View = timelineContainerView.findViewById(R.id.station_list_v1)
        stationListV1View.visibility = View.VISIBLE
    }

    private fun onStart() {
        // Nothing to do here.
    }
}
