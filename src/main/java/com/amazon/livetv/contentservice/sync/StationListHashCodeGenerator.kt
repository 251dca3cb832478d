/*
 * Produces a lowercase hex SHA-256 fingerprint of a station list. getStationListHash picks the V1
 * or V2 layout from the weblab flag. Both layouts sort the stations, copy chosen fields into a
 * data class, feed the list's toString text to one shared digest, and hex-encode the 32 resulting
 * bytes.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.experiments.StationHashV2Weblab

import java.security.MessageDigest

/**
 * Creates a SHA-256 hash code representation for a given station list
 */
class StationListHashCodeGenerator(private val stationHashV2Weblab: StationHashV2Weblab) {
  /**
   * Reused across calls: digest() resets it, so each update must be followed by digest before the
   * next hash begins.
   */
  private val md = MessageDigest.getInstance("SHA-256")

  /**
   * Given the [stations], returns the hash of the content, only considering a subset of the
   * station fields.
   */
  fun getStationListHash(stations: List<Station>): String {
    // The flag is read on every call, so the same stations can hash differently once the flag
    // flips.
    return if (stationHashV2Weblab.isFeatureEnabled()) {
      getStationListHashV2(stations)
    } else {
      getStationListHashV1(stations)
    }
  }

  private fun getStationListHashV1(stations: List<Station>): String {
    logInfo { "hashing station list with v1" }
    // Sorting by playbackInputId, then displayName, keeps the hash independent of input order for
    // stations that differ in those keys.
    val data = stations.sortedWith(compareBy<Station> { it.playbackInputId }.thenBy { it.displayName })
      .map { station ->
        StationDataV1(
          station.isAmazonEnhanced,
          station.affiliateCallsign,
          station.affiliateName,
          station.displayName,
          station.externalIdValue,
          station.externalIdType,
          station.tifName,
          station.tsid,
          station.originalStationNumber,
        )
      }
    // The hashed text is the data class toString output, so renaming, reordering or adding a field
    // changes every hash.
    md.update(data.toString().toByteArray())
    return toHexString(md.digest())
  }

  private fun getStationListHashV2(stations: List<Station>): String {
    logInfo { "hashing station list with v2" }
    // V2 differs only by the leading tifChannelId, so changing just a channel id alters the V2
    // hash but not the V1 hash.
    val data = stations.sortedWith(compareBy<Station> { it.playbackInputId }.thenBy { it.displayName })
        .map { station ->
          StationDataV2(
              station.tifChannelId,
              station.isAmazonEnhanced,
              station.affiliateCallsign,
              station.affiliateName,
              station.displayName,
              station.externalIdValue,
              station.externalIdType,
              station.tifName,
              station.tsid,
              station.originalStationNumber,
          )
        }
    md.update(data.toString().toByteArray())
    return toHexString(md.digest())
  }

  /**
   * Each byte becomes two hex digits, negative bytes as unsigned: 10 gives "0a" and -1 gives "ff",
   * so 32 bytes make 64 characters.
   */
  private fun toHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

  data class StationDataV1(
    val isAmazonEnhanced: Boolean,
    val affiliateCallsign: String?,
    val affiliateName: String?,
    val displayName: String?,
    val externalIdValue: String?,
    val externalIdType: String?,
    val tifName: String?,
    val tsid: Long?,
    val originalStationNumber: String?,
  )

  data class StationDataV2(
      val tifId: Long,
      val isAmazonEnhanced: Boolean,
      val affiliateCallsign: String?,
      val affiliateName: String?,
      val displayName: String?,
      val externalIdValue: String?,
      val externalIdType: String?,
      val tifName: String?,
      val tsid: Long?,
      val originalStationNumber: String?,
  )
}
