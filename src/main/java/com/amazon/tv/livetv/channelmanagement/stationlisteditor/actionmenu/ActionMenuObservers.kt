/*
 * Extension functions on ActionMenuViewModel that bind one piece of the action menu UI each:
 * title, favorite, show/hide, delete, restore, lock, move/sort, ranking, sorting and advanced
 * options. Each function starts one coroutine in viewModelScope. That coroutine either builds an
 * observer object from the view model and the ActionMenuUI and calls its observe(), or calls a
 * collect function directly. Calling a function twice starts a second, independent collector that
 * writes to the same views. The order of calls does not set the order of collection, because each
 * launch is scheduled by the scope's dispatcher.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import kotlinx.coroutines.launch

/**
 * Each observer collects in its own viewModelScope coroutine, so they run side by side.
 */
internal fun ActionMenuViewModel.observeActionMenuTitle1(ui: ActionMenuUI) {
    // Inside launch the plain this is the new coroutine's CoroutineScope, so
    // this@observeActionMenuTitle1 is needed to pass the view model; every function below uses the
    // same qualified form.
    viewModelScope.launch { ActionMenuTitleVisibilityObserver(this@observeActionMenuTitle1, ui).observe() }
}

internal fun ActionMenuViewModel.observeActionMenuTitle2(ui: ActionMenuUI) {
    viewModelScope.launch { ActionMenuSelectHintObserver(this@observeActionMenuTitle2, ui).observe() }
}

internal fun ActionMenuViewModel.observeFavoriteButton1(ui: ActionMenuUI) {
    viewModelScope.launch { FavoriteButtonVisibleObserver(this@observeFavoriteButton1, ui).observe() }
}

internal fun ActionMenuViewModel.observeFavoriteButton2(ui: ActionMenuUI) {
    viewModelScope.launch { FavoriteButtonEnabledObserver(this@observeFavoriteButton2, ui).observe() }
}

internal fun ActionMenuViewModel.observeShowHideButton1(ui: ActionMenuUI) {
    // Here there is no observer object: the show/hide, restore and move functions are called
    // straight inside the coroutine with the view model and the ui.
    viewModelScope.launch { collectShowHideButtonVisible(this@observeShowHideButton1, ui) }
}

internal fun ActionMenuViewModel.observeShowHideButton2(ui: ActionMenuUI) {
    viewModelScope.launch { collectShowHideButtonEnabled(this@observeShowHideButton2, ui) }
}

internal fun ActionMenuViewModel.observeShowHideButton3(ui: ActionMenuUI) {
    // Only ui is passed here; collectShowHideButtonText and collectSortingMenuOptions take no view
    // model argument.
    viewModelScope.launch { collectShowHideButtonText(ui) }
}

internal fun ActionMenuViewModel.observeDeleteButton1(ui: ActionMenuUI) {
    viewModelScope.launch { DeleteButtonVisibleObserver(this@observeDeleteButton1, ui).observe() }
}

internal fun ActionMenuViewModel.observeDeleteButton2(ui: ActionMenuUI) {
    viewModelScope.launch { DeleteButtonEnabledObserver(this@observeDeleteButton2, ui).observe() }
}

internal fun ActionMenuViewModel.observeDeleteButton3(ui: ActionMenuUI) {
    // The delete and unfavorite confirmations and the lock redirection and lock information
    // observers each run in their own coroutine under the observeDeleteButton names, so any one
    // can be started without the others.
    viewModelScope.launch { DeleteConfirmationObserver(this@observeDeleteButton3, ui).observe() }
}

internal fun ActionMenuViewModel.observeDeleteButton4(ui: ActionMenuUI) {
    viewModelScope.launch { UnfavoriteConfirmationObserver(this@observeDeleteButton4, ui).observe() }
}

internal fun ActionMenuViewModel.observeDeleteButton5(ui: ActionMenuUI) {
    viewModelScope.launch { LockRedirectionObserver(this@observeDeleteButton5, ui).observe() }
}

internal fun ActionMenuViewModel.observeDeleteButton6(ui: ActionMenuUI) {
    viewModelScope.launch { LockInformationObserver(this@observeDeleteButton6, ui).observe() }
}

internal fun ActionMenuViewModel.observeRestoreButton1(ui: ActionMenuUI) {
    viewModelScope.launch { collectRestoreButtonVisible(this@observeRestoreButton1, ui) }
}

internal fun ActionMenuViewModel.observeRestoreButton2(ui: ActionMenuUI) {
    viewModelScope.launch { collectRestoreButtonEnabled(this@observeRestoreButton2, ui) }
}

internal fun ActionMenuViewModel.observeLockButton1(ui: ActionMenuUI) {
    viewModelScope.launch { LockButtonVisibleObserver(this@observeLockButton1, ui).observe() }
}

internal fun ActionMenuViewModel.observeLockButton2(ui: ActionMenuUI) {
    viewModelScope.launch { LockButtonEnabledObserver(this@observeLockButton2, ui).observe() }
}

internal fun ActionMenuViewModel.observeMoveAndSortTitle1(ui: ActionMenuUI) {
    viewModelScope.launch { MoveAndSortTitleObserver(this@observeMoveAndSortTitle1, ui).observe() }
}

internal fun ActionMenuViewModel.observeRankingMenu1(ui: ActionMenuUI) {
    viewModelScope.launch { RankingModeObserver(this@observeRankingMenu1, ui).observe() }
}

internal fun ActionMenuViewModel.observeRankingMenu3(ui: ActionMenuUI) {
    viewModelScope.launch { MoveChannelsButtonVisibleObserver(this@observeRankingMenu3, ui).observe() }
}

internal fun ActionMenuViewModel.observeRankingMenu4(ui: ActionMenuUI) {
    viewModelScope.launch { collectMoveChannelsButtonEnabled(this@observeRankingMenu4, ui) }
}

internal fun ActionMenuViewModel.observeRankingMenu5(ui: ActionMenuUI) {
    viewModelScope.launch { collectMoveToLocationButtonVisible(this@observeRankingMenu5, ui) }
}

internal fun ActionMenuViewModel.observeRankingMenu6(ui: ActionMenuUI) {
    viewModelScope.launch { collectMoveToLocationButtonEnabled(this@observeRankingMenu6, ui) }
}

internal fun ActionMenuViewModel.observeSortingMenu3(ui: ActionMenuUI) {
    viewModelScope.launch { collectSortingMenuOptions(ui) }
}

internal fun ActionMenuViewModel.observeAdvancedOptionsMenu2(ui: ActionMenuUI) {
    viewModelScope.launch { ActionMenuAdvancedOptionsObserver(this@observeAdvancedOptionsMenu2, ui).observe() }
}

internal fun ActionMenuViewModel.observeAdvancedOptionsMenu3(ui: ActionMenuUI) {
    viewModelScope.launch { ActionMenuImportExportObserver(this@observeAdvancedOptionsMenu3, ui).observe() }
}

/**
 * The Job returned by launch is dropped in every function here, so a single observer cannot be
 * cancelled alone; it ends when viewModelScope is cancelled or when its observe() returns.
 */
internal fun ActionMenuViewModel.observeAdvancedOptionsMenu10(ui: ActionMenuUI) {
    viewModelScope.launch { ActionMenuLivePreviewHintObserver(this@observeAdvancedOptionsMenu10, ui).observe() }
}
