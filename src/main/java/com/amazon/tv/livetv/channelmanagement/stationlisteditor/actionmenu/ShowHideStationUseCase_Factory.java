/*
 * Builds ShowHideStationUseCase objects from five providers, which are stored at construction.
 * Each get() resolves all five and passes them through newInstance to the use case constructor.
 * The dependencies are those of RankSelectedStationsUseCase without FilterFocusPositionDataSource,
 * listed in a different order with the config data source second.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowHideStationUseCase_Factory implements Factory<ShowHideStationUseCase> {
  /**
   * Each provider is read only inside get(), so none is touched until a use case is requested.
   */
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  /**
   * The parameter order differs from RankSelectedStationsUseCase_Factory's, so argument lists
   * cannot be copied between the two create methods without reordering. The distinct types make
   * the compiler reject a wrong order.
   */
  public ShowHideStationUseCase_Factory(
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
  public ShowHideStationUseCase get() {
    // Providers are asked left to right in constructor order. If one throws, the later ones are
    // skipped and no use case is returned. With no caching here, each call creates a new
    // ShowHideStationUseCase.
    return newInstance(stationListRepositoryProvider.get(), stationListConfigDataSourceProvider.get(), selectedStationsDataSourceProvider.get(), focusPositionDataSourceProvider.get(), viewFocusRequesterProvider.get());
  }

  public static ShowHideStationUseCase_Factory create(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider) {
    return new ShowHideStationUseCase_Factory(stationListRepositoryProvider, stationListConfigDataSourceProvider, selectedStationsDataSourceProvider, focusPositionDataSourceProvider, viewFocusRequesterProvider);
  }

  /**
   * Constructs the use case directly from resolved values, skipping the providers.
   */
  public static ShowHideStationUseCase newInstance(
      LiveStationsWriteBackRepository stationListRepository,
      StationListConfigDataSource stationListConfigDataSource,
      SelectedStationsDataSource selectedStationsDataSource,
      FocusPositionDataSource focusPositionDataSource, ViewFocusRequester viewFocusRequester) {
    return new ShowHideStationUseCase(stationListRepository, stationListConfigDataSource, selectedStationsDataSource, focusPositionDataSource, viewFocusRequester);
  }
}
