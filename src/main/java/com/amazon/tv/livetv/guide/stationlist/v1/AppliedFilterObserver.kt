/*
 * Forwards each GuideFilter change to PillFilteredStationListManager.signalRefresh with the held
 * MediatorLiveData, and ignores the filter value itself.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

class AppliedFilterObserver(private val liveData: MediatorLiveData<Boolean>) : Observer<GuideFilter> {

    override fun onChanged(filter: GuideFilter) {
        PillFilteredStationListManager.signalRefresh(liveData)
    }
}
