/*
 * Maps a station to a provider filter built from its playbackInputId.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

private object PlaybackProviderSelector : Function1<Station, GuideFilter.Provider?> {
        override fun invoke(station: Station): GuideFilter.Provider? {
            // A station with no playbackInputId yields null rather than a provider filter.
            return station.playbackInputId?.let { GuideFilter.Provider(it) }
        }
    }
