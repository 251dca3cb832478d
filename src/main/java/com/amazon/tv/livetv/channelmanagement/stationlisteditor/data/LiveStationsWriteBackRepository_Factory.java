/*
 * Assembles LiveStationsWriteBackRepository instances for Dagger from eight dependencies: two
 * coroutine scopes, the selected station group data source, the stations data adapter, parental
 * controls, metrics, station group capabilities and the station list config data source. The
 * factory stores one Provider per dependency. get resolves them all and forwards the values to
 * newInstance, which calls the constructor, and create is the static path that builds the factory
 * from providers.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data;

import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapter;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LiveStationsWriteBackRepository_Factory implements Factory<LiveStationsWriteBackRepository> {
  /**
   * The IO and main scopes share the type Provider<CoroutineScope>, so only their position tells
   * them apart; swapping them in the constructor, create, get or newInstance still compiles but
   * hands the repository the wrong scope.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  /**
   * This is the second CoroutineScope provider; it must stay second in every parameter list so
   * that its value reaches the constructor's mainScope parameter.
   */
  private final Provider<CoroutineScope> mainScopeProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<LiveTvStationsDataAdapter> stationsDataAdapterProvider;

  private final Provider<ParentalControlsRepository> parentalControlsRepositoryProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  public LiveStationsWriteBackRepository_Factory(Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> mainScopeProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveTvStationsDataAdapter> stationsDataAdapterProvider,
      Provider<ParentalControlsRepository> parentalControlsRepositoryProvider,
      Provider<MetricRepository> metricRepositoryProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    this.ioScopeProvider = ioScopeProvider;
    this.mainScopeProvider = mainScopeProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationsDataAdapterProvider = stationsDataAdapterProvider;
    this.parentalControlsRepositoryProvider = parentalControlsRepositoryProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
  }

  @Override
  public LiveStationsWriteBackRepository get() {
    // Each call resolves all eight providers in declaration order and builds a new repository,
    // because get itself keeps no instance between calls.
    return newInstance(ioScopeProvider.get(), mainScopeProvider.get(), selectedStationGroupDataSourceProvider.get(), stationsDataAdapterProvider.get(), parentalControlsRepositoryProvider.get(), metricRepositoryProvider.get(), stationGroupCapabilitiesRepositoryProvider.get(), stationListConfigDataSourceProvider.get());
  }

  /**
   * Only wraps the providers and resolves no dependency, so a null or failing provider shows up at
   * the first get call instead of here.
   */
  public static LiveStationsWriteBackRepository_Factory create(
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> mainScopeProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveTvStationsDataAdapter> stationsDataAdapterProvider,
      Provider<ParentalControlsRepository> parentalControlsRepositoryProvider,
      Provider<MetricRepository> metricRepositoryProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    return new LiveStationsWriteBackRepository_Factory(ioScopeProvider, mainScopeProvider, selectedStationGroupDataSourceProvider, stationsDataAdapterProvider, parentalControlsRepositoryProvider, metricRepositoryProvider, stationGroupCapabilitiesRepositoryProvider, stationListConfigDataSourceProvider);
  }

  /**
   * The parameter order is ioScope, then mainScope, matching the order of get's arguments; callers
   * building the repository directly must pass the scopes in this order.
   */
  public static LiveStationsWriteBackRepository newInstance(CoroutineScope ioScope,
      CoroutineScope mainScope,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      LiveTvStationsDataAdapter stationsDataAdapter,
      ParentalControlsRepository parentalControlsRepository, MetricRepository metricRepository,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      StationListConfigDataSource stationListConfigDataSource) {
    return new LiveStationsWriteBackRepository(ioScope, mainScope, selectedStationGroupDataSource, stationsDataAdapter, parentalControlsRepository, metricRepository, stationGroupCapabilitiesRepository, stationListConfigDataSource);
  }
}
