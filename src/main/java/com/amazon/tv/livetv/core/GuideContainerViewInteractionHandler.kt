/*
 * Turns station-list interactions into view-model state updates and guide interactions. Each
 * interaction is offered to the view model first. Only when the view model declines does the
 * handler translate station-list events: it writes the active station and program into the UI
 * state, then re-sends a matching GuideInteraction through the same entry point so the view model
 * can consume it.
 */
package com.amazon.tv.livetv.core

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.core.epg.StationListInteraction
import com.amazon.tv.livetv.core.utils.logDebug
import com.amazon.tv.livetv.core.viewmodel.GuideInteraction
import com.amazon.tv.livetv.core.viewmodel.GuideUiState
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel

class GuideContainerViewInteractionHandler(
    private val viewModel: GuideViewModel
) : ViewInteractionHandler {

    /**
     * Handles a given [viewInteraction] and returns a boolean indicating whether it was consumed.
     */
    override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {

        // The view model has priority, so if it reports the interaction as consumed, no local
        // handling runs.
        val handleViewModelIterations = viewModel.onViewInteraction(viewInteraction)

        return if (handleViewModelIterations) {
            true
        } else {
            // Interactions of any other type are reported as not consumed.
            when (viewInteraction) {
                is StationListInteraction -> {
                    onStationListInteraction(viewInteraction)
                }
                else -> false
            }
        }
    }

    private fun onStationListInteraction(
        stationListInteraction: StationListInteraction,
    ): Boolean {

        return when (stationListInteraction) {
            is StationListInteraction.ProgramFocused -> {
                logDebug { "ProgramFocused: ${stationListInteraction.program}, updatingUiState" }
                // Copies the current state, so fields other than the active station and program
                // are kept.
                val uiState = viewModel.uiState.value
                viewModel.updateUiState(
                    uiState.copy(
                        activeStationInfo = stationListInteraction.stationInfo,
                        activeProgramInfo = stationListInteraction.program
                    )
                )

                // State is updated before the event is sent, so handling ActiveProgramChanged can
                // read the new focus from uiState. The result is ignored, and the focus is
                // reported as consumed either way.
                onViewInteraction(
                    GuideInteraction.ActiveProgramChanged(
                        stationInfo = stationListInteraction.stationInfo,
                        program = stationListInteraction.program
                    )
                )
                true
            }

            is StationListInteraction.StationFocused -> {
                logDebug { "StationFocused: ${stationListInteraction.stationInfo}, updatingUiState" }
                val uiState = viewModel.uiState.value
                // Focusing a station clears any active program, leaving only the station active.
                viewModel.updateUiState(
                    uiState.copy(
                        activeStationInfo = stationListInteraction.stationInfo,
                        activeProgramInfo = null
                    )
                )
                onViewInteraction(
                    GuideInteraction.ActiveStationChanged(
                        stationInfo = stationListInteraction.stationInfo
                    )
                )
                true
            }

            is StationListInteraction.StationClicked -> {
                // A station click is forwarded as a favourite toggle that carries the event's
                // isFavorite value, and UI state is left unchanged.
                onViewInteraction(
                    GuideInteraction.StationFavoriteToggled(
                        stationInfo = stationListInteraction.stationInfo,
                        isFavorite = stationListInteraction.isFavorite
                    )
                )
                true
            }

            is StationListInteraction.ProgramClicked -> {
                // Unlike the focus and station-click branches, this branch returns whatever the
                // re-sent ProgramLaunched returns, so it can be false.
                onViewInteraction(
                    GuideInteraction.ProgramLaunched(
                        stationInfo = stationListInteraction.stationInfo,
                        program = stationListInteraction.program
                    )
                )
            }

            is StationListInteraction.ContextMenuRequested -> {
                onViewInteraction(
                    GuideInteraction.ContextMenuShown(
                        stationInfo = stationListInteraction.stationInfo,
                        program = stationListInteraction.program
                    )
                )
            }

            is StationListInteraction.ComponentFocusChanged -> {
                // Only losing focus clears the active station and program. Gaining focus leaves
                // the state untouched, and the event counts as consumed in both cases.
                if (stationListInteraction.focusState.hasFocus == false) {
                    val uiState = viewModel.uiState.value
                    viewModel.updateUiState(
                        uiState.copy(
                            activeStationInfo = null, activeProgramInfo = null
                        )
                    )
                }
                true
            }

            else -> false
        }
    }
}
