/*
 * Unhides a station and ranks it under its playback input id, after a counter shared across calls;
 * pre-increment means a counter at 5 yields 6, then 7.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.UserStationPreference

import kotlin.jvm.internal.Ref

/**
 * Makes a hidden station visible again, and updates the station rank
 *
 * @param highestRank highest rank seen so far
 */
internal class RestoreStationRanksUpdate(
    private val highestRank: Ref.IntRef
) : (Station, UserStationPreference.Builder) -> Unit {
    override fun invoke(station: Station, preferences: UserStationPreference.Builder) {
        // The unhide happens in both branches.
        preferences.tagRemove(StationTag.HIDDEN)
        // At Int.MAX_VALUE, incrementing would overflow, so the rank under that key is removed
        // instead and the counter stays unchanged.
        if (highestRank.element != Int.MAX_VALUE) {
            preferences.userRankPut(
                StationRank(
                    station.getPlaybackInputId(),
                    ++highestRank.element
                )
            )
        } else {
            preferences.userRankRemove(
                StationRank(
                    station.getPlaybackInputId(),
                    highestRank.element
                )
            )
        }
    }
}
