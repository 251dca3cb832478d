/*
 * Holds one station's identifiers, display details, playback targets, programs and ranks as a
 * single data value.
 */
package com.amazon.livetv.livedeviceservice.model

import java.time.Instant

/**
 * The generated equals and hashCode compare the Array properties by reference, so two stations
 * whose arrays hold equal contents in different instances are unequal; the private
 * playbackChannelUri and tsId still take part in equality, copy and toString.
 */
data class Station(val stationId: String,
              val stationGroup: StationGroup?,
              val sourceGroup: StationGroup,
              val displayName: String?,
              val displayNumber: String?,
              val logoUrl:String?,
              val genres:Array<String>?,
              val attributes:Array<String>?,
              val contentId:String?,
              val playbackInputId:String?,
              private val playbackChannelUri:String?,
              val recentTime:Instant,
              val programs:Array<Program>,
              val catalogId:String?,
              val playbackDeeplinkUri:String?,
              val barkerId:String?,
              val stationRanks:Array<StationRank>,
                   val channelType: String?,
                   val serviceType: String?,
                   val originalNetworkId: String?,
                   val serviceId: String?,
                   private val tsId: String?,
                   val svlId: String?,
                   val localLogoPath: String?,
                   val tifDisplayName: String?
)
