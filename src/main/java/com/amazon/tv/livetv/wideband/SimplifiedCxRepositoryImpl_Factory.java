/*
 * Creates SimplifiedCxRepositoryImpl instances for Dagger. The factory holds two providers and, on
 * each get, takes one value from each and hands both to newInstance, which calls the repository
 * constructor.
 */
package com.amazon.tv.livetv.wideband;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimplifiedCxRepositoryImpl_Factory
    implements Factory<SimplifiedCxRepositoryImpl> {
  private final Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertyWrapperProvider;

  public SimplifiedCxRepositoryImpl_Factory(
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider,
      Provider<SystemPropertiesWrapper> systemPropertyWrapperProvider) {
    this.deviceInfoDataSourceProvider = deviceInfoDataSourceProvider;
    this.systemPropertyWrapperProvider = systemPropertyWrapperProvider;
  }

  @Override
  public SimplifiedCxRepositoryImpl get() {
    // Each call builds a new repository. Whether the two dependencies are shared between calls
    // depends on how their providers are scoped.
    return newInstance(deviceInfoDataSourceProvider.get(), systemPropertyWrapperProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get runs.
   */
  public static SimplifiedCxRepositoryImpl_Factory create(
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider,
      Provider<SystemPropertiesWrapper> systemPropertyWrapperProvider) {
    return new SimplifiedCxRepositoryImpl_Factory(
        deviceInfoDataSourceProvider, systemPropertyWrapperProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the repository without providers.
   */
  public static SimplifiedCxRepositoryImpl newInstance(
      DeviceInfoDataSource deviceInfoDataSource, SystemPropertiesWrapper systemPropertyWrapper) {
    return new SimplifiedCxRepositoryImpl(deviceInfoDataSource, systemPropertyWrapper);
  }
}
