/*
 * Lets Dagger build DefaultAntennaProviderConfiguration. The factory keeps a
 * SmartTvDeviceInfoRepository provider, and get() resolves it and calls newInstance, which invokes
 * the constructor directly.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAntennaProviderConfiguration_Factory implements Factory<DefaultAntennaProviderConfiguration> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public DefaultAntennaProviderConfiguration_Factory(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public DefaultAntennaProviderConfiguration get() {
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static DefaultAntennaProviderConfiguration_Factory create(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    // create() returns a new factory on every call, because unlike the stateless module factories
    // this one holds a provider.
    return new DefaultAntennaProviderConfiguration_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  public static DefaultAntennaProviderConfiguration newInstance(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new DefaultAntennaProviderConfiguration(smartTvDeviceInfoRepository);
  }
}
