package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationUtil
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import java.util.concurrent.TimeUnit

internal class ExternalRecentUpdater(private val stationRegistry: IStationRegistry,
                                     private val userStationPreferenceDao: UserStationPreferenceDao) {

    fun updateRecentsForChannel(tifChannelId: Long, tuneTimeMillis: Long) {
        val station = stationRegistry.getByTifId(tifChannelId)
        // An unknown tif id is logged and nothing is written.
        if (station == null) {
            logWarning { "Station with tif id $tifChannelId not found. Cannot update recents" }
            return
        } else {
            // The time is adjusted before building the preference so this station sorts ahead of
            // every earlier tune.
            val monotonicallyIncreasingTuneTime = getMonotonicallyIncreasingTuneTime(tuneTimeMillis)
            logInfo { "Updating station with tif Id: ${station.tifChannelId}" }
            val updatedPreference = station.toPreferenceBuilder()
                    .lastTuneTime(monotonicallyIncreasingTuneTime)
                    .build()
            userStationPreferenceDao.updatePreferences(updatedPreference)
        }
    }

    /**
     * Returns [tuneTimeMillis], unless the most recently tuned station already has a newer
     * [UserStationPreference.getLastTuneTime]; in that case a time just past that one is returned,
     * so the station being updated ends up at the top of the recents.
     */
    private fun getMonotonicallyIncreasingTuneTime(tuneTimeMillis: Long): Long {
        val stations = stationRegistry.getStations()
        if (stations.isEmpty()) {
            logWarning { "Unable to fetch last known tune time as no stations were found" }
            return tuneTimeMillis
        }
        // The first element is taken as the newest, so this relies on the list being sorted newest
        // first.
        val allSortedLastTuned = StationUtil.allSortedLastTuned(stations, true)
        if (allSortedLastTuned.isEmpty()) {
            return tuneTimeMillis
        }
        val newestItem = allSortedLastTuned.first()
        // Example: newest stored time 1,000,000 and tune time 995,000 gives 1,010,000. An equal or
        // older stored time keeps the tune time as is.
        return if (newestItem.lastTuneTime > tuneTimeMillis) {
            //move it ahead of the newest entry, ensuring it will be at the top of the list
            //this gives it a 10 second advantage
            newestItem.lastTuneTime + TimeUnit.SECONDS.toMillis(10)
        } else {
            tuneTimeMillis
        }
    }
}
