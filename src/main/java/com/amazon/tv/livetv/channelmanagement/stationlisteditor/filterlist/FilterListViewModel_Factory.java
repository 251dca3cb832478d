/*
 * Builds FilterListViewModel objects from two per-call values, a coroutine scope and a dispatcher,
 * plus four dependencies held as providers. FilterListViewModelFactory_Impl calls get on one
 * instance of this class, and get forwards to newInstance. newInstance can also be called directly
 * with all six values. The scope is handed on as the view model's action scope and the dispatcher
 * as its background dispatcher.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FilterListRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterListViewModel_Factory {
  private final Provider<FilterListRepository> filterListRepositoryProvider;

  // Holds the LiveStationsWriteBackRepository provider. newInstance passes its value on as the
  // stationListRepository argument.
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider;

  public FilterListViewModel_Factory(
      Provider<FilterListRepository> filterListRepositoryProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider) {
    this.filterListRepositoryProvider = filterListRepositoryProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.filterFocusPositionDataSourceProvider = filterFocusPositionDataSourceProvider;
  }

  // Reads each of the four providers once per call, in field order, and passes the results by
  // position. A provider that returns a new object each time gives each view model its own
  // repository or data source, while a scoped one shares it.
  public FilterListViewModel get(CoroutineScope scope, CoroutineDispatcher dispatcher) {
    return newInstance(scope, dispatcher, filterListRepositoryProvider.get(), stationListRepositoryProvider.get(), selectedStationGroupDataSourceProvider.get(), filterFocusPositionDataSourceProvider.get());
  }

  public static FilterListViewModel_Factory create(
      Provider<FilterListRepository> filterListRepositoryProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider) {
    return new FilterListViewModel_Factory(filterListRepositoryProvider, stationListRepositoryProvider, selectedStationGroupDataSourceProvider, filterFocusPositionDataSourceProvider);
  }

  // Takes every dependency directly, with no providers, so a FilterListViewModel can be built from
  // values the caller chooses. The parameter order must match the FilterListViewModel constructor.
  public static FilterListViewModel newInstance(CoroutineScope actionScope,
      CoroutineDispatcher backgroundDispatcher, FilterListRepository filterListRepository,
      LiveStationsWriteBackRepository stationListRepository,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      FilterFocusPositionDataSource filterFocusPositionDataSource) {
    return new FilterListViewModel(actionScope, backgroundDispatcher, filterListRepository, stationListRepository, selectedStationGroupDataSource, filterFocusPositionDataSource);
  }
}
