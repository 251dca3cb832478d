/*
 * Builds RankSelectedStationsUseCase objects for dependency injection. Six providers are captured
 * once at construction. Each get() call pulls one value from every provider and hands them to
 * newInstance, which calls the use case constructor. The static create method builds the factory
 * from providers, while newInstance builds a use case directly from values that are already
 * resolved. Because a Dagger Factory is also a Provider, an instance of this class can fill the
 * Provider<RankSelectedStationsUseCase> slot that RankingModeUseCase_Factory takes.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterFocusPositionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankSelectedStationsUseCase_Factory implements Factory<RankSelectedStationsUseCase> {
  /**
   * Providers are kept instead of resolved values, so dependencies are looked up at each get() and
   * not when the factory is built.
   */
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  private final Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider;

  /**
   * The parameter order matches create, newInstance and the use case constructor. All six types
   * are distinct, so a swapped pair of arguments fails to compile instead of silently wiring the
   * wrong dependency.
   */
  public RankSelectedStationsUseCase_Factory(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider) {
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.viewFocusRequesterProvider = viewFocusRequesterProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
    this.filterFocusPositionDataSourceProvider = filterFocusPositionDataSourceProvider;
  }

  @Override
  public RankSelectedStationsUseCase get() {
    // Java evaluates arguments left to right, so the providers are asked in the listed order. If
    // one throws, those after it are not asked and no use case is built. Nothing is cached, so
    // each call builds a new use case. It shares data sources with other use cases only when the
    // providers return the same instances.
    return newInstance(stationListRepositoryProvider.get(), selectedStationsDataSourceProvider.get(), focusPositionDataSourceProvider.get(), viewFocusRequesterProvider.get(), stationListConfigDataSourceProvider.get(), filterFocusPositionDataSourceProvider.get());
  }

  public static RankSelectedStationsUseCase_Factory create(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider) {
    return new RankSelectedStationsUseCase_Factory(stationListRepositoryProvider, selectedStationsDataSourceProvider, focusPositionDataSourceProvider, viewFocusRequesterProvider, stationListConfigDataSourceProvider, filterFocusPositionDataSourceProvider);
  }

  /**
   * Takes dependencies that are already resolved and passes them to the constructor in the same
   * order, without going through any provider.
   */
  public static RankSelectedStationsUseCase newInstance(
      LiveStationsWriteBackRepository stationListRepository,
      SelectedStationsDataSource selectedStationsDataSource,
      FocusPositionDataSource focusPositionDataSource, ViewFocusRequester viewFocusRequester,
      StationListConfigDataSource stationListConfigDataSource,
      FilterFocusPositionDataSource filterFocusPositionDataSource) {
    return new RankSelectedStationsUseCase(stationListRepository, selectedStationsDataSource, focusPositionDataSource, viewFocusRequester, stationListConfigDataSource, filterFocusPositionDataSource);
  }
}
