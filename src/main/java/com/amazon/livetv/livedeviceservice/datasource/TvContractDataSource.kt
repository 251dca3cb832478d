/*
 * Turns a TIF station id into the channel content URI string that TvContract builds.
 */
package com.amazon.livetv.livedeviceservice.datasource

import android.media.tv.TvContract
import com.amazon.livetv.contentservice.station.TifStationId

class TvContractDataSource {
    fun buildChannelUriString(tifId: TifStationId): String = TvContract.buildChannelUri(tifId.id).toString()

    companion object
}
