/*
 * Builds ClearSelectionOnFilterChangeUseCase objects for Dagger from four providers held by the
 * factory: a CoroutineScope, SelectedStationsDataSource, StationListConfigDataSource and
 * RankingModeUseCase. create wraps the providers in a factory, get pulls one value from each
 * provider and passes them to newInstance, and newInstance calls the constructor directly, so
 * callers that already hold the dependencies can skip the providers.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The factory keeps no state beyond the four final provider references, so one factory can serve
 * any number of get calls, and each call builds a new use case object.
 */
public final class ClearSelectionOnFilterChangeUseCase_Factory implements Factory<ClearSelectionOnFilterChangeUseCase> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  private final Provider<RankingModeUseCase> rankingModeUseCaseProvider;

  public ClearSelectionOnFilterChangeUseCase_Factory(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
    this.rankingModeUseCaseProvider = rankingModeUseCaseProvider;
  }

  @Override
  public ClearSelectionOnFilterChangeUseCase get() {
    // Java evaluates arguments left to right, so the providers are asked in the order scope,
    // selected stations, list config, ranking mode; this order must match the constructor's
    // parameter order.
    return newInstance(coroutineScopeProvider.get(), selectedStationsDataSourceProvider.get(), stationListConfigDataSourceProvider.get(), rankingModeUseCaseProvider.get());
  }

  public static ClearSelectionOnFilterChangeUseCase_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider) {
    return new ClearSelectionOnFilterChangeUseCase_Factory(coroutineScopeProvider, selectedStationsDataSourceProvider, stationListConfigDataSourceProvider, rankingModeUseCaseProvider);
  }

  public static ClearSelectionOnFilterChangeUseCase newInstance(CoroutineScope coroutineScope,
      SelectedStationsDataSource selectedStationsDataSource,
      StationListConfigDataSource stationListConfigDataSource, RankingModeUseCase rankingModeUseCase) {
    return new ClearSelectionOnFilterChangeUseCase(coroutineScope, selectedStationsDataSource, stationListConfigDataSource, rankingModeUseCase);
  }
}
