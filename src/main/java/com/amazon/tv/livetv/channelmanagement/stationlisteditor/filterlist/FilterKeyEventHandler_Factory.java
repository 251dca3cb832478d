/*
 * Builds a FilterKeyEventHandler from one value given at call time, the filter type, plus seven
 * dependencies held as Providers. It does not implement Factory because its get takes an argument;
 * FilterKeyEventHandlerFactory_Impl wraps it so callers see a plain create(filterType). Each get
 * call resolves all seven providers again and passes them, filter type first, to newInstance,
 * which calls the handler's constructor directly.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;

import javax.inject.Provider;

public final class FilterKeyEventHandler_Factory {
  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  private final Provider<SortStationListUseCase> sortStationListUseCaseProvider;

  private final Provider<RankingModeUseCase> rankingModeUseCaseProvider;

  private final Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider;

  /**
   * If this provider is bound straight to FilterFocusPositionDataSource_Factory with no scope,
   * each handler gets its own focus position source, because that factory builds a new one per
   * call.
   */
  private final Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider;

  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  public FilterKeyEventHandler_Factory(Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
    this.sortStationListUseCaseProvider = sortStationListUseCaseProvider;
    this.rankingModeUseCaseProvider = rankingModeUseCaseProvider;
    this.advancedOptionsUseCaseProvider = advancedOptionsUseCaseProvider;
    this.filterFocusPositionDataSourceProvider = filterFocusPositionDataSourceProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
  }

  /**
   * filterType is passed on unchanged and unchecked. For example, asking for two filter types in
   * turn gives two handlers and runs two full rounds of seven provider lookups.
   */
  public FilterKeyEventHandler get(FilterListItem.FilterType filterType) {
    return newInstance(filterType, livePreviewDataSourceProvider.get(), sortStationListUseCaseProvider.get(), rankingModeUseCaseProvider.get(), advancedOptionsUseCaseProvider.get(), filterFocusPositionDataSourceProvider.get(), stationListRepositoryProvider.get(), stationGroupCapabilitiesRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call; the providers are only stored, so nothing is resolved
   * until get runs.
   */
  public static FilterKeyEventHandler_Factory create(
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    return new FilterKeyEventHandler_Factory(livePreviewDataSourceProvider, sortStationListUseCaseProvider, rankingModeUseCaseProvider, advancedOptionsUseCaseProvider, filterFocusPositionDataSourceProvider, stationListRepositoryProvider, stationGroupCapabilitiesRepositoryProvider);
  }

  /**
   * Parameters mirror the handler's constructor exactly, with the filter type first; adding a
   * dependency means changing the fields, constructor, create, get and newInstance together.
   */
  public static FilterKeyEventHandler newInstance(FilterListItem.FilterType filterType,
      LivePreviewDataSource livePreviewDataSource, SortStationListUseCase sortStationListUseCase,
      RankingModeUseCase rankingModeUseCase, AdvancedOptionsUseCase advancedOptionsUseCase,
      FilterFocusPositionDataSource filterFocusPositionDataSource,
      LiveStationsWriteBackRepository stationListRepository,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository) {
    return new FilterKeyEventHandler(filterType, livePreviewDataSource, sortStationListUseCase, rankingModeUseCase, advancedOptionsUseCase, filterFocusPositionDataSource, stationListRepository, stationGroupCapabilitiesRepository);
  }
}
