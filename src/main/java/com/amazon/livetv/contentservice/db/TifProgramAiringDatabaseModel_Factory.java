/*
 * A Dagger Factory that builds a TifProgramAiringDatabaseModel from a device info repository and a
 * TifProgramMetrics, both supplied by providers. The static create only keeps the two providers.
 * get resolves both providers on every call, so each model it returns gets whatever instances the
 * providers hand out at that moment.
 */
package com.amazon.livetv.contentservice.db;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TifProgramAiringDatabaseModel_Factory implements Factory<TifProgramAiringDatabaseModel> {
  private final Provider<SmartTvDeviceInfoRepository> mSmartTvDeviceInfoRepositoryProvider;

  private final Provider<TifProgramMetrics> tifProgramMetricsProvider;

  public TifProgramAiringDatabaseModel_Factory(
      Provider<SmartTvDeviceInfoRepository> mSmartTvDeviceInfoRepositoryProvider,
      Provider<TifProgramMetrics> tifProgramMetricsProvider) {
    this.mSmartTvDeviceInfoRepositoryProvider = mSmartTvDeviceInfoRepositoryProvider;
    this.tifProgramMetricsProvider = tifProgramMetricsProvider;
  }

  @Override
  public TifProgramAiringDatabaseModel get() {
    return newInstance(mSmartTvDeviceInfoRepositoryProvider.get(), tifProgramMetricsProvider.get());
  }

  public static TifProgramAiringDatabaseModel_Factory create(
      Provider<SmartTvDeviceInfoRepository> mSmartTvDeviceInfoRepositoryProvider,
      Provider<TifProgramMetrics> tifProgramMetricsProvider) {
    return new TifProgramAiringDatabaseModel_Factory(mSmartTvDeviceInfoRepositoryProvider, tifProgramMetricsProvider);
  }

  public static TifProgramAiringDatabaseModel newInstance(
      SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository,
      TifProgramMetrics tifProgramMetrics) {
    // The argument order matches the model's constructor: the repository first, then the metrics.
    return new TifProgramAiringDatabaseModel(mSmartTvDeviceInfoRepository, tifProgramMetrics);
  }
}
