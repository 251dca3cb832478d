/*
 * Builds LoadingStationsListViewModel objects that need only a caller-supplied CoroutineScope, so
 * the factory holds no state.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import kotlinx.coroutines.CoroutineScope;

public final class LoadingStationsListViewModel_Factory {
  public LoadingStationsListViewModel get(CoroutineScope scope) {
    return newInstance(scope);
  }

  public static LoadingStationsListViewModel_Factory create() {
    return new LoadingStationsListViewModel_Factory();
  }

  /**
   * Each call returns a new view model bound to the given scope.
   */
  public static LoadingStationsListViewModel newInstance(CoroutineScope scope) {
    return new LoadingStationsListViewModel(scope);
  }
}
