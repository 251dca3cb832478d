/*
 * Builds ZeroStationsListViewModel objects from a caller-supplied coroutine scope; the factory
 * holds no state.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import kotlinx.coroutines.CoroutineScope;

public final class ZeroStationsListViewModel_Factory {
  public ZeroStationsListViewModel_Factory() {
  }

  public ZeroStationsListViewModel get(CoroutineScope coroutineScope) {
    return newInstance(coroutineScope);
  }

  /**
   * Returns a new factory on each call instead of a shared one.
   */
  public static ZeroStationsListViewModel_Factory create() {
    return new ZeroStationsListViewModel_Factory();
  }

  public static ZeroStationsListViewModel newInstance(CoroutineScope coroutineScope) {
    return new ZeroStationsListViewModel(coroutineScope);
  }
}
