/*
 * Supplies the view model for the station list's loading row. Each bind call creates a new
 * main-thread coroutine scope and passes it to the view model factory; the scope's SupervisorJob
 * keeps one failing child from cancelling the others. The bound item is never read.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class LoadingStationsListViewBinder @AssistedInject constructor(
    private val loadingStationsListViewModelFactory: LoadingStationsListViewModelFactory,
) : LiveListAdapter.ViewModelBinder {
    override fun bind(item: LiveListAdapter.ListItem): LiveViewModel {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        return loadingStationsListViewModelFactory.create(scope)
    }

    override fun unbind() {
        super.unbind()
    }
}
