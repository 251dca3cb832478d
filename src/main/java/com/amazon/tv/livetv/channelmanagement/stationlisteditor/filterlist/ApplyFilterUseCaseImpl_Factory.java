/*
 * Creates ApplyFilterUseCaseImpl objects by calling the constructor directly. The arguments are
 * the selected station group source, the live stations write-back repository, the focus position
 * source and the station list config source. get() resolves all four providers again on each call
 * and hands the values to newInstance, so every call returns a new use case unless a caching
 * provider wraps this factory. The factory holds only the providers and shares no other state.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyFilterUseCaseImpl_Factory implements Factory<ApplyFilterUseCaseImpl> {
  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  public ApplyFilterUseCaseImpl_Factory(
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
  }

  @Override
  public ApplyFilterUseCaseImpl get() {
    // Unlike the module-method factories, there is no null check here, because a constructor call
    // cannot return null.
    return newInstance(selectedStationGroupDataSourceProvider.get(), stationListRepositoryProvider.get(), focusPositionDataSourceProvider.get(), stationListConfigDataSourceProvider.get());
  }

  /**
   * Returns a new factory each time; the providers are stored without being resolved, so nothing
   * is built until get() runs.
   */
  public static ApplyFilterUseCaseImpl_Factory create(
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    return new ApplyFilterUseCaseImpl_Factory(selectedStationGroupDataSourceProvider, stationListRepositoryProvider, focusPositionDataSourceProvider, stationListConfigDataSourceProvider);
  }

  /**
   * Lets a caller that already holds the four values build the use case with no Provider involved;
   * the argument order must match the use case's constructor.
   */
  public static ApplyFilterUseCaseImpl newInstance(
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      LiveStationsWriteBackRepository stationListRepository,
      FocusPositionDataSource focusPositionDataSource,
      StationListConfigDataSource stationListConfigDataSource) {
    return new ApplyFilterUseCaseImpl(selectedStationGroupDataSource, stationListRepository, focusPositionDataSource, stationListConfigDataSource);
  }
}
