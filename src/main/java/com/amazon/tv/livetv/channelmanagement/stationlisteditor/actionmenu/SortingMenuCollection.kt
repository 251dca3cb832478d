/*
 * Swaps the sorting-mode panel and the action menu each time the view model's visibility flow
 * emits, so only one of the two is visible after each emission.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.view.View

internal suspend fun ActionMenuViewModel.collectSortingMenuOptions(ui: ActionMenuUI) {
    showSortingMenuOptions.collect { isVisible ->
        if (isVisible) {
            ui.sortingModeViewBinding.root.visibility = View.VISIBLE
            // Gives focus to the sort-by-number button in the newly visible panel before the
            // action menu is hidden.
            ui.sortingModeViewBinding.sortingButtonNumber.requestFocus()
            ui.actionMenuViewBinding.root.visibility = View.GONE
        } else {
            ui.sortingModeViewBinding.root.visibility = View.GONE
            ui.actionMenuViewBinding.root.visibility = View.VISIBLE
        }
    }
}
