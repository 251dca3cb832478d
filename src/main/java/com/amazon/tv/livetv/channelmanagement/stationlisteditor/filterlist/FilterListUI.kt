/*
 * Wires a horizontal filter grid to its view model. `init` sets the adapter and item margin, then
 * starts two collectors on the view model's scope: one submits each emitted filter list to the
 * adapter, and the other selects position 0 on each reset signal. Disposal is passed only to the
 * view model.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import android.content.res.Resources
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.view.AccessibleHorizontalGridView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class FilterListUI(
        filterListView: AccessibleHorizontalGridView,
        filterListViewModelFactory: FilterListViewModelFactory,
        filterListAdapter: FilterListAdapter,
        resources: Resources
) : DisposableHandle {

    /**
     * Passed to the view model factory; `SupervisorJob` keeps one failed child coroutine from
     * cancelling the rest.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val viewModel: FilterListViewModel = filterListViewModelFactory.create(coroutineScope, Dispatchers.IO)

    init {
        filterListView.apply {
            adapter = filterListAdapter
            setItemMargin(resources.getDimensionPixelSize(R.dimen.channel_manager_2_item_margin))
        }

        viewModel.viewModelScope.launch {
            viewModel.filterList.collect {
                filterListAdapter.submitList(it)
            }
        }

        // Scroll back to the first filter whenever the view model requests a reset.
        viewModel.viewModelScope.launch {
            viewModel.resetScrollPosition.collect {
                filterListView.setSelectedPosition(0, 0)
            }
        }
    }

    override fun dispose() {
        viewModel.dispose()
    }
}
