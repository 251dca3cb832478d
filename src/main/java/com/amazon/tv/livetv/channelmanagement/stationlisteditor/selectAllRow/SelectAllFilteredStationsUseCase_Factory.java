/*
 * Creates SelectAllFilteredStationsUseCase objects for Dagger from four providers: a
 * CoroutineScope, the selected stations source, the station list config source and a
 * LiveStationsWriteBackRepository. Unlike LivePreviewViewModel_Factory, every argument is
 * injected, so this class implements Factory and get takes no parameters. Each get asks all four
 * providers again and builds a new use case through newInstance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SelectAllFilteredStationsUseCase_Factory implements Factory<SelectAllFilteredStationsUseCase> {
  /**
   * The scope here comes from the dependency graph, not from a caller, so the use case is handed
   * whatever scope this provider yields.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  /**
   * Typed as LiveStationsWriteBackRepository; newInstance passes it as the fourth and last
   * constructor argument.
   */
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  public SelectAllFilteredStationsUseCase_Factory(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
  }

  @Override
  public SelectAllFilteredStationsUseCase get() {
    // Java evaluates these calls left to right, so any work the providers do happens in parameter
    // order.
    return newInstance(coroutineScopeProvider.get(), selectedStationsDataSourceProvider.get(), stationListConfigDataSourceProvider.get(), stationListRepositoryProvider.get());
  }

  public static SelectAllFilteredStationsUseCase_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider) {
    return new SelectAllFilteredStationsUseCase_Factory(coroutineScopeProvider, selectedStationsDataSourceProvider, stationListConfigDataSourceProvider, stationListRepositoryProvider);
  }

  /**
   * Static builder used by get and by any code that already holds the four values; parameter order
   * mirrors the constructor.
   */
  public static SelectAllFilteredStationsUseCase newInstance(CoroutineScope coroutineScope,
      SelectedStationsDataSource selectedStationsDataSource,
      StationListConfigDataSource stationListConfigDataSource,
      LiveStationsWriteBackRepository stationListRepository) {
    return new SelectAllFilteredStationsUseCase(coroutineScope, selectedStationsDataSource, stationListConfigDataSource, stationListRepository);
  }
}
