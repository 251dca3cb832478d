/*
 * Defines the row kinds the station list shows: a station with its index and display number, plus
 * empty and loading placeholders. Each kind carries a fixed type that StationListAdapter maps to a
 * layout, and an id.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.LiveStation
import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import java.util.UUID

sealed class StationListItem : LiveListAdapter.ListItem {

    data class Station(
        val station: LiveStation,
        val index: Int,
        val displayNumber: String
    ) : StationListItem() {

        /**
         * The id comes from the wrapped station, so the same station at a new index keeps its id.
         */
        override val id: String = station.id

        // unique type
        override var type = 0
            private set
    }

    data class ZeroStations(
        override val type: Int = 1,
        override val id: String = UUID.randomUUID().hashCode().toString()
    ) : StationListItem()

    data class LoadingStations(
        override val type: Int = 2,
        override val id: String = UUID.randomUUID().hashCode().toString()
    ) : StationListItem()

    companion object
}
