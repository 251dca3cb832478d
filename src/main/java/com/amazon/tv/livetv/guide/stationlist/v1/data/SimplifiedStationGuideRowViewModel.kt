/*
 * Turns station row inputs into display values using only the passed Resources. The station number
 * becomes padded text or a default label, and a large flag picks the text size and color. It keeps
 * no state, so callers pass Resources on each call.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.data

import android.content.res.Resources
import com.amazon.tv.livetv.R
import org.apache.commons.lang3.StringUtils

/**
 * A simplified station guide row view model that only works with local resources.
 */
class SimplifiedStationGuideRowViewModel {
    fun getDisplayStationNumberText(stationNumber: String?, resources: Resources): String {
        return if (stationNumber.isNullOrEmpty()) {
            getDefaultChannelNumber(resources)
        } else {
            // Left-pads with zeros to three characters, so "7" becomes "007"; values already three
            // or more characters long come back unchanged.
            StringUtils.leftPad(stationNumber, 3, "0")
        }
    }

    fun getTextSize(isLarge: Boolean, resources: Resources): Float {
        return resources.getDimension(if (isLarge) R.dimen.jarvis_font_size_large else R.dimen.jarvis_font_size_normal)
    }

    fun getTextColor(isLarge: Boolean, resources: Resources): Int {
        return resources.getColor(if (isLarge) R.color.jarvis_black_100_pc else R.color.jarvis_white_100_pc)
    }

    fun getDefaultChannelNumber(resources: Resources): String =
        resources.getString(R.string.default_channel_number)

    fun shouldInflateDynamicTombStone() = false
}
