/*
 * Two station list interaction kinds: clicking a program and opening a context menu.
 */
package com.amazon.tv.livetv.metrics.model

enum class StationListInteractionAction {
    PROGRAM_CLICKED,
    CONTEXT_MENU_INGRESS,
}
