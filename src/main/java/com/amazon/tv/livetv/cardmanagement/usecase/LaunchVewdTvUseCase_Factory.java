/*
 * Dagger factory that creates LaunchVewdTvUseCase instances. It resolves the device info
 * repository from its provider on each get call, so each call yields a new use case.
 */
package com.amazon.tv.livetv.cardmanagement.usecase;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchVewdTvUseCase_Factory implements Factory<LaunchVewdTvUseCase> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public LaunchVewdTvUseCase_Factory(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public LaunchVewdTvUseCase get() {
    // The provider is queried on every call; whether it hands back a shared repository depends on
    // its binding.
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static LaunchVewdTvUseCase_Factory create(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new LaunchVewdTvUseCase_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository; it bypasses the provider.
   */
  public static LaunchVewdTvUseCase newInstance(
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new LaunchVewdTvUseCase(smartTvDeviceInfoRepository);
  }
}
