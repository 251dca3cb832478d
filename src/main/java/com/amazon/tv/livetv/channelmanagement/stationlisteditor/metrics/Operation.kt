package com.amazon.tv.livetv.channelmanagement.stationlisteditor.metrics

/**
 * Data source operations for which metrics are collected.
 * The suffix BG marks background operations, the suffix FG marks foreground operations.
 */
enum class Operation {
    /**
     * Each name is reported verbatim as the operation value, so renaming one changes emitted data.
     */
    DELETE_BG,
    FAVORITE_FG,
    FAVORITE_BG,
    HIDE_BG,
    LOCK_BG,
    IMPORT_RANKS_BG,
    IMPORT_PREFERENCES_FG,
    RESET_RANKS_BG,
    COMMIT_RANKS_BG
}
