package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

/**
 * Classifies the current selection by how much of it is hidden.
 */
enum class ShowHideSelectionType {
    // Used when there is no selection
    NONE_SELECTED,
    // Used when all selections are hidden
    ALL_SELECTION_HIDDEN,
    // Used when not all of the selection is hidden.
    NOT_ALL_SELECTION_HIDDEN
}
