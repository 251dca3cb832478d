/*
 * Builds StationItemViewModel objects that need two values known only when a row is created, a
 * coroutine scope and the LiveStation item, plus seven dependencies drawn from javax.inject
 * providers. The providers are captured once, through the constructor or the static create, and
 * each get call asks every provider for a value and passes those values, with the two caller
 * arguments, to newInstance, which runs the view-model constructor. The class does not implement
 * Dagger's Factory interface, so it cannot serve as a plain provider; it is used through get with
 * the per-item arguments.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.channelmanagement.LiveStation;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankSelectedStationsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationItemViewModel_Factory {
  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<StationItemFocusChangeHandler> stationItemFocusChangeHandlerProvider;

  private final Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  /**
   * The provider named stationListRepositoryProvider supplies a LiveStationsWriteBackRepository,
   * and its value reaches the view model as the stationListRepository argument.
   */
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  /**
   * Stores the seven providers without calling them, so no dependency is resolved until get runs.
   */
  public StationItemViewModel_Factory(
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<StationItemFocusChangeHandler> stationItemFocusChangeHandlerProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
    this.stationItemFocusChangeHandlerProvider = stationItemFocusChangeHandlerProvider;
    this.rankSelectedStationsUseCaseProvider = rankSelectedStationsUseCaseProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
  }

  /**
   * Each call asks all seven providers again. Whether two view models share a dependency therefore
   * depends on how each provider is bound, not on this class. The arguments are passed by position
   * in the same order as the view-model constructor.
   */
  public StationItemViewModel get(CoroutineScope coroutineScope, LiveStation item) {
    return newInstance(coroutineScope, item, selectedStationsDataSourceProvider.get(), stationItemFocusChangeHandlerProvider.get(), rankSelectedStationsUseCaseProvider.get(), selectedStationGroupDataSourceProvider.get(), stationListRepositoryProvider.get(), stationGroupCapabilitiesRepositoryProvider.get(), stationListConfigDataSourceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning a new factory each call.
   */
  public static StationItemViewModel_Factory create(
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<StationItemFocusChangeHandler> stationItemFocusChangeHandlerProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    return new StationItemViewModel_Factory(selectedStationsDataSourceProvider, stationItemFocusChangeHandlerProvider, rankSelectedStationsUseCaseProvider, selectedStationGroupDataSourceProvider, stationListRepositoryProvider, stationGroupCapabilitiesRepositoryProvider, stationListConfigDataSourceProvider);
  }

  /**
   * Builds a view model directly from already resolved dependencies, skipping the providers, which
   * lets callers construct one with explicit values.
   */
  public static StationItemViewModel newInstance(CoroutineScope coroutineScope, LiveStation item,
      SelectedStationsDataSource selectedStationsDataSource,
      StationItemFocusChangeHandler stationItemFocusChangeHandler,
      RankSelectedStationsUseCase rankSelectedStationsUseCase,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      LiveStationsWriteBackRepository stationListRepository,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      StationListConfigDataSource stationListConfigDataSource) {
    return new StationItemViewModel(coroutineScope, item, selectedStationsDataSource, stationItemFocusChangeHandler, rankSelectedStationsUseCase, selectedStationGroupDataSource, stationListRepository, stationGroupCapabilitiesRepository, stationListConfigDataSource);
  }
}
