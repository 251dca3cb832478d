/*
 * Puts or removes the LOCKED tag on a preference builder according to a flag fixed at
 * construction; the station argument is unused, so every station gets the same outcome.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.UserStationPreference

internal class LockStationPreferenceUpdate(
    private val isLocked: Boolean
) : (Station, UserStationPreference.Builder) -> Unit {
    override fun invoke(station: Station, preferences: UserStationPreference.Builder) {
        if (isLocked) {
            preferences.tagPut(StationTag.LOCKED)
        } else {
            preferences.tagRemove(StationTag.LOCKED)
        }
    }
}
