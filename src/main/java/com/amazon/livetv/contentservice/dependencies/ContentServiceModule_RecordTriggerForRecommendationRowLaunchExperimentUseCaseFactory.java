/*
 * Builds the RecordTriggerForWeblabExperimentUseCase for the recommendation row launch experiment
 * from RecommendationRowSMPWeblab, RecommendationRowFTVEWeblab and a DeviceInfoDataSource, and
 * leaves construction to
 * ContentServiceModule.recordTriggerForRecommendationRowLaunchExperimentUseCase. It has the same
 * shape as the expansion experiment factory but takes the non-expansion weblab types, so its
 * result is built from different weblab inputs even though it has the same return type.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_RecordTriggerForRecommendationRowLaunchExperimentUseCaseFactory implements Factory<RecordTriggerForWeblabExperimentUseCase> {
  private final Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider;

  private final Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider;

  // This is the same DeviceInfoDataSource type that the expansion factory uses, and each get()
  // asks for it again.
  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  public ContentServiceModule_RecordTriggerForRecommendationRowLaunchExperimentUseCaseFactory(Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider, Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider) {
    this.recommendationRowSMPWeblabProvider = recommendationRowSMPWeblabProvider;
    this.recommendationRowFTVEWeblabProvider = recommendationRowFTVEWeblabProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public RecordTriggerForWeblabExperimentUseCase get() {
    // Resolves all three providers left to right on every call. The module's result is returned
    // only if it is non-null, and otherwise a NullPointerException is thrown.
    return recordTriggerForRecommendationRowLaunchExperimentUseCase(recommendationRowSMPWeblabProvider.get(), recommendationRowFTVEWeblabProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static ContentServiceModule_RecordTriggerForRecommendationRowLaunchExperimentUseCaseFactory create(Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider, Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider) {
    return new ContentServiceModule_RecordTriggerForRecommendationRowLaunchExperimentUseCaseFactory(recommendationRowSMPWeblabProvider, recommendationRowFTVEWeblabProvider, deviceInfoRepositoryProvider);
  }

  // Static entry point for callers that hold the inputs. Nothing is cached, so each call may yield
  // a new use case, depending on the module method.
  public static RecordTriggerForWeblabExperimentUseCase recordTriggerForRecommendationRowLaunchExperimentUseCase(RecommendationRowSMPWeblab recommendationRowSMPWeblab, RecommendationRowFTVEWeblab recommendationRowFTVEWeblab, DeviceInfoDataSource deviceInfoRepository) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.recordTriggerForRecommendationRowLaunchExperimentUseCase(recommendationRowSMPWeblab, recommendationRowFTVEWeblab, deviceInfoRepository));
  }
}
