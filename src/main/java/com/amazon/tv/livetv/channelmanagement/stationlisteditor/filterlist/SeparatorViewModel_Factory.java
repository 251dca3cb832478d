/*
 * Builds SeparatorViewModel objects from a coroutine scope alone. With no dependencies to hold,
 * the factory has no fields, and create simply returns a new, empty instance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SeparatorViewModel_Factory {
  public SeparatorViewModel get(CoroutineScope scope) {
    return newInstance(scope);
  }

  public static SeparatorViewModel_Factory create() {
    return new SeparatorViewModel_Factory();
  }

  // The scope becomes the view model's action scope.
  public static SeparatorViewModel newInstance(CoroutineScope actionScope) {
    return new SeparatorViewModel(actionScope);
  }
}
