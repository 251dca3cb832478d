/*
 * Supplies an EnablementRepository for dependency injection by taking one value from each of seven
 * providers and passing them to ContentServiceModule.guideRecommendationRowEnablementRepository.
 * There are two paths: create or the constructor builds a factory whose get resolves the
 * providers, and the static method takes values that callers already hold. Both paths end in the
 * same null check. No result is kept here, so every get call runs the module method again and may
 * hand back a new repository.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowBetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Only hides unchecked and cast compiler warnings for this class; it has no effect when the code
 * runs.
 */
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_GuideRecommendationRowEnablementRepositoryFactory implements Factory<EnablementRepository> {
  // Each field holds a provider, not a value, so no dependency is built until get runs; all seven
  // are final and set once by the constructor.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  private final Provider<RecommendationRowBetaWeblab> recommendationRowBetaWeblabProvider;

  private final Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider;

  private final Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  // Stores the seven providers without calling them and checks none for null, so a null provider
  // fails only later, when get calls it.
  public ContentServiceModule_GuideRecommendationRowEnablementRepositoryFactory(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<RecommendationRowBetaWeblab> recommendationRowBetaWeblabProvider,
      Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider,
      Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.recommendationRowBetaWeblabProvider = recommendationRowBetaWeblabProvider;
    this.recommendationRowFTVEWeblabProvider = recommendationRowFTVEWeblabProvider;
    this.recommendationRowSMPWeblabProvider = recommendationRowSMPWeblabProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public EnablementRepository get() {
    // Java evaluates arguments left to right, so the providers are called in parameter order: the
    // coroutine scope first, the configuration manager last. If one throws, the providers after it
    // are never called.
    return guideRecommendationRowEnablementRepository(applicationScopeProvider.get(), systemPropertiesWrapperProvider.get(), deviceInfoRepositoryProvider.get(), recommendationRowBetaWeblabProvider.get(), recommendationRowFTVEWeblabProvider.get(), recommendationRowSMPWeblabProvider.get(), configurationManagerProvider.get());
  }

  // A static way to build the factory that does the same as the constructor; each call returns a
  // new factory.
  public static ContentServiceModule_GuideRecommendationRowEnablementRepositoryFactory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<RecommendationRowBetaWeblab> recommendationRowBetaWeblabProvider,
      Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider,
      Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new ContentServiceModule_GuideRecommendationRowEnablementRepositoryFactory(applicationScopeProvider, systemPropertiesWrapperProvider, deviceInfoRepositoryProvider, recommendationRowBetaWeblabProvider, recommendationRowFTVEWeblabProvider, recommendationRowSMPWeblabProvider, configurationManagerProvider);
  }

  public static EnablementRepository guideRecommendationRowEnablementRepository(
      CoroutineScope applicationScope, SystemPropertiesWrapper systemPropertiesWrapper,
      DeviceInfoDataSource deviceInfoRepository,
      RecommendationRowBetaWeblab recommendationRowBetaWeblab,
      RecommendationRowFTVEWeblab recommendationRowFTVEWeblab,
      RecommendationRowSMPWeblab recommendationRowSMPWeblab, ConfigurationManager configurationManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // and otherwise returns the repository unchanged.
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.guideRecommendationRowEnablementRepository(applicationScope, systemPropertiesWrapper, deviceInfoRepository, recommendationRowBetaWeblab, recommendationRowFTVEWeblab, recommendationRowSMPWeblab, configurationManager));
  }
}
