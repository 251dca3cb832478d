/*
 * Supplies StationListAdapter instances through Dagger's Factory interface, so it can stand
 * wherever a Provider of the adapter is expected. It holds six providers: three view-binder
 * factories for station rows, the zero-stations state and the loading state, plus the
 * selected-group data source, Android Resources and a diff callback. Each get resolves all six and
 * hands them to newInstance, which calls the adapter constructor.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import android.content.res.Resources;

import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unlike the station-item factory, get here takes no arguments, because every adapter dependency
 * comes from a provider.
 */
public final class StationListAdapter_Factory implements Factory<StationListAdapter> {
  private final Provider<StationItemViewBinderFactory> stationItemViewBinderFactoryProvider;

  private final Provider<ZeroStationsListViewBinderFactory> zeroStationsListViewBinderFactoryProvider;

  private final Provider<LoadingStationsListViewBinderFactory> loadingStationsListViewBinderFactoryProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  /**
   * Resources are injected rather than looked up, so the adapter receives them from whatever
   * binding supplies android.content.res.Resources.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<StationItemDiffCallback> stationItemDiffCallbackProvider;

  public StationListAdapter_Factory(
      Provider<StationItemViewBinderFactory> stationItemViewBinderFactoryProvider,
      Provider<ZeroStationsListViewBinderFactory> zeroStationsListViewBinderFactoryProvider,
      Provider<LoadingStationsListViewBinderFactory> loadingStationsListViewBinderFactoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<Resources> resourcesProvider,
      Provider<StationItemDiffCallback> stationItemDiffCallbackProvider) {
    this.stationItemViewBinderFactoryProvider = stationItemViewBinderFactoryProvider;
    this.zeroStationsListViewBinderFactoryProvider = zeroStationsListViewBinderFactoryProvider;
    this.loadingStationsListViewBinderFactoryProvider = loadingStationsListViewBinderFactoryProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.resourcesProvider = resourcesProvider;
    this.stationItemDiffCallbackProvider = stationItemDiffCallbackProvider;
  }

  /**
   * Resolves the six providers in constructor order on every call. Nothing is cached here, so a
   * fresh adapter results each time unless an outer scope caches this factory's output.
   */
  @Override
  public StationListAdapter get() {
    return newInstance(stationItemViewBinderFactoryProvider.get(), zeroStationsListViewBinderFactoryProvider.get(), loadingStationsListViewBinderFactoryProvider.get(), selectedStationGroupDataSourceProvider.get(), resourcesProvider.get(), stationItemDiffCallbackProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory, equivalent to calling the
   * constructor.
   */
  public static StationListAdapter_Factory create(
      Provider<StationItemViewBinderFactory> stationItemViewBinderFactoryProvider,
      Provider<ZeroStationsListViewBinderFactory> zeroStationsListViewBinderFactoryProvider,
      Provider<LoadingStationsListViewBinderFactory> loadingStationsListViewBinderFactoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<Resources> resourcesProvider,
      Provider<StationItemDiffCallback> stationItemDiffCallbackProvider) {
    return new StationListAdapter_Factory(stationItemViewBinderFactoryProvider, zeroStationsListViewBinderFactoryProvider, loadingStationsListViewBinderFactoryProvider, selectedStationGroupDataSourceProvider, resourcesProvider, stationItemDiffCallbackProvider);
  }

  /**
   * Builds an adapter from already resolved dependencies without touching any provider.
   */
  public static StationListAdapter newInstance(
      StationItemViewBinderFactory stationItemViewBinderFactory,
      ZeroStationsListViewBinderFactory zeroStationsListViewBinderFactory,
      LoadingStationsListViewBinderFactory loadingStationsListViewBinderFactory,
      SelectedStationGroupDataSource selectedStationGroupDataSource, Resources resources,
      StationItemDiffCallback stationItemDiffCallback) {
    return new StationListAdapter(stationItemViewBinderFactory, zeroStationsListViewBinderFactory, loadingStationsListViewBinderFactory, selectedStationGroupDataSource, resources, stationItemDiffCallback);
  }
}
