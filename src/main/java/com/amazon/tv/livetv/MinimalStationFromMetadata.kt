/*
 * Answers tune fields by reading a StationMetadata on each access. It fetches the full Station
 * from the content service only when expandToFullStation is first called.
 */
package com.amazon.tv.livetv

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient

class MinimalStationFromMetadata(
    private val stationMetadata: StationMetadata,
    private val contentServiceClient: LiveTvContentServiceClient,
    private val message: String? = null
) : MinimalStationForTune {
    /**
     * Built from the station URI for the metadata's TIF channel id; computed once, and later calls
     * get the same instance.
     */
    private val expanded: Station by lazy {
        contentServiceClient.getModel(
            TuneByProvider.fromTifChannelId(stationMetadata.tifChannelId).stationUri,
            Station::class.java
        )
    }

    override val playbackInputId: String
        get() = stationMetadata.playbackInputId
    override val packageName: String
        get() = stationMetadata.packageName
    override val tifChannelId: Long
        get() = stationMetadata.tifChannelId
    override val isPlaybackDeepLinkEnabled: Boolean
        get() = stationMetadata.isPlaybackDeepLinkEnabled
    override val playbackDeepLinkUri: String
        get() = stationMetadata.playbackDeepLinkUri
    /**
     * Fixed at construction, unlike the getters above.
     */
    override val toastMessageOnTune = message

    override fun expandToFullStation(): Station = expanded
}
