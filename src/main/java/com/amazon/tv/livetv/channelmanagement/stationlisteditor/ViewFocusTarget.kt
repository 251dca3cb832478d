package com.amazon.tv.livetv.channelmanagement.stationlisteditor

/** This enum represents distinct View types, typically when trying to request focus on a view. */
enum class ViewFocusTarget {
    /**
     * Each value is the key for at most one registered view in ViewFocusRequester.
     */
    FITLER_LIST,
    SELECT_ALL_ROW,
    STATION_LIST,
    ACTION_MENU,
    MOVE_MENU,
    MOVE_SUBMENU,
    SORT_MENU
}
