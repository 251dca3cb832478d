/*
 * Creates DefaultProtonTerrestrialProviderConfiguration objects for Dagger. The stored provider
 * yields a SmartTvDeviceInfoRepository at get() time, and newInstance passes it to the
 * configuration's constructor.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultProtonTerrestrialProviderConfiguration_Factory implements Factory<DefaultProtonTerrestrialProviderConfiguration> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public DefaultProtonTerrestrialProviderConfiguration_Factory(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public DefaultProtonTerrestrialProviderConfiguration get() {
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static DefaultProtonTerrestrialProviderConfiguration_Factory create(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new DefaultProtonTerrestrialProviderConfiguration_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * This static path skips the Provider for callers that already hold a repository. Its result
   * comes straight from a constructor, so it cannot be null and no Preconditions check wraps it.
   */
  public static DefaultProtonTerrestrialProviderConfiguration newInstance(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new DefaultProtonTerrestrialProviderConfiguration(smartTvDeviceInfoRepository);
  }
}
