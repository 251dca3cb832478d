package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/** Log message for `null` station group. */
internal object StationGroupNullMessage : () -> String {
  /**
   * Implemented as () -> String so it can be passed as a message supplier.
   */
  override fun invoke(): String = "toReformatedFavoriteList() - Station Group is null"
}
