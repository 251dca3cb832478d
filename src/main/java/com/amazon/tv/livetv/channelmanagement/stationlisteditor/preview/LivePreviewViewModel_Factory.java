/*
 * Builds LivePreviewViewModel objects from a caller-supplied CoroutineScope and four dependencies
 * held as providers. get reads each provider once, left to right in parameter order, and passes
 * the scope first and the results after it to newInstance, which calls the constructor. Because
 * the scope is a call argument, this class is not a Dagger Factory;
 * LivePreviewViewModelFactory_Impl wraps it to expose create(scope).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LivePreviewViewModel_Factory {
  /**
   * Every provider field is read on each get and never cached here, so whether instances are fresh
   * or shared follows the scoping of whatever provider was passed in.
   */
  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  public LivePreviewViewModel_Factory(
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
  }

  /**
   * The scope is passed through untouched; a null scope reaches the constructor as is, since this
   * class makes no check.
   */
  public LivePreviewViewModel get(CoroutineScope _scope) {
    return newInstance(_scope, livePreviewDataSourceProvider.get(), stationGroupCapabilitiesRepositoryProvider.get(), selectedStationGroupDataSourceProvider.get(), stationListConfigDataSourceProvider.get());
  }

  public static LivePreviewViewModel_Factory create(
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    return new LivePreviewViewModel_Factory(livePreviewDataSourceProvider, stationGroupCapabilitiesRepositoryProvider, selectedStationGroupDataSourceProvider, stationListConfigDataSourceProvider);
  }

  /**
   * Argument order must match the LivePreviewViewModel constructor: scope, preview data source,
   * capabilities repository, selected group source, list config source.
   */
  public static LivePreviewViewModel newInstance(CoroutineScope _scope,
      LivePreviewDataSource livePreviewDataSource,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      StationListConfigDataSource stationListConfigDataSource) {
    return new LivePreviewViewModel(_scope, livePreviewDataSource, stationGroupCapabilitiesRepository, selectedStationGroupDataSource, stationListConfigDataSource);
  }
}
