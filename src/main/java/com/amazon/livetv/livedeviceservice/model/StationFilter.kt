/*
 * Represents a station filter as a closed set of variants, so a when over them can be exhaustive:
 * None, id-list matches, single-value matches, and AndWith/OrWith, which each hold two filters and
 * so let filters nest into a tree.
 */
package com.amazon.livetv.livedeviceservice.model

import kotlin.time.Duration

sealed class StationFilter {
  object None : StationFilter()

  /**
   * Arrays compare by identity, so equals and hashCode use content checks: two CatalogId values
   * with the same ids in the same order are equal, while ["a","b"] and ["b","a"] are not.
   */
  data class CatalogId(val catalogIds: Array<String>) : StationFilter() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as CatalogId

      return catalogIds.contentEquals(other.catalogIds)
    }

    override fun hashCode(): Int {
      return catalogIds.contentHashCode()
    }
  }

  /**
   * Same content-based equality as CatalogId, element by element and order-sensitive.
   */
  data class StationRefs(val stationRefs: Array<StationRef>) : StationFilter() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as StationRefs

      return stationRefs.contentEquals(other.stationRefs)
    }

    override fun hashCode(): Int {
      return stationRefs.contentHashCode()
    }
  }

  data class AndWith protected constructor(
      val baseFilter: StationFilter,
      val filter: StationFilter
  ) : StationFilter()

  data class OrWith protected constructor(
      val baseFilter: StationFilter,
      val filter: StationFilter
  ) : StationFilter()

  data class Recent protected constructor(
      val recent: Duration,
  ) : StationFilter()

  data class Group(val stationGroupFilter: StationGroupFilter) : StationFilter()

  data class GroupKey protected constructor(
      val key: StationGroupKey,
  ) : StationFilter()

  data class Genre protected constructor(
      val genre: String,
  ) : StationFilter()

  data class ChannelType protected constructor(
      val channelType: String,
  ) : StationFilter()

  data class ServiceType protected constructor(
      val serviceType: String,
  ) : StationFilter()

  data class Attribute protected constructor(
      val attribute: String,
  ) : StationFilter() {}

  data class Source protected constructor(
      val stationGroupFilter: StationGroupFilter,
  ) : StationFilter()

  /**
   * Empty, but lets extension functions be declared on StationFilter itself.
   */
  companion object
}
