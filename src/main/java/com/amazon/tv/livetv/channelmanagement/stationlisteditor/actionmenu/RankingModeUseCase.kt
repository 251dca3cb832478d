/*
 * Gates ranking actions in the station list editor: it works out whether the current selection may
 * be moved, and runs move or enter-ranking actions only when it may. The selected station ids
 * become a flag that is true when at least one of them is not deleted. That flag is combined with
 * the select-all state and the selected group's ranking capability into an eligibility StateFlow;
 * both flows are collected eagerly in the editor scope. Each IfEligible action goes through one
 * shared gate, while rankUp and rankDown launch directly in that scope.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixin
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixin
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllFilteredStationsUseCase
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RankingModeUseCase(
        private val stationListEditorScope: CoroutineScope,
        private val keyboardInputSupportMixin: KeyboardInputSupportMixin,
        private val errorMessageSupportMixin: ErrorMessageSupportMixin,
        private val rankSelectedStationsUseCase: RankSelectedStationsUseCase,
        private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository,
        selectedStationsDataSource: SelectedStationsDataSource,
        private val selectAllFilteredStationsUseCase: SelectAllFilteredStationsUseCase,
        private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
        private val stationListRepository: LiveStationsWriteBackRepository,
        private val viewFocusRequester: ViewFocusRequester
) {

    /**
     * The deleted list is fetched anew on each emission of selected ids, so a change to deleted
     * stations alone does not re-emit. Example: selected {1, 2} with deleted {2} leaves {1} and
     * gives true, while selected {2} gives false. The flag stays false until the first mapping
     * runs.
     */
    private val hasAtLeastOneNonDeletedSelectedStation: StateFlow<Boolean> =
            selectedStationsDataSource.selectedStationIds
                    .map { selectedIds ->
                        val deletedStationIds =
                                stationListRepository.getStationsForFilter(LiveStationFilter.DELETED).map {
                                    it.id
                                }
                        val filteredSelectedIds = selectedIds.filter { !deletedStationIds.contains(it) }
                        logInfo { "hasAtLeastOneNonDeletedSelectedStation - ${filteredSelectedIds.isNotEmpty()}" }
                        filteredSelectedIds.isNotEmpty()
                    }
                    .stateIn(
                            scope = stationListEditorScope,
                            started = SharingStarted.Eagerly,
                            initialValue = false
                    )

    /**
     * This is read on each access rather than observed, so changing the group alone does not
     * recompute eligibility.
     */
    private val selectedStationGroup: LiveTvSourcesStationGroup?
        get() = selectedStationGroupDataSource.getSelectedStationGroup().value

    /**
     * Ranking capability is read inside combine, so it is only checked again when the selection
     * flag or the select-all state emits. Example: a non-deleted selection with all filtered
     * stations selected gives false. The initial value is the capability alone, so eligibility can
     * read true before the first combined emission even with nothing selected.
     */
    private val isEligibleForRankingMode: StateFlow<Boolean> =
            hasAtLeastOneNonDeletedSelectedStation
                    .combine(selectAllFilteredStationsUseCase.isAllFilteredStationsSelected) {
                            hasAtLeastOneNonDeletedSelectedStation,
                            isAllStationSelected ->
                        hasAtLeastOneNonDeletedSelectedStation &&
                                !isAllStationSelected &&
                                isRankingSupportedForStationGroup()
                    }
                    .stateIn(
                            scope = stationListEditorScope,
                            started = SharingStarted.Eagerly,
                            initialValue = isRankingSupportedForStationGroup()
                    )

    fun isRanking() = rankSelectedStationsUseCase.isRanking

    /**
     * A null group counts as unsupported, and the repository is not consulted.
     */
    fun isRankingSupportedForStationGroup(): Boolean {
        val stationGroup = selectedStationGroup
        return stationGroup != null &&
                stationGroupCapabilitiesRepository.isStationRankingSupported(stationGroup)
    }

    fun isEligibleForRankingMode() = isEligibleForRankingMode

    /**
     * Each IfEligible function returns the eligibility read at call time, which is true exactly
     * when its action ran.
     */
    fun enterRankingModeIfEligible() =
            performRankingActionIfEligible("enterRankingMode") {
                rankSelectedStationsUseCase.enterRankingMode()
            }

    fun exitRankingMode() {
        logInfo { "exitRankingMode()" }
        rankSelectedStationsUseCase.exitRankingMode()
    }

    /**
     * After the stations are moved, focus is returned to the station list.
     */
    fun moveStationsToTopIfEligible() =
            performRankingActionIfEligible("rankToTop") {
                rankSelectedStationsUseCase.rankToTop()
                viewFocusRequester.requestStationListFocus()
            }

    fun moveStationsToBottomIfEligible() =
            performRankingActionIfEligible("rankToBottom") {
                rankSelectedStationsUseCase.rankToBottom()
                viewFocusRequester.requestStationListFocus()
            }

    /**
     * This only opens the keyboard with the move-to-location prompt; no station is moved by this
     * call.
     */
    fun moveStationsToLocationIfEligible() =
            performRankingActionIfEligible("rankToLocation") {
                keyboardInputSupportMixin.requestKeyboard(R.string.action_menu_move_to_location)
            }

    /**
     * The gate reads the StateFlow's current value synchronously, so it reflects the last state
     * computed in the scope rather than awaiting a fresh one.
     */
    private fun performRankingActionIfEligible(
            operationName: String,
            action: () -> Unit,
    ): Boolean =
            (isEligibleForRankingMode.value)
                    .also { isEligible ->
                        if (isEligible) {
                            logInfo { "$operationName() -- success" }
                            action()
                        } else {
                            logInfo {
                                "$operationName() -- failed: " +
                                        "| isRankingSupported? ${isRankingSupportedForStationGroup()} " +
                                        "| hasAtLeastOneNonDeletedSelectedStation? ${hasAtLeastOneNonDeletedSelectedStation.value} " +
                                        "| isAllStationSelected? ${selectAllFilteredStationsUseCase.isAllFilteredStationsSelected}"
                            }
                            // The error is shown only when the group supports ranking but no
                            // non-deleted station is selected. Ineligibility caused by select-all
                            // or by an unsupported group is only logged.
                            if (isRankingSupportedForStationGroup() &&
                                    !hasAtLeastOneNonDeletedSelectedStation.value) {
                                errorMessageSupportMixin.showErrorMessage(
                                        R.string.action_menu_move_error_message
                                )
                            }
                        }
                    }

    /**
     * rankUp and rankDown skip the eligibility gate and launch a coroutine in the editor scope, so
     * they return before the ranking finishes.
     */
    fun rankUp() {
        stationListEditorScope.launch { rankSelectedStationsUseCase.rankUp() }
    }

    fun rankDown() {
        stationListEditorScope.launch { rankSelectedStationsUseCase.rankDown() }
    }
}
