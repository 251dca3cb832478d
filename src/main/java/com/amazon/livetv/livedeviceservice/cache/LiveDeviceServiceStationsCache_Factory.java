/*
 * Dagger factory producing a LiveDeviceServiceStationsCache over an LDSStationDataSource. get
 * resolves the stored provider on every call and hands the value to newInstance, so each call
 * yields a new cache. create wraps a provider.
 */
package com.amazon.livetv.livedeviceservice.cache;

import com.amazon.livetv.livedeviceservice.datasource.LDSStationDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveDeviceServiceStationsCache_Factory implements Factory<LiveDeviceServiceStationsCache> {
  private final Provider<LDSStationDataSource> stationDataSourceProvider;

  public LiveDeviceServiceStationsCache_Factory(
      Provider<LDSStationDataSource> stationDataSourceProvider) {
    this.stationDataSourceProvider = stationDataSourceProvider;
  }

  @Override
  public LiveDeviceServiceStationsCache get() {
    return newInstance(stationDataSourceProvider.get());
  }

  public static LiveDeviceServiceStationsCache_Factory create(
      Provider<LDSStationDataSource> stationDataSourceProvider) {
    return new LiveDeviceServiceStationsCache_Factory(stationDataSourceProvider);
  }

  public static LiveDeviceServiceStationsCache newInstance(LDSStationDataSource stationDataSource) {
    return new LiveDeviceServiceStationsCache(stationDataSource);
  }
}
