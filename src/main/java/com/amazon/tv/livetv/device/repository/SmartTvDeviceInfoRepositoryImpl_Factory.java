/*
 * Dagger factory for SmartTvDeviceInfoRepositoryImpl, which needs a DeviceInfoDataSource and a
 * SystemPropertiesWrapper. The two providers are stored at construction and only resolved when get
 * runs, so building the factory creates neither dependency. create is a static shorthand for the
 * constructor.
 */
package com.amazon.tv.livetv.device.repository;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartTvDeviceInfoRepositoryImpl_Factory
    implements Factory<SmartTvDeviceInfoRepositoryImpl> {
  private final Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  public SmartTvDeviceInfoRepositoryImpl_Factory(
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider) {
    this.deviceInfoDataSourceProvider = deviceInfoDataSourceProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
  }

  @Override
  public SmartTvDeviceInfoRepositoryImpl get() {
    // The data source is read before the properties wrapper, matching the constructor's parameter
    // order.
    return newInstance(deviceInfoDataSourceProvider.get(), systemPropertiesWrapperProvider.get());
  }

  public static SmartTvDeviceInfoRepositoryImpl_Factory create(
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider) {
    return new SmartTvDeviceInfoRepositoryImpl_Factory(deviceInfoDataSourceProvider, systemPropertiesWrapperProvider);
  }

  /**
   * Constructs the repository directly from ready instances, bypassing the providers.
   */
  public static SmartTvDeviceInfoRepositoryImpl newInstance(
      DeviceInfoDataSource deviceInfoDataSource,
      SystemPropertiesWrapper systemPropertiesWrapper) {
    return new SmartTvDeviceInfoRepositoryImpl(deviceInfoDataSource, systemPropertiesWrapper);
  }
}
