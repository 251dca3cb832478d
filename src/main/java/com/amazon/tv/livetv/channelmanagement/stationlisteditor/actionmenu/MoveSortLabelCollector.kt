/*
 * Turns each upstream Boolean into a localized action-menu label, or null, choosing by that
 * Boolean and the view model's sort support.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the move/sort label for the underlying flow to be displayed in the action menu.
 */
internal class MoveSortLabelCollector<T>(
    private val collector: FlowCollector<String?>,
    private val viewModel: ActionMenuViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val booleanValue = value as Boolean
        collector.emit(
            when {
                // Checked first, so true with sort support picks the combined label.
                booleanValue && viewModel.isSortSupported() ->
                    viewModel.context.getString(R.string.action_menu_move_and_sort)
                booleanValue -> viewModel.context.getString(R.string.action_menu_move)
                // Reached only for false; null means neither move nor sort applies.
                viewModel.isSortSupported() -> viewModel.context.getString(R.string.action_menu_sort)
                else -> null
            }
        )
    }
}
