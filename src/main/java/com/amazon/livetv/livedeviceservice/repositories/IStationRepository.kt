/*
 * Declares lookups that return stations either by TIF station ids for a device or all stations for
 * a profile, each taking an optional program window.
 */
package com.amazon.livetv.livedeviceservice.repositories

import com.amazon.livetv.contentservice.station.TifStationId
import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.Station

interface IStationRepository {
    fun getByTifIds(deviceId:String, tifIds: List<TifStationId>, window: ProgramWindow?): List<Station>

    fun getAllStations(profileId: String, window: ProgramWindow?): List<Station>
}
