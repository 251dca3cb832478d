/*
 * Builds FavoriteSelectedStationsUseCase objects from five providers: the write-back repository,
 * the list-config, selected-stations and focus-position data sources, and a ViewFocusRequester.
 * Providers are kept unresolved until get(), which fetches one value from each and passes them to
 * newInstance() for construction. This factory takes the same five dependency types in the same
 * order as LockSelectedStationsUseCase_Factory.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new FavoriteSelectedStationsUseCase, because newInstance() always invokes
 * the constructor.
 */
public final class FavoriteSelectedStationsUseCase_Factory implements Factory<FavoriteSelectedStationsUseCase> {
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  /**
   * Provides the ViewFocusRequester handed to the use case, the only dependency here that is not a
   * repository or data source.
   */
  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  /**
   * Only records the five providers, so building the factory creates none of the dependencies.
   */
  public FavoriteSelectedStationsUseCase_Factory(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider) {
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.viewFocusRequesterProvider = viewFocusRequesterProvider;
  }

  @Override
  public FavoriteSelectedStationsUseCase get() {
    // Resolves the providers left to right in argument order on each call. Whether the repository
    // or data sources are shared between use case objects depends on their bindings, not on this
    // factory.
    return newInstance(stationListRepositoryProvider.get(), stationListConfigDataSourceProvider.get(), selectedStationsDataSourceProvider.get(), focusPositionDataSourceProvider.get(), viewFocusRequesterProvider.get());
  }

  /**
   * Returns a new factory per call, wrapping the given providers unchanged.
   */
  public static FavoriteSelectedStationsUseCase_Factory create(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider) {
    return new FavoriteSelectedStationsUseCase_Factory(stationListRepositoryProvider, stationListConfigDataSourceProvider, selectedStationsDataSourceProvider, focusPositionDataSourceProvider, viewFocusRequesterProvider);
  }

  /**
   * Constructs the use case directly from already-built objects. Values reach the constructor
   * positionally, so this parameter order must match FavoriteSelectedStationsUseCase's
   * constructor.
   */
  public static FavoriteSelectedStationsUseCase newInstance(
      LiveStationsWriteBackRepository stationListRepository,
      StationListConfigDataSource stationListConfigDataSource,
      SelectedStationsDataSource selectedStationsDataSource,
      FocusPositionDataSource focusPositionDataSource, ViewFocusRequester viewFocusRequester) {
    return new FavoriteSelectedStationsUseCase(stationListRepository, stationListConfigDataSource, selectedStationsDataSource, focusPositionDataSource, viewFocusRequester);
  }
}
