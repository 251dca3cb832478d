/*
 * Supplies Device4kSatelliteProviderConfiguration to Dagger using the same
 * DeviceResolutionInfoRepository dependency as DefaultSatelliteProviderConfiguration. The provider
 * is stored at construction and read once per get().
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.DeviceResolutionInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Device4kSatelliteProviderConfiguration_Factory implements Factory<Device4kSatelliteProviderConfiguration> {
  private final Provider<DeviceResolutionInfoRepository> deviceResolutionInfoRepositoryProvider;

  public Device4kSatelliteProviderConfiguration_Factory(Provider<DeviceResolutionInfoRepository> deviceResolutionInfoRepositoryProvider) {
    this.deviceResolutionInfoRepositoryProvider = deviceResolutionInfoRepositoryProvider;
  }

  @Override
  public Device4kSatelliteProviderConfiguration get() {
    // The repository is fetched from the provider on each call and passed to newInstance, so every
    // get() builds a separate configuration object.
    return newInstance(deviceResolutionInfoRepositoryProvider.get());
  }

  public static Device4kSatelliteProviderConfiguration_Factory create(Provider<DeviceResolutionInfoRepository> deviceResolutionInfoRepositoryProvider) {
    return new Device4kSatelliteProviderConfiguration_Factory(deviceResolutionInfoRepositoryProvider);
  }

  public static Device4kSatelliteProviderConfiguration newInstance(DeviceResolutionInfoRepository deviceResolutionInfoRepository) {
    return new Device4kSatelliteProviderConfiguration(deviceResolutionInfoRepository);
  }
}
