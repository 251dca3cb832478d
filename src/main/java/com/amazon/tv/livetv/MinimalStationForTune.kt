package com.amazon.tv.livetv

import com.amazon.livetv.contentservice.station.Station

/**
 * Provides a means to tune without requiring a full station.
 * For the most part, all of these fields come from a [Station#StationMetadata], but they could be derived elsewhere.
 *
 * Fields should use the underlying [StationMetadata] object wherever possible.
 */
interface MinimalStationForTune {
    /**
     * Both implementations read these from the wrapped object on every access rather than copying
     * them.
     */
    val playbackInputId: String
    val packageName: String
    val tifChannelId: Long
    val isPlaybackDeepLinkEnabled: Boolean
    val playbackDeepLinkUri: String
    /**
     * Null when the caller gives no message.
     */
    val toastMessageOnTune: String?

    /**
     * Sometimes we need to do the work to transform an object that is not full station information
     * into the [Station] -- This provides a resulting station
     */
    fun expandToFullStation(): Station
}
