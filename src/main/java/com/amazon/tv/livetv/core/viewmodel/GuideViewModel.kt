package com.amazon.tv.livetv.core.viewmodel

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler

import kotlinx.coroutines.flow.StateFlow

/**
 * View model for the guide view: the different UI components are expected to fire their
 * interactions through this connection point which then can be collected or not depending
 * on the nature of the component.  It is also possible to add the component singular state
 * here as a hoisting step.
 */
interface GuideViewModel: ViewInteractionHandler {

    val uiState: StateFlow<GuideUiState>

    /**
     * Takes a whole GuideUiState, so changing one field means copying the current state first.
     */
    fun updateUiState(state: GuideUiState)
}
