/*
 * Builds DeviceRatingInfoRepositoryImpl instances for Dagger, taking a DeviceInfoDataSource from
 * the held provider on each get call.
 */
package com.amazon.tv.livetv.guide.minidetails;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRatingInfoRepositoryImpl_Factory implements Factory<DeviceRatingInfoRepositoryImpl> {
  private final Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider;

  public DeviceRatingInfoRepositoryImpl_Factory(Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider) {
    this.deviceInfoDataSourceProvider = deviceInfoDataSourceProvider;
  }

  @Override
  public DeviceRatingInfoRepositoryImpl get() {
    // Each call asks the provider afresh, so whether instances share one data source depends on
    // how that provider is scoped.
    return newInstance(deviceInfoDataSourceProvider.get());
  }

  public static DeviceRatingInfoRepositoryImpl_Factory create(Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider) {
    return new DeviceRatingInfoRepositoryImpl_Factory(deviceInfoDataSourceProvider);
  }

  /**
   * Static path that skips providers, for callers that already hold a data source.
   */
  public static DeviceRatingInfoRepositoryImpl newInstance(DeviceInfoDataSource deviceInfoDataSource) {
    return new DeviceRatingInfoRepositoryImpl(deviceInfoDataSource);
  }
}
