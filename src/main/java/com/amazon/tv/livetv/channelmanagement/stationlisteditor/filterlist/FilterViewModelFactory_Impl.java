/*
 * Adapts FilterViewModel_Factory to FilterViewModelFactory, so a caller supplies only a coroutine
 * scope and a LiveStationFilter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FilterViewModelFactory_Impl implements FilterViewModelFactory {
  private final FilterViewModel_Factory delegateFactory;

  FilterViewModelFactory_Impl(FilterViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FilterViewModel create(CoroutineScope scope, LiveStationFilter filter) {
    // Forwards the arguments in the same order, scope then filter, and the delegate fills in the
    // remaining five dependencies.
    return delegateFactory.get(scope, filter);
  }

  public static Provider<FilterViewModelFactory> create(FilterViewModel_Factory delegateFactory) {
    // The provider returned here always yields this same adapter.
    return InstanceFactory.create(new FilterViewModelFactory_Impl(delegateFactory));
  }
}
