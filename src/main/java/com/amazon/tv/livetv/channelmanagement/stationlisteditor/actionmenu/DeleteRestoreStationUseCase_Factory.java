/*
 * Supplies DeleteRestoreStationUseCase objects. get resolves four providers, for the write-back
 * repository, selected stations, list configuration and view focus requester, and newInstance
 * passes them in that order to the use case constructor. A fresh use case is constructed on every
 * get, while the objects inside it are whatever the providers return. All four dependency types
 * are also handed individually to ActionMenuViewModel, so the view model and this use case work on
 * shared objects when the providers are bound to single instances.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteRestoreStationUseCase_Factory implements Factory<DeleteRestoreStationUseCase> {
  /**
   * This field holds a provider of LiveStationsWriteBackRepository despite its station list name,
   * the same naming used in ActionMenuViewModel_Factory.
   */
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  public DeleteRestoreStationUseCase_Factory(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider) {
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
    this.viewFocusRequesterProvider = viewFocusRequesterProvider;
  }

  /**
   * The providers are resolved left to right before the constructor runs. If a later provider
   * throws, the objects already resolved are left created but unused, and no use case is returned.
   */
  @Override
  public DeleteRestoreStationUseCase get() {
    return newInstance(stationListRepositoryProvider.get(), selectedStationsDataSourceProvider.get(), stationListConfigDataSourceProvider.get(), viewFocusRequesterProvider.get());
  }

  public static DeleteRestoreStationUseCase_Factory create(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider) {
    return new DeleteRestoreStationUseCase_Factory(stationListRepositoryProvider, selectedStationsDataSourceProvider, stationListConfigDataSourceProvider, viewFocusRequesterProvider);
  }

  /**
   * The parameter order is repository, selected stations, configuration, then focus requester.
   * Each type is distinct, so a swap does not compile.
   */
  public static DeleteRestoreStationUseCase newInstance(
      LiveStationsWriteBackRepository stationListRepository,
      SelectedStationsDataSource selectedStationsDataSource,
      StationListConfigDataSource stationListConfigDataSource,
      ViewFocusRequester viewFocusRequester) {
    return new DeleteRestoreStationUseCase(stationListRepository, selectedStationsDataSource, stationListConfigDataSource, viewFocusRequester);
  }
}
