/*
 * Builds LockSelectedStationsUseCase objects from the same five dependency types as the favorite
 * factory: the write-back repository, three data sources and a ViewFocusRequester. The constructor
 * and create() only keep the providers. get() resolves one value from each and passes them through
 * newInstance(), which alone invokes the use case's constructor.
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
 * Every get() returns a new LockSelectedStationsUseCase, since newInstance() always calls the
 * constructor.
 */
public final class LockSelectedStationsUseCase_Factory implements Factory<LockSelectedStationsUseCase> {
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  /**
   * Assigns the providers without calling them, so nothing is built until get() runs.
   */
  public LockSelectedStationsUseCase_Factory(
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
  public LockSelectedStationsUseCase get() {
    // The providers are resolved left to right on every call. Any sharing of the repository or
    // data sources between use case objects comes from their bindings, not from this factory.
    return newInstance(stationListRepositoryProvider.get(), stationListConfigDataSourceProvider.get(), selectedStationsDataSourceProvider.get(), focusPositionDataSourceProvider.get(), viewFocusRequesterProvider.get());
  }

  /**
   * Creates a new factory around the given providers on each call.
   */
  public static LockSelectedStationsUseCase_Factory create(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider) {
    return new LockSelectedStationsUseCase_Factory(stationListRepositoryProvider, stationListConfigDataSourceProvider, selectedStationsDataSourceProvider, focusPositionDataSourceProvider, viewFocusRequesterProvider);
  }

  /**
   * Direct construction path with no providers involved. Arguments reach
   * LockSelectedStationsUseCase positionally, so this order must track that constructor.
   */
  public static LockSelectedStationsUseCase newInstance(
      LiveStationsWriteBackRepository stationListRepository,
      StationListConfigDataSource stationListConfigDataSource,
      SelectedStationsDataSource selectedStationsDataSource,
      FocusPositionDataSource focusPositionDataSource, ViewFocusRequester viewFocusRequester) {
    return new LockSelectedStationsUseCase(stationListRepository, stationListConfigDataSource, selectedStationsDataSource, focusPositionDataSource, viewFocusRequester);
  }
}
