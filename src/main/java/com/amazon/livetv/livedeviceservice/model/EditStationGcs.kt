package com.amazon.livetv.livedeviceservice.model

/**
 * One edit of the stations of a station group, applied in list order.
 */
sealed class EditStationGcs {
    data class Add(val list: StationList) : EditStationGcs()

    data class Remove(val list: StationList) : EditStationGcs()

    data class Move(val index: Int, val list: StationList) : EditStationGcs()
}
