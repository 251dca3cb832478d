/*
 * Supplies the view model for the empty-list placeholder: the bound item is ignored and each bind
 * call builds a new view model in a new coroutine scope.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ZeroStationsListViewBinder(
    private val zeroStationsListViewModelFactory: ZeroStationsListViewModelFactory
) : LiveListAdapter.ViewModelBinder {

    override fun bind(item: LiveListAdapter.ListItem): LiveViewModel {
        // SupervisorJob stops one failing child from cancelling the scope's other children;
        // Dispatchers.Main runs them on the main thread.
        val viewModelCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        return zeroStationsListViewModelFactory.create(viewModelCoroutineScope)
    }
}
