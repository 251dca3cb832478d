package com.amazon.tv.livetv.miniguide

import com.amazon.livetv.contentservice.station.Station

class SimplifiedMiniGuideRowViewModel {

    /**
     * On Simplified Mini Guide we only show the Logo if there is not
     * a Display Number yet
     */
    fun shouldDisplayChannelLogo(station: Station?): Boolean {
        // A null station counts as having no number, so the logo shows.
        return station == null || station.displayNumber.isNullOrEmpty()
    }
}
