/*
 * Dependency-injection factory that creates a DeviceStrategyInfoRepositoryImpl from a
 * DeviceInfoDataSource provider. get obtains the data source on each call and passes it to
 * newInstance, which constructs a new repository; create only wraps the provider.
 */
package com.amazon.tv.livetv.utils;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DeviceStrategyInfoRepositoryImpl_Factory implements Factory<DeviceStrategyInfoRepositoryImpl> {
  private final Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider;

  public DeviceStrategyInfoRepositoryImpl_Factory(
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider) {
    this.deviceInfoDataSourceProvider = deviceInfoDataSourceProvider;
  }

  @Override
  public DeviceStrategyInfoRepositoryImpl get() {
    return newInstance(deviceInfoDataSourceProvider.get());
  }

  public static DeviceStrategyInfoRepositoryImpl_Factory create(
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider) {
    return new DeviceStrategyInfoRepositoryImpl_Factory(deviceInfoDataSourceProvider);
  }

  public static DeviceStrategyInfoRepositoryImpl newInstance(
      DeviceInfoDataSource deviceInfoDataSource) {
    return new DeviceStrategyInfoRepositoryImpl(deviceInfoDataSource);
  }
}
