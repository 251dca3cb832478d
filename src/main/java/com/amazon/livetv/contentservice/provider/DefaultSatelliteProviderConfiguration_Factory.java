/*
 * Feeds Dagger DefaultSatelliteProviderConfiguration instances built from a
 * DeviceResolutionInfoRepository, rather than the SmartTvDeviceInfoRepository the antenna
 * configurations take. get() resolves the provider and defers to newInstance.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.DeviceResolutionInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSatelliteProviderConfiguration_Factory implements Factory<DefaultSatelliteProviderConfiguration> {
  private final Provider<DeviceResolutionInfoRepository> deviceResolutionInfoRepositoryProvider;

  public DefaultSatelliteProviderConfiguration_Factory(Provider<DeviceResolutionInfoRepository> deviceResolutionInfoRepositoryProvider) {
    this.deviceResolutionInfoRepositoryProvider = deviceResolutionInfoRepositoryProvider;
  }

  @Override
  public DefaultSatelliteProviderConfiguration get() {
    return newInstance(deviceResolutionInfoRepositoryProvider.get());
  }

  public static DefaultSatelliteProviderConfiguration_Factory create(Provider<DeviceResolutionInfoRepository> deviceResolutionInfoRepositoryProvider) {
    return new DefaultSatelliteProviderConfiguration_Factory(deviceResolutionInfoRepositoryProvider);
  }

  /**
   * This is a direct constructor call, so the result cannot be null and needs no Preconditions
   * check, and a fresh configuration comes back each time.
   */
  public static DefaultSatelliteProviderConfiguration newInstance(DeviceResolutionInfoRepository deviceResolutionInfoRepository) {
    return new DefaultSatelliteProviderConfiguration(deviceResolutionInfoRepository);
  }
}
