/*
 * Dagger factory for PlaybackDeviceInfoRepositoryImpl. get takes a DeviceInfoDataSource from the
 * injected Provider and passes it to newInstance, building a new repository on every call. Whether
 * repositories share one data source depends on how the Provider is scoped.
 */
package com.amazon.tv.livetv;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackDeviceInfoRepositoryImpl_Factory implements Factory<PlaybackDeviceInfoRepositoryImpl> {
  /**
   * Held as a Provider rather than an instance, so the data source is resolved at each get instead
   * of when the factory is built.
   */
  private final Provider<DeviceInfoDataSource> dataSourceProvider;

  public PlaybackDeviceInfoRepositoryImpl_Factory(Provider<DeviceInfoDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PlaybackDeviceInfoRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static PlaybackDeviceInfoRepositoryImpl_Factory create(
      Provider<DeviceInfoDataSource> dataSourceProvider) {
    return new PlaybackDeviceInfoRepositoryImpl_Factory(dataSourceProvider);
  }

  public static PlaybackDeviceInfoRepositoryImpl newInstance(DeviceInfoDataSource dataSource) {
    return new PlaybackDeviceInfoRepositoryImpl(dataSource);
  }
}
