package com.amazon.charcoaldesign.compose.interaction

/**
 * Marker for the events a component reports to its [ViewInteractionHandler].
 */
interface ViewInteraction
