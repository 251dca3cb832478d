/*
 * Supplies SupportStationMatchUseCase to Dagger from three dependencies: a system-properties
 * wrapper, a device-info data source and a smart-TV device-info repository. The factory stores
 * only providers. get() resolves all three each time it is called and passes them positionally to
 * newInstance, which invokes the constructor, so the factory itself never keeps a use case between
 * calls.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportStationMatchUseCase_Factory implements Factory<SupportStationMatchUseCase> {
  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public SupportStationMatchUseCase_Factory(
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoDataSourceProvider = deviceInfoDataSourceProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public SupportStationMatchUseCase get() {
    // Arguments are resolved left to right in constructor order. If any provider throws, no use
    // case is built and the exception reaches the caller.
    return newInstance(systemPropertiesWrapperProvider.get(), deviceInfoDataSourceProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static SupportStationMatchUseCase_Factory create(
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoDataSourceProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new SupportStationMatchUseCase_Factory(systemPropertiesWrapperProvider, deviceInfoDataSourceProvider, smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * Parameter order must match the SupportStationMatchUseCase constructor. The three types differ,
   * so swapping two of them fails to compile rather than wiring the wrong objects.
   */
  public static SupportStationMatchUseCase newInstance(
      SystemPropertiesWrapper systemPropertiesWrapper, DeviceInfoDataSource deviceInfoDataSource,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new SupportStationMatchUseCase(systemPropertiesWrapper, deviceInfoDataSource, smartTvDeviceInfoRepository);
  }
}
