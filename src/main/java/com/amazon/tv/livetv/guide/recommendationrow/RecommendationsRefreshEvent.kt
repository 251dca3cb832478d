package com.amazon.tv.livetv.guide.recommendationrow

/**
 * Represents any of several events that should trigger the Recommendation row to refresh.
 *
 * @property ACTIVITY_ON_RESUME The hosting activity has resumed.
 * @property PROGRAM_EXPIRED The currently selected [com.amazon.livetv.livedeviceservice.model.Program]
 * has expired.
 *
 * @property STATION_FAVORITED The favorite status of a station has changed.
 *
 * @property SELECTED_GUIDE_PILL_CHANGED The currently selected guide pill has changed.
 */
enum class RecommendationsRefreshEvent {
    /**
     * Log messages interpolate these constants by name, so renaming one changes the text of
     * refresh log lines.
     */
    ACTIVITY_ON_RESUME,
    PROGRAM_EXPIRED,
    STATION_FAVORITED,
    SELECTED_GUIDE_PILL_CHANGED
}
