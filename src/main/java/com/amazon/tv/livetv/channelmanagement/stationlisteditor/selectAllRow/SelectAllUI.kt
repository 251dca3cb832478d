/*
 * Binds a select-all row's views to state flows from SelectAllItemViewModel and sends user input
 * back to it. The init block launches four coroutines in the view model's scope, each collecting
 * one flow into the views: selection activates both the checkbox and the row, loading sets
 * checkbox visibility, the title sets text and row visibility, and the sorting text fills a
 * formatted label. Key events go to the key handler, and focus changes go to handleFocusChange.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow

import android.content.res.Resources
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.databinding.ChannelManagementSelectAllRowBinding
import com.amazon.tv.livetv.utils.toGoneOrVisible
import com.amazon.tv.livetv.utils.toVisibleOrGone
import com.amazon.tv.livetv.utils.toVisibleOrInvisible
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch

class SelectAllUI(
    private val viewBinding: ChannelManagementSelectAllRowBinding,
    private val viewModel: SelectAllItemViewModel,
    private val keyEventHandler: SelectAllItemKeyEventHandler,
    private val resources: Resources,
) : DisposableHandle {
    init {
        viewModel.viewModelScope.launch {
            // Applies the current selection before collecting, so the checkbox and row show the
            // state from the start.
            viewBinding.selectAllRowCheckbox.isActivated = viewModel.isSelected.value
            viewBinding.root.isActivated = viewModel.isSelected.value
            viewModel.isSelected.collect {
                viewBinding.selectAllRowCheckbox.isActivated = it
                viewBinding.root.isActivated = it
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.isLoading.collect {
                viewBinding.selectAllRowCheckbox.visibility = it.toGoneOrVisible()
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.selectAllTitle.collect {
                viewBinding.selectAllRowTitle.text = it
                // An empty title makes the row invisible, so it still takes up layout space.
                viewBinding.root.visibility = (it.isNotEmpty()).toVisibleOrInvisible()
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.currentSortingText.collect {
                viewBinding.selectAllRowSortingMethod.text = resources.getString(
                    R.string.select_all_sort_method,
                    it
                )
                // Empty sorting text sets the label to gone, so it takes no layout space.
                viewBinding.selectAllRowSortingMethod.visibility = (it.isNotEmpty()).toVisibleOrGone()
            }
        }

        viewBinding.root.setOnKeyListener(keyEventHandler)
        viewBinding.root.setOnFocusChangeListener { _, hasFocus ->
            viewModel.handleFocusChange(hasFocus)
        }
    }
    /**
     * Delegates disposal to the view model, whose scope runs the collectors.
     */
    override fun dispose() {
        viewModel.dispose()
    }
}
