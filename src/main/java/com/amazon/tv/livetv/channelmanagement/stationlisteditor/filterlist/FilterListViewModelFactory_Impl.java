/*
 * Adapts FilterListViewModel_Factory to the FilterListViewModelFactory interface. Callers build a
 * view model by passing only a coroutine scope and a dispatcher, and the other dependencies come
 * from the wrapped factory.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class FilterListViewModelFactory_Impl implements FilterListViewModelFactory {
  private final FilterListViewModel_Factory delegateFactory;

  FilterListViewModelFactory_Impl(FilterListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FilterListViewModel create(CoroutineScope scope, CoroutineDispatcher dispatcher) {
    return delegateFactory.get(scope, dispatcher);
  }

  public static Provider<FilterListViewModelFactory> create(
      FilterListViewModel_Factory delegateFactory) {
    // InstanceFactory wraps this single adapter, so every get on the returned provider yields the
    // same object.
    return InstanceFactory.create(new FilterListViewModelFactory_Impl(delegateFactory));
  }
}
