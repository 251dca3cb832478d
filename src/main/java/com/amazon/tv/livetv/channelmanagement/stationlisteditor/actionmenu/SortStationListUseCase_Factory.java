/*
 * Builds SortStationListUseCase objects from four providers. Each get() resolves the config data
 * source, capabilities repository, selected station group data source and focus position data
 * source, in that order, and passes them to the constructor through newInstance. Unlike the other
 * use cases built in this package, it takes no selected-stations data source, write-back
 * repository or view focus requester. It shares the capabilities repository and selected station
 * group data source types with RankingModeUseCase.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortStationListUseCase_Factory implements Factory<SortStationListUseCase> {
  /**
   * Providers are held unresolved so that each get() can ask them afresh.
   */
  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  public SortStationListUseCase_Factory(
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider) {
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
  }

  @Override
  public SortStationListUseCase get() {
    // Left-to-right argument evaluation fixes the lookup order. A failure in one provider skips
    // the rest, and no use case is built. Nothing is cached, so every call yields a new object.
    return newInstance(stationListConfigDataSourceProvider.get(), stationGroupCapabilitiesRepositoryProvider.get(), selectedStationGroupDataSourceProvider.get(), focusPositionDataSourceProvider.get());
  }

  public static SortStationListUseCase_Factory create(
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider) {
    return new SortStationListUseCase_Factory(stationListConfigDataSourceProvider, stationGroupCapabilitiesRepositoryProvider, selectedStationGroupDataSourceProvider, focusPositionDataSourceProvider);
  }

  /**
   * Builds the use case from values already in hand, bypassing the providers.
   */
  public static SortStationListUseCase newInstance(
      StationListConfigDataSource stationListConfigDataSource,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      FocusPositionDataSource focusPositionDataSource) {
    return new SortStationListUseCase(stationListConfigDataSource, stationGroupCapabilitiesRepository, selectedStationGroupDataSource, focusPositionDataSource);
  }
}
