package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/** Predicate used to find restored stations whose IDs are in [restoredStationIds]. */
private class RestoredStationPredicate(
  private val restoredStationIds: List<String>,
) : (LiveStation) -> Boolean {
  /**
   * Membership is a linear scan of the list on every call.
   */
  override fun invoke(station: LiveStation): Boolean = station.id in restoredStationIds
}
