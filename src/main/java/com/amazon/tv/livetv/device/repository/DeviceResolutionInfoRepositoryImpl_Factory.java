/*
 * Dagger factory that builds a DeviceResolutionInfoRepositoryImpl around a DeviceInfoDataSource;
 * it keeps only the provider and resolves it at each get call rather than at construction.
 */
package com.amazon.tv.livetv.device.repository;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceResolutionInfoRepositoryImpl_Factory implements Factory<DeviceResolutionInfoRepositoryImpl> {
  private final Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider;

  public DeviceResolutionInfoRepositoryImpl_Factory(
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider) {
    this.deviceInfoDataSourceProvider = deviceInfoDataSourceProvider;
  }

  @Override
  public DeviceResolutionInfoRepositoryImpl get() {
    // Every call creates a new repository and hands it whatever data source the provider returns;
    // this path and any direct static use share newInstance.
    return newInstance(deviceInfoDataSourceProvider.get());
  }

  public static DeviceResolutionInfoRepositoryImpl_Factory create(
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider) {
    return new DeviceResolutionInfoRepositoryImpl_Factory(deviceInfoDataSourceProvider);
  }

  public static DeviceResolutionInfoRepositoryImpl newInstance(
      DeviceInfoDataSource deviceInfoDataSource) {
    return new DeviceResolutionInfoRepositoryImpl(deviceInfoDataSource);
  }
}
