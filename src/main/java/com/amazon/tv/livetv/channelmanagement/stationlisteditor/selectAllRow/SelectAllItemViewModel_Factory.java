/*
 * Creates SelectAllItemViewModel objects from eight injected providers: a CoroutineScope, Android
 * Resources, the select-all use case, the selected station group source, the focus change handler,
 * the focus position source, the write-back repository and the station list config source. get
 * reads each provider once per call, left to right, and passes the results positionally to
 * newInstance, which runs the constructor. Every input comes from the graph, so this class
 * implements Factory and get needs no caller arguments.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow;

import android.content.res.Resources;

import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SelectAllItemViewModel_Factory implements Factory<SelectAllItemViewModel> {
  /**
   * Unlike the preview view model, this scope comes from the graph, so every view model built here
   * is handed whatever scope this provider returns rather than one chosen by a caller.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Android's resource accessor, read fresh from its provider on each get like every other field.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  /**
   * The handler comes from its own provider, so if SelectAllItemFocusChangeHandler_Factory backs
   * it, each view model gets a new handler built with its own focus and preview sources.
   */
  private final Provider<SelectAllItemFocusChangeHandler> selectAllItemFocusChangeHandlerProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  /**
   * Named for live stations but typed as the write-back repository, the same type the select-all
   * use case receives.
   */
  private final Provider<LiveStationsWriteBackRepository> liveStationsRepositoryProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  /**
   * Each provider is stored unchecked; a null one surfaces only when get calls it.
   */
  public SelectAllItemViewModel_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Resources> resourcesProvider,
      Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<SelectAllItemFocusChangeHandler> selectAllItemFocusChangeHandlerProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> liveStationsRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    this.scopeProvider = scopeProvider;
    this.resourcesProvider = resourcesProvider;
    this.selectAllFilteredStationsUseCaseProvider = selectAllFilteredStationsUseCaseProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.selectAllItemFocusChangeHandlerProvider = selectAllItemFocusChangeHandlerProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.liveStationsRepositoryProvider = liveStationsRepositoryProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
  }

  @Override
  public SelectAllItemViewModel get() {
    // Eight provider calls happen on every get, so any provider that creates objects creates them
    // again for each view model built here.
    return newInstance(scopeProvider.get(), resourcesProvider.get(), selectAllFilteredStationsUseCaseProvider.get(), selectedStationGroupDataSourceProvider.get(), selectAllItemFocusChangeHandlerProvider.get(), focusPositionDataSourceProvider.get(), liveStationsRepositoryProvider.get(), stationListConfigDataSourceProvider.get());
  }

  public static SelectAllItemViewModel_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Resources> resourcesProvider,
      Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<SelectAllItemFocusChangeHandler> selectAllItemFocusChangeHandlerProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> liveStationsRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    return new SelectAllItemViewModel_Factory(scopeProvider, resourcesProvider, selectAllFilteredStationsUseCaseProvider, selectedStationGroupDataSourceProvider, selectAllItemFocusChangeHandlerProvider, focusPositionDataSourceProvider, liveStationsRepositoryProvider, stationListConfigDataSourceProvider);
  }

  /**
   * Direct builder for callers holding all eight values; argument order must match the
   * SelectAllItemViewModel constructor, since nothing is named at the call.
   */
  public static SelectAllItemViewModel newInstance(CoroutineScope scope, Resources resources,
      SelectAllFilteredStationsUseCase selectAllFilteredStationsUseCase,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      SelectAllItemFocusChangeHandler selectAllItemFocusChangeHandler,
      FocusPositionDataSource focusPositionDataSource,
      LiveStationsWriteBackRepository liveStationsRepository,
      StationListConfigDataSource stationListConfigDataSource) {
    return new SelectAllItemViewModel(scope, resources, selectAllFilteredStationsUseCase, selectedStationGroupDataSource, selectAllItemFocusChangeHandler, focusPositionDataSource, liveStationsRepository, stationListConfigDataSource);
  }
}
