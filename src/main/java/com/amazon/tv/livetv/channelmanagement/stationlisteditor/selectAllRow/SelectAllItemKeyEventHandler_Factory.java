/*
 * Creates SelectAllItemKeyEventHandler objects from six injected providers: the select-all use
 * case, the live preview data source, SortStationListUseCase, RankingModeUseCase,
 * AdvancedOptionsUseCase and the station group capabilities repository. get asks each provider
 * once per call, left to right, and passes the six results to newInstance, which calls the
 * constructor. All inputs come from the graph, so the class implements Factory with a no-argument
 * get.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectAllItemKeyEventHandler_Factory implements Factory<SelectAllItemKeyEventHandler> {
  /**
   * Same type SelectAllFilteredStationsUseCase_Factory produces; if that factory backs this
   * provider, each handler gets its own use case, since that factory builds a new one on each get.
   */
  private final Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider;

  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  /**
   * The sort, ranking mode and advanced options use cases come from the actionmenu package and sit
   * between the preview source and the capabilities repository in argument order.
   */
  private final Provider<SortStationListUseCase> sortStationListUseCaseProvider;

  private final Provider<RankingModeUseCase> rankingModeUseCaseProvider;

  private final Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  /**
   * Stores each provider without checks, so a null provider shows up as a NullPointerException on
   * the first get call rather than at construction.
   */
  public SelectAllItemKeyEventHandler_Factory(
      Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    this.selectAllFilteredStationsUseCaseProvider = selectAllFilteredStationsUseCaseProvider;
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
    this.sortStationListUseCaseProvider = sortStationListUseCaseProvider;
    this.rankingModeUseCaseProvider = rankingModeUseCaseProvider;
    this.advancedOptionsUseCaseProvider = advancedOptionsUseCaseProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
  }

  @Override
  public SelectAllItemKeyEventHandler get() {
    return newInstance(selectAllFilteredStationsUseCaseProvider.get(), livePreviewDataSourceProvider.get(), sortStationListUseCaseProvider.get(), rankingModeUseCaseProvider.get(), advancedOptionsUseCaseProvider.get(), stationGroupCapabilitiesRepositoryProvider.get());
  }

  public static SelectAllItemKeyEventHandler_Factory create(
      Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    return new SelectAllItemKeyEventHandler_Factory(selectAllFilteredStationsUseCaseProvider, livePreviewDataSourceProvider, sortStationListUseCaseProvider, rankingModeUseCaseProvider, advancedOptionsUseCaseProvider, stationGroupCapabilitiesRepositoryProvider);
  }

  /**
   * Passes all six values positionally in the constructor's order; no value is checked or
   * transformed on the way.
   */
  public static SelectAllItemKeyEventHandler newInstance(
      SelectAllFilteredStationsUseCase selectAllFilteredStationsUseCase,
      LivePreviewDataSource livePreviewDataSource,
      SortStationListUseCase sortStationListUseCase, RankingModeUseCase rankingModeUseCase,
      AdvancedOptionsUseCase advancedOptionsUseCase,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository) {
    return new SelectAllItemKeyEventHandler(selectAllFilteredStationsUseCase, livePreviewDataSource, sortStationListUseCase, rankingModeUseCase, advancedOptionsUseCase, stationGroupCapabilitiesRepository);
  }
}
