/*
 * Builds the RecordTriggerForWeblabExperimentUseCase for the recommendation row expansion
 * experiment from its SMP and FTVE weblabs and a DeviceInfoDataSource, by calling
 * ContentServiceModule.recordTriggerForRecommendationRowExpansionExperimentUseCase. get() resolves
 * the three providers in field order, passes them on and returns the non-null result without
 * caching it. The launch experiment factory in the same package returns the same
 * RecordTriggerForWeblabExperimentUseCase type, so the two results cannot be told apart by type
 * alone.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_RecordTriggerForRecommendationRowExpansionExperimentUseCaseFactory implements Factory<RecordTriggerForWeblabExperimentUseCase> {
  // Takes the expansion variant of the SMP weblab, not RecommendationRowSMPWeblab. The distinct
  // type keeps the two experiments' weblabs from being mixed up.
  private final Provider<RecommendationRowExpansionSMPWeblab> recommendationRowSMPWeblabProvider;

  private final Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowFTVEWeblabProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  public ContentServiceModule_RecordTriggerForRecommendationRowExpansionExperimentUseCaseFactory(Provider<RecommendationRowExpansionSMPWeblab> recommendationRowSMPWeblabProvider, Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowFTVEWeblabProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider) {
    this.recommendationRowSMPWeblabProvider = recommendationRowSMPWeblabProvider;
    this.recommendationRowFTVEWeblabProvider = recommendationRowFTVEWeblabProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public RecordTriggerForWeblabExperimentUseCase get() {
    // Resolution order is the SMP weblab, then the FTVE weblab, then device info, and an exception
    // in an earlier provider skips the later ones.
    return recordTriggerForRecommendationRowExpansionExperimentUseCase(recommendationRowSMPWeblabProvider.get(), recommendationRowFTVEWeblabProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static ContentServiceModule_RecordTriggerForRecommendationRowExpansionExperimentUseCaseFactory create(Provider<RecommendationRowExpansionSMPWeblab> recommendationRowSMPWeblabProvider, Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowFTVEWeblabProvider, Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider) {
    return new ContentServiceModule_RecordTriggerForRecommendationRowExpansionExperimentUseCaseFactory(recommendationRowSMPWeblabProvider, recommendationRowFTVEWeblabProvider, deviceInfoRepositoryProvider);
  }

  public static RecordTriggerForWeblabExperimentUseCase recordTriggerForRecommendationRowExpansionExperimentUseCase(RecommendationRowExpansionSMPWeblab recommendationRowSMPWeblab, RecommendationRowExpansionFTVEWeblab recommendationRowFTVEWeblab, DeviceInfoDataSource deviceInfoRepository) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.recordTriggerForRecommendationRowExpansionExperimentUseCase(recommendationRowSMPWeblab, recommendationRowFTVEWeblab, deviceInfoRepository));
  }
}
