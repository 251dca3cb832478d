/*
 * Builds FallbackToAllFilterUseCase objects from five providers: a coroutine scope, the write-back
 * repository and three data sources for focus positions and list configuration. Construction only
 * records the providers, and get() resolves all five and hands them to newInstance().
 * newInstance() is the single call site of the use case's constructor.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterFocusPositionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FallbackToAllFilterUseCase_Factory implements Factory<FallbackToAllFilterUseCase> {
  /**
   * Supplies the CoroutineScope that the use case receives as its mainScope. This factory never
   * launches work on it.
   */
  private final Provider<CoroutineScope> mainScopeProvider;

  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get() runs.
   */
  public FallbackToAllFilterUseCase_Factory(Provider<CoroutineScope> mainScopeProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    this.mainScopeProvider = mainScopeProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.filterFocusPositionDataSourceProvider = filterFocusPositionDataSourceProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
  }

  @Override
  public FallbackToAllFilterUseCase get() {
    // Every call resolves all five providers again and returns a distinct
    // FallbackToAllFilterUseCase, even when the providers themselves hand back shared
    // dependencies.
    return newInstance(mainScopeProvider.get(), stationListRepositoryProvider.get(), filterFocusPositionDataSourceProvider.get(), focusPositionDataSourceProvider.get(), stationListConfigDataSourceProvider.get());
  }

  /**
   * Static shortcut for the constructor that returns a new factory on every call.
   */
  public static FallbackToAllFilterUseCase_Factory create(
      Provider<CoroutineScope> mainScopeProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    return new FallbackToAllFilterUseCase_Factory(mainScopeProvider, stationListRepositoryProvider, filterFocusPositionDataSourceProvider, focusPositionDataSourceProvider, stationListConfigDataSourceProvider);
  }

  /**
   * Direct construction path that skips the providers. Arguments reach the
   * FallbackToAllFilterUseCase constructor by position, so any change to that constructor's
   * parameter order must be mirrored here, in get() and in create().
   */
  public static FallbackToAllFilterUseCase newInstance(CoroutineScope mainScope,
      LiveStationsWriteBackRepository stationListRepository,
      FilterFocusPositionDataSource filterFocusPositionDataSource,
      FocusPositionDataSource focusPositionDataSource,
      StationListConfigDataSource stationListConfigDataSource) {
    return new FallbackToAllFilterUseCase(mainScope, stationListRepository, filterFocusPositionDataSource, focusPositionDataSource, stationListConfigDataSource);
  }
}
