/*
 * Makes FreeViewPlayProviderConfiguration available to Dagger from a SmartTvDeviceInfoRepository
 * provider, which the constructor stores and get() resolves.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeViewPlayProviderConfiguration_Factory implements Factory<FreeViewPlayProviderConfiguration> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public FreeViewPlayProviderConfiguration_Factory(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public FreeViewPlayProviderConfiguration get() {
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static FreeViewPlayProviderConfiguration_Factory create(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new FreeViewPlayProviderConfiguration_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * Runs the constructor directly, so the value is never null and no Preconditions check applies.
   * Each get() ends here and creates a new configuration.
   */
  public static FreeViewPlayProviderConfiguration newInstance(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new FreeViewPlayProviderConfiguration(smartTvDeviceInfoRepository);
  }
}
