/*
 * Supplies ATSC3AntennaProviderConfiguration objects to Dagger. get() takes the current
 * SmartTvDeviceInfoRepository from the stored provider and hands it to newInstance, which runs the
 * configuration's constructor.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ATSC3AntennaProviderConfiguration_Factory implements Factory<ATSC3AntennaProviderConfiguration> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public ATSC3AntennaProviderConfiguration_Factory(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public ATSC3AntennaProviderConfiguration get() {
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static ATSC3AntennaProviderConfiguration_Factory create(Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new ATSC3AntennaProviderConfiguration_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * No Preconditions check is needed because a constructor cannot return null, and each call, and
   * so each get(), creates a separate configuration.
   */
  public static ATSC3AntennaProviderConfiguration newInstance(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new ATSC3AntennaProviderConfiguration(smartTvDeviceInfoRepository);
  }
}
