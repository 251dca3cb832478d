/*
 * Describes a station-group filter by exactly one feature, attribute or category string;
 * StationFilter's Group and Source variants each wrap one.
 */
package com.amazon.livetv.livedeviceservice.model

sealed class StationGroupFilter {
  data class Feature protected constructor(
      val feature: String,
  ) : StationGroupFilter()

  data class Attribute protected constructor(
      val attribute: String,
  ) : StationGroupFilter()

  data class Category(val category: String) : StationGroupFilter()
}
