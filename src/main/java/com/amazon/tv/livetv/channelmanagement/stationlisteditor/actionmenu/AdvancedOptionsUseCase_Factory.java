/*
 * Supplies AdvancedOptionsUseCase objects through Dagger's Factory interface. get resolves the
 * capabilities repository provider and then the selected station group provider, and newInstance
 * passes both to the use case constructor. Nothing is cached, so each get constructs a new use
 * case from whatever the two providers return at that moment.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Because this implements Factory, which extends Provider, it takes no call-time arguments and can
 * stand wherever a Provider of the use case is expected.
 */
public final class AdvancedOptionsUseCase_Factory implements Factory<AdvancedOptionsUseCase> {
  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  public AdvancedOptionsUseCase_Factory(
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider) {
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
  }

  @Override
  public AdvancedOptionsUseCase get() {
    return newInstance(stationGroupCapabilitiesRepositoryProvider.get(), selectedStationGroupDataSourceProvider.get());
  }

  public static AdvancedOptionsUseCase_Factory create(
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider) {
    return new AdvancedOptionsUseCase_Factory(stationGroupCapabilitiesRepositoryProvider, selectedStationGroupDataSourceProvider);
  }

  /**
   * The same two types are also passed to ActionMenuViewModel through its own providers, so both
   * may see one capabilities repository and group source.
   */
  public static AdvancedOptionsUseCase newInstance(
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      SelectedStationGroupDataSource selectedStationGroupDataSource) {
    return new AdvancedOptionsUseCase(stationGroupCapabilitiesRepository, selectedStationGroupDataSource);
  }
}
