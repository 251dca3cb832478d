/*
 * Turns the LoadingStationsListViewModelFactory interface into calls on
 * LoadingStationsListViewModel_Factory, passing the caller's CoroutineScope straight through. The
 * static create wraps a single adapter in an InstanceFactory, so everyone who uses the returned
 * Provider shares that adapter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LoadingStationsListViewModelFactory_Impl implements LoadingStationsListViewModelFactory {
  private final LoadingStationsListViewModel_Factory delegateFactory;

  LoadingStationsListViewModelFactory_Impl(LoadingStationsListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LoadingStationsListViewModel create(CoroutineScope scope) {
    // The view model is built with the scope the caller gives here; nothing is injected in its
    // place.
    return delegateFactory.get(scope);
  }

  public static Provider<LoadingStationsListViewModelFactory> create(
      LoadingStationsListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LoadingStationsListViewModelFactory_Impl(delegateFactory));
  }
}
