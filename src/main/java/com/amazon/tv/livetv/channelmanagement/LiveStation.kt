package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute

/**
 * As a data class, equals, hashCode and copy cover every constructor property, private ones
 * included. Two stations with the same id but different flags or ranks are therefore unequal. The
 * flags below are computed once from attributes at construction and are not part of equality
 * themselves. Calling copy with new attributes recomputes them.
 */
data class LiveStation(

    /**
     * Unique ID of a station.
     */
    val id: String,
    /**
     * uuid of the station
     */
    val tifId: Long,

    /**
     * Station uuid or native id
     */
    val amazonId: String?,

    /**
     * Station name displayed to the users
     */
    val displayName: String,

    /**
     * Station name used in TIF
     */
    private val tifName: String = "",

    /**
     * Display number of the station
     */
    val displayNumber: String,

    /**
     * Original channel number of the station
     */
    val originalChannelNumber: String,

    /**
     * Channel uri used for playback
     */
    val playbackChannelUri: String,

    /**
     * Transport stream id
     */
    val tsId: Long,

    /**
     * Original network id
     */
    val originalNetworkId: String = "",

    /**
     * Service id
     */
    val serviceId: String = "",

    /**
     * The identifier to represent the input.
     */
    val playbackInputId: String,

    /**
     * Type of input this channel belongs to
     */
    val channelType: String,

    /**
     * Type of station.
     */
    private val serviceType: String,

    /**
     * A key for a station
     */
    val stationKey: String,

    /**
     * Attributes of the station
     */
    private val attributes: Set<EpgStationAttribute>,

    /**
     * Needed to support shared channel management use case
     */
    val userRanks: Map<String, Int>,


    /**
     * Needed to support sorting by last tuned time use case
     */
    val lastTunedTime: Long,

    /**
     * A hash values to identify the station
     */
    val hashedKey: String,

    /**
     * Genres of the station
     */
    val genres: Set<String>,

    /**
     * Indicates if the station is favorited
     */
    val isFavorite: Boolean,

    /**
     * Custom station groups the station belongs to.
     */

    val customStationGroupIds: Set<String> = emptySet(),

    /**
     * Indicates if the channel is hidden
     */
    val isHidden: Boolean,

    /**
     * Indicates if the channel is deleted
     */
    val isDeleted: Boolean,

    /**
     * Indicates that there is no video.
     */
    val isAudioOnly: Boolean,

    /**
     * Indicates that audio and video are present.
     */
    private val isVideoAudio: Boolean,

    /**
     * Indicates if the station is parental locked
     */
    val isLocked: Boolean,

    /**
     * Logo of the station
     */
    private val stationLogo: String? = null
) {

    /**
     * Attributes extracted from the attribute set
     */
    val isUhd = attributes.contains(EpgStationAttribute.UHDTV)
    /**
     * Each flag is checked on its own. Attributes of {HDTV, ENCRYPTED} make isHd and isEncrypted
     * true and isSd false. An empty set makes every flag false, and nothing stops HDTV and SDTV
     * both being true.
     */
    val isHd = attributes.contains(EpgStationAttribute.HDTV)
    val isSd = attributes.contains(EpgStationAttribute.SDTV)
    private val isFree = attributes.contains(EpgStationAttribute.FREE)
    val isEncrypted = attributes.contains(EpgStationAttribute.ENCRYPTED)
    private val isEntitled = attributes.contains(EpgStationAttribute.ENTITLED)
    private val isUnentitled = attributes.contains(EpgStationAttribute.UNENTITLED)
}
