/*
 * Dagger factory producing a LiveDeviceServiceStationGroupsCache backed by a
 * StationsGroupDataSource. The provider is stored and only queried inside get, so the data source
 * is resolved at each get rather than at factory construction. newInstance bypasses the provider
 * for direct construction.
 */
package com.amazon.livetv.livedeviceservice.cache;

import com.amazon.livetv.livedeviceservice.datasource.StationsGroupDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveDeviceServiceStationGroupsCache_Factory implements Factory<LiveDeviceServiceStationGroupsCache> {
  private final Provider<StationsGroupDataSource> stationsGroupDataSourceProvider;

  public LiveDeviceServiceStationGroupsCache_Factory(
      Provider<StationsGroupDataSource> stationsGroupDataSourceProvider) {
    this.stationsGroupDataSourceProvider = stationsGroupDataSourceProvider;
  }

  @Override
  public LiveDeviceServiceStationGroupsCache get() {
    // Nothing here memoizes the result, so each call returns a separate cache object.
    return newInstance(stationsGroupDataSourceProvider.get());
  }

  public static LiveDeviceServiceStationGroupsCache_Factory create(
      Provider<StationsGroupDataSource> stationsGroupDataSourceProvider) {
    return new LiveDeviceServiceStationGroupsCache_Factory(stationsGroupDataSourceProvider);
  }

  public static LiveDeviceServiceStationGroupsCache newInstance(
      StationsGroupDataSource stationsGroupDataSource) {
    return new LiveDeviceServiceStationGroupsCache(stationsGroupDataSource);
  }
}
