/*
 * Creates one StationItemViewModel per station, tied to the coroutine scope the caller supplies.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.LiveStation
import kotlinx.coroutines.CoroutineScope

public fun interface StationItemViewModelFactory {
  public fun create(scope: CoroutineScope, station: LiveStation): StationItemViewModel
}
