/*
 * Creates FilterListRepository instances for Dagger from the selected station group data source,
 * the live TV stations data adapter, the live stations write-back repository and the parental
 * controls repository. The four providers are stored at construction and read only inside get,
 * which resolves each one and forwards the values to newInstance, where the constructor is called.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data;

import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapter;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterListRepository_Factory implements Factory<FilterListRepository> {
  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<LiveTvStationsDataAdapter> stationsDataAdapterProvider;

  /**
   * Holds a LiveStationsWriteBackRepository provider even though the field name speaks of a
   * station list repository; the declared type, not the name, decides what is injected here.
   */
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<ParentalControlsRepository> parentalControlsRepositoryProvider;

  public FilterListRepository_Factory(
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveTvStationsDataAdapter> stationsDataAdapterProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<ParentalControlsRepository> parentalControlsRepositoryProvider) {
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationsDataAdapterProvider = stationsDataAdapterProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.parentalControlsRepositoryProvider = parentalControlsRepositoryProvider;
  }

  @Override
  public FilterListRepository get() {
    // Providers are read left to right in constructor order, and each call yields a new
    // FilterListRepository rather than a cached one.
    return newInstance(selectedStationGroupDataSourceProvider.get(), stationsDataAdapterProvider.get(), stationListRepositoryProvider.get(), parentalControlsRepositoryProvider.get());
  }

  public static FilterListRepository_Factory create(
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveTvStationsDataAdapter> stationsDataAdapterProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<ParentalControlsRepository> parentalControlsRepositoryProvider) {
    return new FilterListRepository_Factory(selectedStationGroupDataSourceProvider, stationsDataAdapterProvider, stationListRepositoryProvider, parentalControlsRepositoryProvider);
  }

  /**
   * Static so it can be used with plain values, bypassing the Provider indirection; it adds no
   * checks of its own and passes every argument straight to the constructor.
   */
  public static FilterListRepository newInstance(
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      LiveTvStationsDataAdapter stationsDataAdapter,
      LiveStationsWriteBackRepository stationListRepository,
      ParentalControlsRepository parentalControlsRepository) {
    return new FilterListRepository(selectedStationGroupDataSource, stationsDataAdapter, stationListRepository, parentalControlsRepository);
  }
}
