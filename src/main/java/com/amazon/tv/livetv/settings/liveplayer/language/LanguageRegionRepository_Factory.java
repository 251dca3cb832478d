/*
 * Dagger factory that builds a LanguageRegionRepository from a provider of its device-info
 * repository; create wraps the provider, and newInstance constructs directly from a dependency
 * that is already resolved.
 */
package com.amazon.tv.livetv.settings.liveplayer.language;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageRegionRepository_Factory implements Factory<LanguageRegionRepository> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public LanguageRegionRepository_Factory(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public LanguageRegionRepository get() {
    // Resolves the provider on every call and builds a new repository, so any scoping or reuse is
    // left to the provider and the component that holds this factory.
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static LanguageRegionRepository_Factory create(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new LanguageRegionRepository_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  public static LanguageRegionRepository newInstance(
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new LanguageRegionRepository(smartTvDeviceInfoRepository);
  }
}
