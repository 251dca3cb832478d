package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.utils.logInfo

/**
 * Compares two station lists by id, favorite, locked, deleted and hidden state, display number and
 * display name of each station.
 */
internal object AllStationsChanged:
    (List<LiveStation>?, List<LiveStation>?) -> Boolean {
    /** Returns true when both lists are non-null, of the same size and all compared properties match, false otherwise. */
    override fun invoke(old: List<LiveStation>?, new: List<LiveStation>?): Boolean {
        // Starts as false, so a null list on either side returns false and logs nothing.
        var result: Boolean = false
        if (old != null && new != null) {
            logInfo(AllStationsSizesLog(old, new))
            // Check number of stations
            if (old.size == new.size) {
                // Set before the loop, so two empty lists compare as matching.
                result = true
                // And compare all stations' properties, stopping at the first mismatch
                for ((oldStation, newStation) in old.zip(new)) {
                    // Only these seven fields count; any other difference between stations is
                    // ignored.
                    if (oldStation.id != newStation.id
                        || oldStation.isFavorite != newStation.isFavorite
                        || oldStation.isLocked != newStation.isLocked
                        || oldStation.isDeleted != newStation.isDeleted
                        || oldStation.isHidden != newStation.isHidden
                        || oldStation.displayNumber != newStation.displayNumber
                        || oldStation.displayName != newStation.displayName
                    ) {
                        logInfo(AllStationsMismatchLog(oldStation, newStation))
                        result = false
                        // Stops at the first mismatch, so at most one mismatch is logged.
                        break
                    }
                }
            }

            logInfo(AllStationsResultLog(result))
        }

        return result
    }
}
