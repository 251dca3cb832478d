/*
 * Builds ZeroStationsListViewBinder objects from a provider of ZeroStationsListViewModelFactory.
 * It does not implement Dagger's Factory interface and is reached through
 * ZeroStationsListViewBinderFactory_Impl, whose create calls get here.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import javax.inject.Provider;

public final class ZeroStationsListViewBinder_Factory {
  private final Provider<ZeroStationsListViewModelFactory> zeroStationsListViewModelFactoryProvider;

  public ZeroStationsListViewBinder_Factory(
      Provider<ZeroStationsListViewModelFactory> zeroStationsListViewModelFactoryProvider) {
    this.zeroStationsListViewModelFactoryProvider = zeroStationsListViewModelFactoryProvider;
  }

  /**
   * Resolves the view-model factory anew on each call, then builds a fresh binder through
   * newInstance.
   */
  public ZeroStationsListViewBinder get() {
    return newInstance(zeroStationsListViewModelFactoryProvider.get());
  }

  public static ZeroStationsListViewBinder_Factory create(
      Provider<ZeroStationsListViewModelFactory> zeroStationsListViewModelFactoryProvider) {
    return new ZeroStationsListViewBinder_Factory(zeroStationsListViewModelFactoryProvider);
  }

  public static ZeroStationsListViewBinder newInstance(
      ZeroStationsListViewModelFactory zeroStationsListViewModelFactory) {
    return new ZeroStationsListViewBinder(zeroStationsListViewModelFactory);
  }
}
