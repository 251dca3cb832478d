package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

/**
 * Identifies the kinds of button the station list action menu can show.
 */
enum class ButtonType {
    FAVORITE,
    LOCK,
    SHOW_HIDE,
    SHOW_HIDE_PREVIEW,
    MOVE,
    MOVE_TO_TOP,
    MOVE_TO_BOTTOM,
    MOVE_TO_LOCATION,
    SORT,
    SORT_BY_ALPHABET,
    SORT_BY_NUMBER,
    RESET,
    IMPORT,
    EXPORT,
    DELETE,
    RESTORE,
    ADVANCED_RESTORE
}
