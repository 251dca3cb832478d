/*
 * Provides the EnablementRepository for the recommendation row expansion by resolving seven
 * providers and handing their values to
 * ContentServiceModule.guideRecommendationRowExpansionEnablementRepository. It takes the same
 * scope, system properties, device info and configuration inputs as the plain recommendation row
 * factory, but it uses the three expansion experiment types in place of the row ones. A factory
 * made through create or the constructor resolves the providers on each get call. The static
 * method lets a caller pass ready-made values and skip the providers, and both routes share the
 * same null check.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionBetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Hides unchecked and cast warnings only; runtime behaviour is the same with or without it.
 */
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_GuideRecommendationRowExpansionEnablementRepositoryFactory implements Factory<EnablementRepository> {
  // The fields are final and hold providers rather than values, so building the factory does not
  // build any dependency.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  // The three experiment providers come in a fixed Beta, FTVE, SMP order, and get and the static
  // method keep that same order when they pass the values on.
  private final Provider<RecommendationRowExpansionBetaWeblab> recommendationRowExpansionBetaWeblabProvider;

  private final Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowExpansionFTVEWeblabProvider;

  private final Provider<RecommendationRowExpansionSMPWeblab> recommendationRowExpansionSMPWeblabProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  // Only stores its arguments. A null provider is not rejected here and would surface as a
  // NullPointerException on the first get.
  public ContentServiceModule_GuideRecommendationRowExpansionEnablementRepositoryFactory(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<RecommendationRowExpansionBetaWeblab> recommendationRowExpansionBetaWeblabProvider,
      Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowExpansionFTVEWeblabProvider,
      Provider<RecommendationRowExpansionSMPWeblab> recommendationRowExpansionSMPWeblabProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.recommendationRowExpansionBetaWeblabProvider = recommendationRowExpansionBetaWeblabProvider;
    this.recommendationRowExpansionFTVEWeblabProvider = recommendationRowExpansionFTVEWeblabProvider;
    this.recommendationRowExpansionSMPWeblabProvider = recommendationRowExpansionSMPWeblabProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public EnablementRepository get() {
    // Calls every provider once per get, from left to right in parameter order, and keeps none of
    // the values. If a provider throws, the ones after it are not called and no repository is
    // built.
    return guideRecommendationRowExpansionEnablementRepository(applicationScopeProvider.get(), systemPropertiesWrapperProvider.get(), deviceInfoRepositoryProvider.get(), recommendationRowExpansionBetaWeblabProvider.get(), recommendationRowExpansionFTVEWeblabProvider.get(), recommendationRowExpansionSMPWeblabProvider.get(), configurationManagerProvider.get());
  }

  // Builds a new factory on every call; wiring code uses it instead of the constructor, and the
  // two behave the same.
  public static ContentServiceModule_GuideRecommendationRowExpansionEnablementRepositoryFactory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<RecommendationRowExpansionBetaWeblab> recommendationRowExpansionBetaWeblabProvider,
      Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowExpansionFTVEWeblabProvider,
      Provider<RecommendationRowExpansionSMPWeblab> recommendationRowExpansionSMPWeblabProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new ContentServiceModule_GuideRecommendationRowExpansionEnablementRepositoryFactory(applicationScopeProvider, systemPropertiesWrapperProvider, deviceInfoRepositoryProvider, recommendationRowExpansionBetaWeblabProvider, recommendationRowExpansionFTVEWeblabProvider, recommendationRowExpansionSMPWeblabProvider, configurationManagerProvider);
  }

  public static EnablementRepository guideRecommendationRowExpansionEnablementRepository(
      CoroutineScope applicationScope, SystemPropertiesWrapper systemPropertiesWrapper,
      DeviceInfoDataSource deviceInfoRepository,
      RecommendationRowExpansionBetaWeblab recommendationRowExpansionBetaWeblab,
      RecommendationRowExpansionFTVEWeblab recommendationRowExpansionFTVEWeblab,
      RecommendationRowExpansionSMPWeblab recommendationRowExpansionSMPWeblab,
      ConfigurationManager configurationManager) {
    // A null result from the module method is turned into an immediate NullPointerException here,
    // so a caller never gets a null repository.
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.guideRecommendationRowExpansionEnablementRepository(applicationScope, systemPropertiesWrapper, deviceInfoRepository, recommendationRowExpansionBetaWeblab, recommendationRowExpansionFTVEWeblab, recommendationRowExpansionSMPWeblab, configurationManager));
  }
}
