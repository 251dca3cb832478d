/*
 * Builds LoadingStationsListViewBinder objects from a provider of
 * LoadingStationsListViewModelFactory. get resolves the provider and passes the result to
 * newInstance. The static create and newInstance let wiring code build the factory, or build a
 * binder directly, without going through providers.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import javax.inject.Provider;

public final class LoadingStationsListViewBinder_Factory {
  private final Provider<LoadingStationsListViewModelFactory> loadingStationsListViewModelFactoryProvider;

  public LoadingStationsListViewBinder_Factory(
      Provider<LoadingStationsListViewModelFactory> loadingStationsListViewModelFactoryProvider) {
    this.loadingStationsListViewModelFactoryProvider = loadingStationsListViewModelFactoryProvider;
  }

  public LoadingStationsListViewBinder get() {
    // The provider is asked again on every call, so each binder gets whatever the provider
    // supplies at that moment. A provider that is not scoped may hand each binder its own model
    // factory.
    return newInstance(loadingStationsListViewModelFactoryProvider.get());
  }

  public static LoadingStationsListViewBinder_Factory create(
      Provider<LoadingStationsListViewModelFactory> loadingStationsListViewModelFactoryProvider) {
    return new LoadingStationsListViewBinder_Factory(loadingStationsListViewModelFactoryProvider);
  }

  public static LoadingStationsListViewBinder newInstance(
      LoadingStationsListViewModelFactory loadingStationsListViewModelFactory) {
    return new LoadingStationsListViewBinder(loadingStationsListViewModelFactory);
  }
}
