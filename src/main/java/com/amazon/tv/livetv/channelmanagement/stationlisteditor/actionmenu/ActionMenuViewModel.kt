/*
 * Drives the action menu of the station list editor. It turns the selected filter, the station
 * selection, the ranking and sorting modes and the capabilities of the selected station group into
 * flows that say which buttons show, which are enabled and what labels read. It also routes remote
 * key events for each button to use cases, focus requests and one-shot dialog requests. Most flows
 * are started eagerly in viewModelScope, so their `.value` is current when handleKeyEvent reads
 * it. Several flags are plain Booleans computed once at construction, so they reflect only the
 * station group selected at that moment.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.content.Context
import android.content.res.Resources
import android.view.KeyEvent
import android.view.View
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource
import com.amazon.tv.livetv.ActivityStarterWrapper
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixin
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixin
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.SourceName
import com.amazon.tv.livetv.utils.isDpadLeft
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.mapStateIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the Action menu.
 */
class ActionMenuViewModel(
    private val defaultKeyEventHandler: DefaultKeyEventHandler,
    private val lockSelectedStationsUseCase: LockSelectedStationsUseCase,
    private val scope: CoroutineScope,
    val context: Context,
    private val livePreviewDataSource: LivePreviewDataSource,
    val resources: Resources,
    private val stationListRepository: LiveStationsWriteBackRepository,
    private val showHideStationUseCase: ShowHideStationUseCase,
    private val favoriteSelectedStationsUseCase: FavoriteSelectedStationsUseCase,
    private val selectedStationsDataSource: SelectedStationsDataSource,
    private val rankingModeUseCase: RankingModeUseCase,
    private val sortStationListUseCase: SortStationListUseCase,
    private val advancedOptionsUseCase: AdvancedOptionsUseCase,
    private val activityStarterWrapper: ActivityStarterWrapper,
    private val focusPositionDataSource: FocusPositionDataSource,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
    private val viewFocusRequester: ViewFocusRequester,
    private val deleteRestoreStationUseCase: DeleteRestoreStationUseCase,
    private val parentalControlsRepository: ParentalControlsRepository,
    private val sharedPreferenceDataSource: SharedPreferenceDataSource,
    private val stationListConfigDataSource: StationListConfigDataSource,
    errorMessageSupportMixin: ErrorMessageSupportMixin,
    keyboardInputSupportMixin: KeyboardInputSupportMixin,
) : LiveViewModel(viewModelScope = scope), ErrorMessageSupportMixin by errorMessageSupportMixin,
    KeyboardInputSupportMixin by keyboardInputSupportMixin {

    // Reads the selection's current value with a nullable cast: no selection gives null, and a
    // selected group of any other type would throw ClassCastException. Every capability check
    // below relies on this and treats null as "not supported".
    fun getStationGroup() = selectedStationGroupDataSource.getSelectedStationGroup()
        .value as LiveTvSourcesStationGroup?

    private fun getCurrentFilter(): LiveStationFilter =
        stationListConfigDataSource.selectedFilter.value

    // Returns false when no group is selected; otherwise asks the capabilities repository about
    // this group. It is evaluated on each call, but shouldShowAdvancedRestoreOption keeps only its
    // construction-time result.
    fun isDeleteRestoreSupported(): Boolean {
        getStationGroup()
            ?.let { return stationGroupCapabilitiesRepository.isDeleteRestoreSupported(it) }
        return false
    }

    // Recomputed whenever the selection, the ranking flag or the filtered station list emits. It
    // starts as NONE_SELECTED and is collected eagerly, so showHideActionButtonText always has a
    // value to map.
    private val showHideSelectionType: StateFlow<ShowHideSelectionType> =
        combine(
            selectedStationsDataSource.selectedStationIds,
            rankingModeUseCase.isRanking(),
            stationListRepository.currentSortedFilteredStations
        ) { selectedStations, isRanking, allFilteredStations ->
            if (isRanking) {
                // While ranking, the selection is ignored, so the button keeps the hide label even
                // if every selected station is hidden.
                ShowHideSelectionType.NONE_SELECTED.also {
                    logInfo { "showHideSelectionType: NONE_SELECTED because isRanking" }
                }
            } else {
                when {
                    // An empty selection short-circuits before the use case is asked, so
                    // isAllFilteredSelectionHidden is never called with an empty set.
                    selectedStations.isEmpty() -> ShowHideSelectionType.NONE_SELECTED
                    // ALL_SELECTION_HIDDEN is chosen only when the use case reports that every
                    // selected station is hidden. A mixed selection falls through to
                    // NOT_ALL_SELECTION_HIDDEN.
                    showHideStationUseCase.isAllFilteredSelectionHidden(selectedStations) ->
                        ShowHideSelectionType.ALL_SELECTION_HIDDEN
                    else -> ShowHideSelectionType.NOT_ALL_SELECTION_HIDDEN
                }.also {
                    logInfo { "showHideSelectionType:$it" }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ShowHideSelectionType.NONE_SELECTED)

    // These three pass the use cases' own StateFlows through unchanged, so the menu switches
    // sections as soon as the use cases change mode.
    val showRankingMenuOptions: StateFlow<Boolean> = rankingModeUseCase.isRanking()
    val showSortingMenuOptions: StateFlow<Boolean> = sortStationListUseCase.isSorting
    val showAdvancedOptions: StateFlow<Boolean> = advancedOptionsUseCase.isAdvancedMode

    // Two of the three states share the hide label. For example, three selected stations with one
    // hidden give NOT_ALL_SELECTION_HIDDEN and show the hide text; three hidden ones give the show
    // text. This is a cold map, so each collector runs it separately.
    val showHideActionButtonText: Flow<String> = showHideSelectionType.map {
        resources.getString(
            when (it) {
                ShowHideSelectionType.NONE_SELECTED,
                ShowHideSelectionType.NOT_ALL_SELECTION_HIDDEN -> R.string.livetv_sources_hide_hint

                ShowHideSelectionType.ALL_SELECTION_HIDDEN -> R.string.livetv_sources_show_hint
            }
        )
    }

    // Resolved once at construction, so the favorite label never changes.
    val favoriteActionButtonText: String =
        resources.getString(R.string.livetv_sources_favorite_hint)

    // Count 0 maps to false and any positive count to true. Eager sharing keeps `.value` current
    // for the lock, show/hide, delete and restore checks in handleKeyEvent.
    private val hasAtLeastOneSelectedStation: StateFlow<Boolean> =
        selectedStationsDataSource.selectedStationCount.map {
            it > 0
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The enabled flags for lock, show/hide, delete and restore are aliases chained from this one,
    // so all five buttons are enabled exactly when at least one station is selected.
    val isFavoriteButtonEnabled: StateFlow<Boolean> = hasAtLeastOneSelectedStation

    // The favorite button is shown under every filter, including ALL.
    val isFavoriteButtonVisible: StateFlow<Boolean> =
        stationListConfigDataSource.selectedFilter
            .map { true }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Same instance as isFavoriteButtonEnabled; it is only a second name for the lock button.
    val isLockButtonEnabled: StateFlow<Boolean> = isFavoriteButtonEnabled

    // The capability is read only when the filter emits. If the selected group changes while the
    // filter stays the same, this keeps its previous value.
    val isLockButtonVisible: StateFlow<Boolean> =
        stationListConfigDataSource.selectedFilter.map {
            it != LiveStationFilter.FAVORITE && isLockUnlockSupported()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Alias of the lock button's enabled flag, and through it of the selection-count flow.
    val isShowHideButtonEnabled: StateFlow<Boolean> = isLockButtonEnabled

    // Hidden under the FAVORITE filter and for groups without show/hide support. Otherwise it
    // follows the same emission rule as the lock button.
    val isShowHideButtonVisible: StateFlow<Boolean> =
        stationListConfigDataSource.selectedFilter.map {
            it != LiveStationFilter.FAVORITE && isShowHideSupported()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Eligibility comes entirely from the ranking use case; the selected filter plays no part in
    // it.
    val isMoveChannelsButtonEnabled: StateFlow<Boolean> =
        rankingModeUseCase.isEligibleForRankingMode()

    // Requires both ranking eligibility and group support. The capability is re-read on every
    // eligibility emission.
    val isMoveToLocationButtonEnabled: Flow<Boolean> = isMoveChannelsButtonEnabled.map {
        it && isStationRankingSupported()
    }

    // Shown only under the ALL filter. For example, the HIDDEN filter gives false even when the
    // group supports ranking.
    val isMoveChannelsButtonVisible: StateFlow<Boolean> =
        stationListConfigDataSource.selectedFilter.map {
            it == LiveStationFilter.ALL && isStationRankingSupported()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Built on isMoveToLocationButtonEnabled, so the location option appears only while it can
    // also be used.
    val isMoveToLocationButtonVisible: Flow<Boolean> = isMoveToLocationButtonEnabled.map {
        it && isStationRankingSupported()
    }

    // A one-time snapshot: sort support is fixed for the life of this object.
    val isSortingButtonVisible: Boolean = isSortSupported()

    // Cold flow, not stateIn, so it has no initial value until the filter source emits to a
    // collector.
    val shouldShowImportExportOptions: Flow<Boolean> =
        stationListConfigDataSource.selectedFilter.map {
            it != LiveStationFilter.FAVORITE && isImportExportSupported()
        }

    // One-time snapshot of delete/restore support, taken during construction.
    val shouldShowAdvancedRestoreOption: Boolean = isDeleteRestoreSupported()

    // Hidden under the FAVORITE and HIDDEN filters. For example, the DELETED filter with support
    // gives true, so delete and restore can both show there.
    val isDeleteButtonVisible: StateFlow<Boolean> = stationListConfigDataSource.selectedFilter
        .map { it != LiveStationFilter.FAVORITE && it != LiveStationFilter.HIDDEN && isDeleteRestoreSupported() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Alias, so delete is enabled by the same selection-count rule as lock and show/hide.
    val isDeleteButtonEnabled: StateFlow<Boolean> = isShowHideButtonEnabled

    // Since the filter must equal DELETED, the FAVORITE test can never decide the result. The
    // button appears only under DELETED, and only with group support.
    val isRestoreButtonVisible: StateFlow<Boolean> = stationListConfigDataSource.selectedFilter
        .map {
            it != LiveStationFilter.FAVORITE && it == LiveStationFilter.DELETED && isDeleteRestoreSupported()
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Alias of the delete flag, itself tied to hasAtLeastOneSelectedStation.
    val isRestoreButtonEnabled: StateFlow<Boolean> = isDeleteButtonEnabled

    // Snapshot at construction; later group changes do not update it.
    val isAdvancedOptionsHintVisible: Boolean = isAdvancedOptionsSupported()

    // Snapshot at construction of a check that does not depend on the selected group.
    val isColorIconVisible: Boolean = isColorButtonSupported()

    // Snapshot at construction; it stays false if no group was selected at that moment.
    val isResetButtonVisible: Boolean = isResetChannelOrderSupported()

    // Each of these capability checks returns false with no selected group and otherwise delegates
    // to the repository for that group. They run on every call, unlike the snapshot properties
    // above.
    fun isStationRankingSupported(): Boolean {
        getStationGroup()?.let { return stationGroupCapabilitiesRepository.isStationRankingSupported(it) }
        return false
    }

    fun isLockUnlockSupported(): Boolean {
        getStationGroup()?.let { return stationGroupCapabilitiesRepository.isLockUnlockSupported(it) }
        return false
    }

    fun isShowHideSupported(): Boolean {
        getStationGroup()?.let { return stationGroupCapabilitiesRepository.isShowHideSupported(it) }
        return false
    }

    fun isSortSupported(): Boolean {
        getStationGroup()?.let { return stationGroupCapabilitiesRepository.isSortSupported(it) }
        return false
    }

    fun isImportExportSupported(): Boolean {
        getStationGroup()?.let { return stationGroupCapabilitiesRepository.isImportExportSupported(it) }
        return false
    }

    // Private because only the isAdvancedOptionsHintVisible snapshot uses it.
    private fun isAdvancedOptionsSupported(): Boolean {
        getStationGroup()?.let { return stationGroupCapabilitiesRepository.isAdvancedOptionsSupported(it) }
        return false
    }

    // Private because only the isResetButtonVisible snapshot uses it.
    private fun isResetChannelOrderSupported(): Boolean {
        getStationGroup()?.let { return stationGroupCapabilitiesRepository.isResetChannelOrderSupported(it) }
        return false
    }

    // Unlike the other checks, this one takes no group, so it can return true even when nothing is
    // selected.
    private fun isColorButtonSupported(): Boolean {
        return stationGroupCapabilitiesRepository.isColorButtonSupported()
    }

    // True if any of the five action buttons is visible. After the filter's first emission the
    // favorite flag is always true, so from then on the title shows whatever the other four say.
    val isActionMenuTitleVisible: Flow<Boolean> = combine(isFavoriteButtonVisible, isLockButtonVisible,
        isShowHideButtonVisible, isDeleteButtonVisible, isRestoreButtonVisible) {
            isFavoriteButtonVisible,
            isLockButtonVisible,
            isShowHideButtonVisible,
            isDeleteButtonVisible,
            isRestoreButtonVisible,
        ->
        isFavoriteButtonVisible ||
                isLockButtonVisible ||
                isShowHideButtonVisible ||
                isDeleteButtonVisible ||
                isRestoreButtonVisible
    }

    // Chooses the combined move-and-sort title only when the move button shows (ALL filter with
    // ranking support); otherwise it uses the sort-only title.
    val isMoveAndSortTitleText: Flow<String> = isMoveChannelsButtonVisible.map {
        resources.getString(
            if (it) R.string.move_sort_title else R.string.sort_title
        )
    }

    // With replay 1, a collector that subscribes after tryEmit still receives the latest request.
    // Because nothing resets the replay cache, a later collector would also receive that same past
    // request.
    private val _showDeleteConfirmation = MutableSharedFlow<Unit>(
        replay = 1, extraBufferCapacity = 0
    )
    // Read-only view, so only this class can request the dialog. The three dialog flows below
    // follow the same pattern.
    val showDeleteConfirmation = _showDeleteConfirmation.asSharedFlow()

    // Requested from the favorite branch when removing favorites from a large or complete
    // selection needs confirmation.
    private val _showUnfavoriteConfirmation = MutableSharedFlow<Unit>(
        replay = 1, extraBufferCapacity = 0
    )
    val showUnfavoriteConfirmation = _showUnfavoriteConfirmation.asSharedFlow()

    // Requested when locking is attempted while parental controls are off; no stations are locked
    // in that case.
    private val _showLockRedirectionDialog = MutableSharedFlow<Unit>(
        replay = 1, extraBufferCapacity = 0
    )
    val showLockRedirectionDialog = _showLockRedirectionDialog.asSharedFlow()

    // Requested at most once per preference store, guarded by LOCK_INFO_DIALOG_SHOWN.
    private val _showLockInformationDialog = MutableSharedFlow<Unit>(
        replay = 1, extraBufferCapacity = 0
    )
    val showLockInformationDialog = _showLockInformationDialog.asSharedFlow()

    // Emits a string resource id, not text, so the view resolves it. Enabled preview picks the
    // live TV description; disabled picks the full-screen video description.
    val livePreviewHintText: StateFlow<Int> =
        livePreviewDataSource.isPreviewEnabled.mapStateIn(viewModelScope) {
            if (it) {
                R.string.livetv_sources_action_menu_preview_livetv_description
            } else {
                R.string.livetv_sources_action_menu_preview_fullscreen_video_description
            }
        }

    // True exactly while no station group is selected, so the hint is hidden until a group exists.
    val hideSelectChannelsToEditHint: StateFlow<Boolean> =
        selectedStationGroupDataSource.getSelectedStationGroup().mapStateIn(viewModelScope) {
            it == null
        }

    // Returns true when the event is consumed. For most buttons only DPAD_CENTER acts, and only on
    // ACTION_UP; its ACTION_DOWN is swallowed so the parent does not act on it. Other keys go to
    // defaultKeyEventHandler, whose result is returned. The move, sort and advanced buttons also
    // treat BACK on ACTION_UP as "leave this menu".
    fun handleKeyEvent(buttonType: ButtonType, view: View?, keyEvent: KeyEvent): Boolean {
        val isActionUp = keyEvent.action == KeyEvent.ACTION_UP
        val isActionCenter = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        val isActionBack = keyEvent.keyCode == KeyEvent.KEYCODE_BACK

        // Checked before the button switch and on both key actions, so D-pad left from any button
        // moves focus to the station list and is never forwarded.
        if (keyEvent.isDpadLeft()) {
            viewFocusRequester.requestStationListFocus()
            return true
        }

        // The exhaustive `when` means a new ButtonType value must get its own branch here before
        // this compiles.
        return when (buttonType) {
            ButtonType.FAVORITE -> {
                if (!isActionCenter) {
                    // Allow the parent view to handle the KeyEvent
                    return defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
                }

                if (!isActionUp) {
                    // Ignore event unless isActionUp
                    return true
                }

                logInfo { "Action Trigger: Favorite" }
                // Example with a group whose isFavorite is true and the ALL filter: 20 of 50
                // selected asks for confirmation, 5 of 5 asks for confirmation, and 5 of 50
                // favorites directly. If the filtered list is null, only the 20-or-more test can
                // trigger confirmation.
                val numSelected = selectedStationsDataSource.selectedStationIds.value.size
                if (numSelected > 0) {
                    val numItems = stationListRepository.currentSortedFilteredStations.value?.size
                    // The `!!` throws if no group is selected; otherwise a non-empty selection
                    // reaches this check.
                    if (getStationGroup()!!.isFavorite && getCurrentFilter() == LiveStationFilter.ALL && (numSelected >= 20 || (numItems != null && numSelected == numItems))) {
                        _showUnfavoriteConfirmation.tryEmit(Unit)
                        return true
                    }
                    // Launches in the background and returns true at once, before the use case has
                    // finished.
                    favoriteSelectedStations()
                    return true
                }

                // Reached only with zero selected stations; the error is shown through the
                // delegated error-message mixin.
                showErrorMessage(R.string.action_menu_favorite_error_message)
                true
            }

            ButtonType.LOCK -> {
                if (!isActionCenter) {
                    // Allow the parent view to handle the KeyEvent
                    return defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
                }

                if (!isActionUp) {
                    // Ignore event unless isActionUp
                    return true
                }

                logInfo { "Action Trigger: Lock/Unlock" }
                // Reads the eagerly shared selection flag, not the id set used by the favorite
                // branch.
                val hasSelection = hasAtLeastOneSelectedStation.value
                if (hasSelection) {
                    // With parental controls on, locking proceeds straight away. With them off,
                    // only the redirection dialog is requested and nothing is locked.
                    if (parentalControlsRepository.isParentalControlsEnabled()) {
                        // The flag is written right after the request is emitted, so the
                        // information dialog is requested at most once. The lock starts without
                        // waiting for the dialog to close.
                        if (!sharedPreferenceDataSource.getBoolean(SharedPrefKeys.LOCK_INFO_DIALOG_SHOWN, false)) {
                            _showLockInformationDialog.tryEmit(Unit)
                            sharedPreferenceDataSource.putBoolean(SharedPrefKeys.LOCK_INFO_DIALOG_SHOWN, true)
                        }
                        lockSelectedStations()
                        return true
                    }
                    _showLockRedirectionDialog.tryEmit(Unit)
                    return true
                }

                showErrorMessage(R.string.action_menu_lock_error_message)
                true
            }

            ButtonType.SHOW_HIDE -> {
                if (!isActionCenter) {
                    // Allow the parent view to handle the KeyEvent
                    return defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
                }

                if (!isActionUp) {
                    // Ignore event unless isActionUp
                    return true
                }

                logInfo { "Action Trigger: Show/Hide" }
                // Unlike delete, show/hide acts immediately without a confirmation request.
                val hasSelection = hasAtLeastOneSelectedStation.value
                if (hasSelection) {
                    showHideSelectedStations()
                    return true
                }

                showErrorMessage(R.string.action_menu_show_hide_error_message)
                true
            }

            ButtonType.DELETE -> {
                if (!isActionCenter) {
                    // Allow the parent view to handle the KeyEvent
                    return defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
                }

                if (!isActionUp) {
                    // Ignore event unless isActionUp
                    return true
                }

                logInfo { "Action Trigger: Delete" }
                // Nothing is deleted here; the branch only emits the confirmation request.
                // Deletion happens through deleteSelectedStations.
                val hasSelection = hasAtLeastOneSelectedStation.value
                if (hasSelection) {
                    logInfo { "DeleteConfirmation" }
                    _showDeleteConfirmation.tryEmit(Unit)
                    return true
                }

                showErrorMessage(R.string.action_menu_delete_error_message)
                true
            }

            ButtonType.RESTORE -> {
                if (!isActionCenter) {
                    // Allow the parent view to handle the KeyEvent
                    return defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
                }

                if (!isActionUp) {
                    // Ignore event unless isActionUp
                    return true
                }

                logInfo { "Action Trigger: Restore" }
                val hasSelection = hasAtLeastOneSelectedStation.value
                if (hasSelection) {
                    // The announcement is spoken before the restore runs and is skipped when view
                    // is null.
                    view?.announceForAccessibility(resources.getString(R.string.action_menu_restore_completed))
                    restoreSelectedStations()
                    return true
                }
                showErrorMessage(R.string.action_menu_restore_error_message)
                true
            }

            ButtonType.MOVE -> {
                if (!isActionCenter) {
                    // Allow the parent view to handle the KeyEvent
                    return defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
                }

                if (!isActionUp) {
                    // Ignore event unless isActionUp
                    return true
                }

                // The use case decides eligibility; the result is only logged, and the key is
                // consumed either way.
                val enterRanking = rankingModeUseCase.enterRankingModeIfEligible()
                logInfo { "Action Trigger: MOVE (entering ranking mode: $enterRanking)" }
                true
            }

            // In this and the next two ranking branches, center on key-up moves the selection and
            // BACK on key-up leaves ranking mode. Every other key, including key-down of other
            // keys, goes to the parent handler.
            ButtonType.MOVE_TO_TOP -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    // The returned flag reports whether the move happened; it is only logged.
                    val moveToTop = rankingModeUseCase.moveStationsToTopIfEligible()
                    logInfo { "Action Trigger: Move To Top (moveToTop: $moveToTop)" }
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    logInfo { "Action Trigger: (Move To Top) BACK pressed - exiting ranking mode" }
                    // Leaves ranking mode; because showHideSelectionType forces NONE_SELECTED
                    // while ranking, leaving it also lets the show/hide label follow the selection
                    // again.
                    rankingModeUseCase.exitRankingMode()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
            }

            ButtonType.MOVE_TO_BOTTOM -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    // Same pattern as move-to-top, but it asks the use case to move the selection
                    // to the end of the list.
                    val moveToBottom = rankingModeUseCase.moveStationsToBottomIfEligible()
                    logInfo { "Action Trigger: Move To Bottom (moveToBottom: $moveToBottom)" }
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    logInfo { "Action Trigger: (Move To Bottom) BACK pressed - exiting ranking mode" }
                    rankingModeUseCase.exitRankingMode()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
            }

            ButtonType.MOVE_TO_LOCATION -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    // The target location is not passed here; the use case works out where the
                    // stations go.
                    val moveToLocation = rankingModeUseCase.moveStationsToLocationIfEligible()
                    logInfo { "Action Trigger: Move To Location (moveToLocation: $moveToLocation)" }
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    logInfo { "Action Trigger: (Move To Location) BACK pressed - exiting ranking mode" }
                    rankingModeUseCase.exitRankingMode()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
            }

            // Center turns sorting mode on. BACK only returns focus to the station list and leaves
            // sorting mode as it is.
            ButtonType.SORT -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    logInfo { "Action Trigger: Advanced Options - Sort" }
                    sortStationListUseCase.enableSortingMode()
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    logInfo { "Action Trigger: (Sort) BACK pressed - exiting advanced options menu" }
                    viewFocusRequester.requestStationListFocus()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
            }

            ButtonType.SORT_BY_NUMBER -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    logInfo { "Action Trigger: Advanced Options - Sort By Number" }
                    // The remembered focus station is cleared before re-sorting, so focus is not
                    // sent back to that station's old position.
                    focusPositionDataSource.resetDesiredFocusStation()
                    sortStationListUseCase.sortStations(LiveTvSourcesStationGroup.SortOrder.NUMBER)
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    // Sorting mode is turned off before focus moves, so the menu is back in its
                    // non-sorting state when it gets focus.
                    sortStationListUseCase.disableSortingMode()
                    logInfo { "Action Trigger: (Sort By Number) BACK pressed - exiting Sort Menu" }
                    viewFocusRequester.requestSortMenuFocus()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
            }

            ButtonType.SORT_BY_ALPHABET -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }

                    logInfo { "Action Trigger: Advanced Options - Sort By Alphabet" }
                    // Same sequence as sort-by-number, with ALPHABETICAL order.
                    focusPositionDataSource.resetDesiredFocusStation()
                    sortStationListUseCase.sortStations(LiveTvSourcesStationGroup.SortOrder.ALPHABETICAL)
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    // BACK handling mirrors sort-by-number: leave sorting mode, then focus the
                    // sort menu.
                    sortStationListUseCase.disableSortingMode()
                    logInfo { "Action Trigger: (Sort By Number) BACK pressed - exiting Sort Menu" }
                    viewFocusRequester.requestSortMenuFocus()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
            }

            // Advanced mode is turned off first in both the center and BACK paths. Unhandled keys
            // are forwarded with a null view, unlike the earlier branches.
            ButtonType.RESET -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    logInfo { "Action Trigger: Advanced Options - Reset" }
                    disableAdvancedOptions()
                    // Example: a FAVORITE filter with 0 stations resets nothing and moves focus to
                    // the filter list. With 12 stations, the focus target, selection, sort order
                    // and ranks are reset, and focus goes to the station list.
                    val numStations = stationListRepository.getStationsForFilter(getCurrentFilter()).size
                    logInfo { "There are $numStations stations to reset" }
                    if (numStations > 0) {
                        focusPositionDataSource.resetDesiredFocusStation()
                        selectedStationsDataSource.clearSelection()
                        sortStationListUseCase.resetStationSortOrder()
                        // The `!!` throws if no group is selected. Ranks are reset for the whole
                        // group, even though the count above is per filter.
                        stationListRepository.resetStationRanks(getStationGroup()!!)
                        viewFocusRequester.requestStationListFocus()
                        return true
                    }
                    viewFocusRequester.requestFilterListFocus()
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    disableAdvancedOptions()
                    logInfo { "Action Trigger: (Reset) BACK pressed - exiting advanced options menu" }
                    // The same station count picks the focus target on BACK. An empty list sends
                    // focus to the filter list, since there is nothing to focus in the station
                    // list.
                    val numStations = stationListRepository.getStationsForFilter(getCurrentFilter()).size
                    logInfo { "There are $numStations stations to exit menu" }
                    if (numStations > 0) {
                        viewFocusRequester.requestStationListFocus()
                        return true
                    }
                    viewFocusRequester.requestFilterListFocus()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(null, keyEvent.keyCode, keyEvent)
            }

            ButtonType.IMPORT -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    // Focus moves back to the station list before the import activity starts, so
                    // it is already there when the user returns.
                    logInfo { "Action Trigger: Advanced Options - Import" }
                    disableAdvancedOptions()
                    viewFocusRequester.requestStationListFocus()
                    activityStarterWrapper.startImportCustomChannelList(context, SourceName.CHANNEL_MANAGEMENT.sourceName, "", false)
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    disableAdvancedOptions()
                    logInfo { "Action Trigger: (Import) BACK pressed - exiting advanced options menu" }
                    viewFocusRequester.requestStationListFocus()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(null, keyEvent.keyCode, keyEvent)
            }

            ButtonType.EXPORT -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    // Unlike import, export does not request station list focus before starting
                    // its activity.
                    logInfo { "Action Trigger: Advanced Options - Export" }
                    disableAdvancedOptions()
                    activityStarterWrapper.startExportCustomChannelList(context, SourceName.CHANNEL_MANAGEMENT.sourceName, "", false)
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    disableAdvancedOptions()
                    logInfo { "Action Trigger: (Export) BACK pressed - exiting advanced options menu" }
                    viewFocusRequester.requestStationListFocus()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(null, keyEvent.keyCode, keyEvent)
            }

            ButtonType.ADVANCED_RESTORE -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    logInfo { "Action Trigger: Advanced Options - Restore" }
                    disableAdvancedOptions()
                    // Reports a failure through the error mixin when the use case returns false.
                    // Focus still moves to the station list either way.
                    restoreAllDeletedStations()
                    viewFocusRequester.requestStationListFocus()
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    disableAdvancedOptions()
                    logInfo { "Action Trigger: (Restore) BACK pressed - exiting advanced options menu" }
                    viewFocusRequester.requestStationListFocus()
                    return true
                }

                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(null, keyEvent.keyCode, keyEvent)
            }

            ButtonType.SHOW_HIDE_PREVIEW -> {
                if (isActionCenter) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    // The preview is toggled by forwarding a synthesized play/pause key code
                    // together with the original event object.
                    disableAdvancedOptions()
                    logInfo { "Action Trigger: Advanced Options - Show/Hide Preview" }
                    // Forwarded as play/pause to toggle the preview
                    defaultKeyEventHandler.onKey(view, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keyEvent)
                    viewFocusRequester.requestStationListFocus()
                    return true
                }

                if (isActionBack) {
                    if (!isActionUp) {
                        // Ignore event unless isActionUp
                        return true
                    }
                    disableAdvancedOptions()
                    logInfo { "Action Trigger: (Preview) BACK pressed - exiting advanced options menu" }
                    viewFocusRequester.requestStationListFocus()
                    return true
                }
                // Allow the parent view to handle the KeyEvent
                defaultKeyEventHandler.onKey(view, keyEvent.keyCode, keyEvent)
            }
        }
    }

    // Thin wrappers below log the action and then delegate to the matching use case.
    private fun showHideSelectedStations() {
        logInfo { "Show/Hide selected stations" }
        showHideStationUseCase.showHideSelectedStations()
    }

    // Public and not called from handleKeyEvent, where the delete branch only requests
    // confirmation.
    fun deleteSelectedStations() {
        logInfo { "Delete selected stations" }
        deleteRestoreStationUseCase.deleteSelectedStations()
    }

    private fun restoreSelectedStations() {
        logInfo { "Restore selected stations" }
        deleteRestoreStationUseCase.restoreSelectedStations()
    }

    private fun restoreAllDeletedStations() {
        logInfo { "Restore all deleted stations" }
        // Only a false result produces feedback; success is silent.
        if (!deleteRestoreStationUseCase.restoreAllDeletedStations()) {
            showErrorMessage(R.string.action_menu_restore_all_error_message)
        }
    }

    // Public and launched in the constructor's scope, so it returns before favoriting completes.
    // The favorite branch in handleKeyEvent calls it directly for selections that need no
    // confirmation.
    fun favoriteSelectedStations() {
        logInfo { "Favorite selected stations" }
        scope.launch {
            favoriteSelectedStationsUseCase.favoriteSelectedStations()
        }
    }

    // Launched in viewModelScope, so the lock branch returns before locking completes.
    private fun lockSelectedStations() {
        logInfo { "Lock selected stations" }
        viewModelScope.launch {
            lockSelectedStationsUseCase.lockSelectedStations()
        }
    }

    // Clears advanced mode through the use case. The advanced-option branches call it before
    // acting, so showAdvancedOptions turns false at once.
    private fun disableAdvancedOptions() {
        advancedOptionsUseCase.setAdvancedMode(false)
    }

    companion object
}
