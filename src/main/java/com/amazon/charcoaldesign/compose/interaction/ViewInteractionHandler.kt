package com.amazon.charcoaldesign.compose.interaction

interface ViewInteractionHandler {
    /**
     * Returns true when the interaction was consumed.
     */
    fun onViewInteraction(viewInteraction: ViewInteraction): Boolean
}
