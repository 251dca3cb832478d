/*
 * Builds a StationGroupDataViewModel for one station group. Each view model combines two values
 * known only at call time, a coroutine scope and the group itself, with seven collaborators from
 * the injection graph: the rank use case, the key event handler, the focused-group and
 * accessibility data sources, the display and category name resolvers, and the capabilities
 * repository. The constructor and create only store the seven providers. get resolves each
 * provider and passes everything to newInstance, which calls the view model's constructor.
 * StationGroupDataViewModelFactory_Impl reaches get through its create method.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.FocusedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.StationGroupAccessibilityDataSource;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupCategoryNameResolver;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationGroupDataViewModel_Factory {
  /**
   * Each field holds a provider, not a value, so nothing is resolved until get runs. Whether a new
   * view model shares these objects with earlier ones depends on how each provider is bound.
   */
  private final Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider;

  private final Provider<StationGroupKeyEventHandler> stationGroupKeyEventHandlerProvider;

  private final Provider<FocusedStationGroupDataSource> focusedStationGroupDataSourceProvider;

  private final Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider;

  private final Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider;

  private final Provider<StationGroupAccessibilityDataSource> accessibilityDataSourceProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  /**
   * Parameter order here is the same as in create, which forwards its arguments to this
   * constructor by position.
   */
  public StationGroupDataViewModel_Factory(
      Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider,
      Provider<StationGroupKeyEventHandler> stationGroupKeyEventHandlerProvider,
      Provider<FocusedStationGroupDataSource> focusedStationGroupDataSourceProvider,
      Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider,
      Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider,
      Provider<StationGroupAccessibilityDataSource> accessibilityDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    this.rankStationGroupUseCaseProvider = rankStationGroupUseCaseProvider;
    this.stationGroupKeyEventHandlerProvider = stationGroupKeyEventHandlerProvider;
    this.focusedStationGroupDataSourceProvider = focusedStationGroupDataSourceProvider;
    this.stationGroupDisplayNameResolverProvider = stationGroupDisplayNameResolverProvider;
    this.stationGroupCategoryNameResolverProvider = stationGroupCategoryNameResolverProvider;
    this.accessibilityDataSourceProvider = accessibilityDataSourceProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
  }

  public StationGroupDataViewModel get(CoroutineScope coroutineScope, LiveTvSourcesStationGroup stationGroup) {
    // Each of the seven providers is queried once per call, left to right as Java evaluates
    // arguments. If one throws, the later providers are not queried and no view model is returned.
    // The scope and station group are passed through untouched.
    return newInstance(coroutineScope, stationGroup, rankStationGroupUseCaseProvider.get(), stationGroupKeyEventHandlerProvider.get(), focusedStationGroupDataSourceProvider.get(), stationGroupDisplayNameResolverProvider.get(), stationGroupCategoryNameResolverProvider.get(), accessibilityDataSourceProvider.get(), stationGroupCapabilitiesRepositoryProvider.get());
  }

  public static StationGroupDataViewModel_Factory create(
      Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider,
      Provider<StationGroupKeyEventHandler> stationGroupKeyEventHandlerProvider,
      Provider<FocusedStationGroupDataSource> focusedStationGroupDataSourceProvider,
      Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider,
      Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider,
      Provider<StationGroupAccessibilityDataSource> accessibilityDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    return new StationGroupDataViewModel_Factory(rankStationGroupUseCaseProvider, stationGroupKeyEventHandlerProvider, focusedStationGroupDataSourceProvider, stationGroupDisplayNameResolverProvider, stationGroupCategoryNameResolverProvider, accessibilityDataSourceProvider, stationGroupCapabilitiesRepositoryProvider);
  }

  /**
   * Runtime arguments come first, then the seven dependencies in the exact order the
   * StationGroupDataViewModel constructor expects. Any change to that constructor's parameters
   * must be mirrored here, in get, and in the set of stored providers.
   */
  public static StationGroupDataViewModel newInstance(CoroutineScope coroutineScope,
      LiveTvSourcesStationGroup stationGroup, RankStationGroupUseCase rankStationGroupUseCase,
      StationGroupKeyEventHandler stationGroupKeyEventHandler,
      FocusedStationGroupDataSource focusedStationGroupDataSource,
      StationGroupDisplayNameResolver stationGroupDisplayNameResolver,
      StationGroupCategoryNameResolver stationGroupCategoryNameResolver,
      StationGroupAccessibilityDataSource accessibilityDataSource,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository) {
    return new StationGroupDataViewModel(coroutineScope, stationGroup, rankStationGroupUseCase, stationGroupKeyEventHandler, focusedStationGroupDataSource, stationGroupDisplayNameResolver, stationGroupCategoryNameResolver, accessibilityDataSource, stationGroupCapabilitiesRepository);
  }
}
