/*
 * Dagger factory that produces StationKeyHelper objects from two providers: a built-in info data
 * source and a smart TV device info repository. get() resolves both providers each time and passes
 * the results to newInstance(). The static create() path and direct callers with ready
 * dependencies use that same newInstance() route.
 */
package com.amazon.livetv.livedeviceservice.utility;

import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationKeyHelper_Factory implements Factory<StationKeyHelper> {
  private final Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public StationKeyHelper_Factory(Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.builtInInfoDataSourceProvider = builtInInfoDataSourceProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public StationKeyHelper get() {
    // Java evaluates arguments left to right, so the BuiltInInfoDataSource provider is invoked
    // before the repository provider. This order matters only if either provider has side effects
    // when called.
    return newInstance(builtInInfoDataSourceProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static StationKeyHelper_Factory create(
      Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new StationKeyHelper_Factory(builtInInfoDataSourceProvider, smartTvDeviceInfoRepositoryProvider);
  }

  public static StationKeyHelper newInstance(BuiltInInfoDataSource builtInInfoDataSource,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new StationKeyHelper(builtInInfoDataSource, smartTvDeviceInfoRepository);
  }
}
