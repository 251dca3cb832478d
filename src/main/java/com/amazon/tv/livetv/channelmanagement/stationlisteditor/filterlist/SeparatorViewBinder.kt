/*
 * Binds separator list items by creating a SeparatorViewModel through its factory, each in its own
 * newly made main-dispatcher coroutine scope.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SeparatorViewBinder(
    private val separatorViewModelFactory: SeparatorViewModelFactory,
) : LiveListAdapter.ViewModelBinder {

    override fun bind(item: LiveListAdapter.ListItem) : LiveViewModel {
        // The cast throws ClassCastException if any item other than a separator is passed in.
        val filterItem = item as FilterListItem.Separator
        // SupervisorJob stops one failing child coroutine from cancelling the rest of this scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        return separatorViewModelFactory.create(scope)
    }
}
