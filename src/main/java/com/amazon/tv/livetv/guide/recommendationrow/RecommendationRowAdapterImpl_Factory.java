/*
 * Builds RecommendationRowAdapterImpl objects for Dagger from four providers: the recommendation
 * row repository, the row expansion enablement repository, the experiment trigger use case and the
 * IO dispatcher. Each get() call asks every provider for a value and hands the four values to the
 * constructor through newInstance, so whether adapters share those dependencies depends on how the
 * providers are scoped.
 */
package com.amazon.tv.livetv.guide.recommendationrow;

import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RecommendationRowAdapterImpl_Factory implements Factory<RecommendationRowAdapterImpl> {
  /**
   * Providers rather than values are stored, so each dependency is resolved on every get() call
   * instead of once when the factory is built.
   */
  private final Provider<RecommendationRowRepository> recommendationsRepositoryProvider;

  private final Provider<EnablementRepository> rowExpansionEnablementRepositoryProvider;

  private final Provider<RecordTriggerForWeblabExperimentUseCase> recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public RecommendationRowAdapterImpl_Factory(
      Provider<RecommendationRowRepository> recommendationsRepositoryProvider,
      Provider<EnablementRepository> rowExpansionEnablementRepositoryProvider,
      Provider<RecordTriggerForWeblabExperimentUseCase> recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.recommendationsRepositoryProvider = recommendationsRepositoryProvider;
    this.rowExpansionEnablementRepositoryProvider = rowExpansionEnablementRepositoryProvider;
    this.recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider = recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RecommendationRowAdapterImpl get() {
    // Arguments follow the constructor's parameter order; because all four types differ, swapping
    // two of them would not compile.
    return newInstance(recommendationsRepositoryProvider.get(), rowExpansionEnablementRepositoryProvider.get(), recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point for the dependency graph; it only stores the providers and resolves nothing
   * yet.
   */
  public static RecommendationRowAdapterImpl_Factory create(
      Provider<RecommendationRowRepository> recommendationsRepositoryProvider,
      Provider<EnablementRepository> rowExpansionEnablementRepositoryProvider,
      Provider<RecordTriggerForWeblabExperimentUseCase> recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RecommendationRowAdapterImpl_Factory(recommendationsRepositoryProvider, rowExpansionEnablementRepositoryProvider, recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * Calls the constructor directly with ready values, so callers such as tests can build an
   * adapter without any providers.
   */
  public static RecommendationRowAdapterImpl newInstance(
      RecommendationRowRepository recommendationsRepository,
      EnablementRepository rowExpansionEnablementRepository,
      RecordTriggerForWeblabExperimentUseCase recordTriggerForRecommendationRowExpansionExperimentUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new RecommendationRowAdapterImpl(recommendationsRepository, rowExpansionEnablementRepository, recordTriggerForRecommendationRowExpansionExperimentUseCase, ioDispatcher);
  }
}
