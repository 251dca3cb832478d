/*
 * Builds SmartTvMiniGuideFeatureEnablementRepository objects for Dagger from providers of a
 * SimplifiedCxRepository and a SmartTvDeviceInfoRepository. create() just stores the two
 * providers. get() resolves both and passes them to newInstance, which calls the constructor. Each
 * get() therefore returns a new repository, while its two inputs may or may not be shared,
 * depending on how their providers are scoped.
 */
package com.amazon.tv.livetv.miniguide;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartTvMiniGuideFeatureEnablementRepository_Factory implements Factory<SmartTvMiniGuideFeatureEnablementRepository> {
  private final Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public SmartTvMiniGuideFeatureEnablementRepository_Factory(
      Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.simplifiedCxRepositoryProvider = simplifiedCxRepositoryProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public SmartTvMiniGuideFeatureEnablementRepository get() {
    // Providers are resolved in constructor order, the simplified CX repository first and then
    // device info; an exception from either aborts the build.
    return newInstance(simplifiedCxRepositoryProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static SmartTvMiniGuideFeatureEnablementRepository_Factory create(
      Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new SmartTvMiniGuideFeatureEnablementRepository_Factory(simplifiedCxRepositoryProvider, smartTvDeviceInfoRepositoryProvider);
  }

  public static SmartTvMiniGuideFeatureEnablementRepository newInstance(
      SimplifiedCxRepository simplifiedCxRepository,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new SmartTvMiniGuideFeatureEnablementRepository(simplifiedCxRepository, smartTvDeviceInfoRepository);
  }
}
