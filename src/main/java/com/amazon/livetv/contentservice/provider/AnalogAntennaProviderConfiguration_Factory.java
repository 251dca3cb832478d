/*
 * Produces AnalogAntennaProviderConfiguration instances for Dagger from a
 * SmartTvDeviceInfoRepository provider. The repository is resolved only when get() runs and is
 * passed straight to the constructor through newInstance.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalogAntennaProviderConfiguration_Factory implements Factory<AnalogAntennaProviderConfiguration> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public AnalogAntennaProviderConfiguration_Factory(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public AnalogAntennaProviderConfiguration get() {
    // Two get() calls give two distinct configurations, which share a repository only if the
    // provider returns the same one.
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static AnalogAntennaProviderConfiguration_Factory create(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new AnalogAntennaProviderConfiguration_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  public static AnalogAntennaProviderConfiguration newInstance(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new AnalogAntennaProviderConfiguration(smartTvDeviceInfoRepository);
  }
}
