/*
 * Builds LostPreferenceCheckUseCaseImpl from three providers. create() stores them, and each get()
 * pulls one value from every provider and hands them to newInstance, which calls the constructor
 * directly. No instance is cached here, so every get() yields a new use case and asks each
 * provider again; whether the dependencies are shared depends on the providers supplied.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.sync.repository.LostPreferenceReportRepository;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LostPreferenceCheckUseCaseImpl_Factory implements Factory<LostPreferenceCheckUseCaseImpl> {
  /**
   * The fields are final and set once in the constructor, so the factory keeps reading the same
   * providers for its whole life.
   */
  private final Provider<PreferenceReportWeblab> preferenceReportWeblabProvider;

  private final Provider<LostPreferenceReportRepository> lostPreferenceReportRepositoryProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public LostPreferenceCheckUseCaseImpl_Factory(
      Provider<PreferenceReportWeblab> preferenceReportWeblabProvider,
      Provider<LostPreferenceReportRepository> lostPreferenceReportRepositoryProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.preferenceReportWeblabProvider = preferenceReportWeblabProvider;
    this.lostPreferenceReportRepositoryProvider = lostPreferenceReportRepositoryProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public LostPreferenceCheckUseCaseImpl get() {
    // Providers are read left to right in the order of LostPreferenceCheckUseCaseImpl's
    // constructor parameters; this argument order must keep matching that constructor.
    return newInstance(preferenceReportWeblabProvider.get(), lostPreferenceReportRepositoryProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static LostPreferenceCheckUseCaseImpl_Factory create(
      Provider<PreferenceReportWeblab> preferenceReportWeblabProvider,
      Provider<LostPreferenceReportRepository> lostPreferenceReportRepositoryProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new LostPreferenceCheckUseCaseImpl_Factory(preferenceReportWeblabProvider, lostPreferenceReportRepositoryProvider, smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the use case without going through
   * any provider.
   */
  public static LostPreferenceCheckUseCaseImpl newInstance(
      PreferenceReportWeblab preferenceReportWeblab,
      LostPreferenceReportRepository lostPreferenceReportRepository,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new LostPreferenceCheckUseCaseImpl(preferenceReportWeblab, lostPreferenceReportRepository, smartTvDeviceInfoRepository);
  }
}
