/*
 * Adapts an already loaded Station to the minimal tune interface, so expanding it needs no lookup
 * and returns the wrapped instance.
 */
package com.amazon.tv.livetv

import com.amazon.livetv.contentservice.station.Station

class MinimalStationFromStation @JvmOverloads constructor(
    private val station: Station,
    private val message: String? = null
) : MinimalStationForTune {
    /**
     * Read from originalPlaybackInputId of the station.
     */
    override val playbackInputId: String
        get() = station.originalPlaybackInputId
    override val packageName: String
        get() = station.packageName
    override val tifChannelId: Long
        get() = station.tifChannelId
    override val isPlaybackDeepLinkEnabled: Boolean
        get() = station.isPlaybackDeepLinkEnabled
    override val playbackDeepLinkUri: String
        get() = station.playbackDeepLinkUri

    override fun expandToFullStation(): Station = station

    override val toastMessageOnTune: String?
        get() = message
}
