/*
 * Supplies the simplified row's text sizes, colors and channel-number strings from resources and
 * keeps no state. The dynamic tombstone is always off.
 */
package com.amazon.tv.livetv.guide.view

import android.content.res.Resources
import com.amazon.tv.livetv.R
import org.apache.commons.lang3.StringUtils

/**
 * View model to provide data and functionality to [SimplifiedStationGuideRowView]
 */
class SimplifiedStationGuideRowViewModel() {

    fun shouldInflateDynamicTombStone(): Boolean {
        return false
    }

    /**
     * A null or empty number falls back to the default channel number. Any other number is
     * left-padded with zeros to three characters, so "7" becomes "007" and "1234" stays unchanged.
     */
    fun getDisplayStationNumberText(stationNumber: String?, resources: Resources): String {
        return if (stationNumber.isNullOrEmpty()) {
            getDefaultChannelNumber(resources)
        } else StringUtils.leftPad(stationNumber, 3, "0")
    }

    fun getTextSize(hasFocus: Boolean, resources: Resources) = resources.getDimension(if (hasFocus) R.dimen.jarvis_font_size_large else R.dimen.jarvis_font_size_normal)


    fun getTextColor(hasFocus: Boolean, resources: Resources) = resources.getColor(if (hasFocus) R.color.jarvis_black_100_pc else R.color.jarvis_white_100_pc)

    fun getDefaultChannelNumber(resources: Resources) = resources.getString(R.string.default_channel_number)
}
