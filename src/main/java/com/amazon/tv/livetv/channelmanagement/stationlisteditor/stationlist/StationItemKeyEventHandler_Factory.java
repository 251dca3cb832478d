/*
 * Builds a StationItemKeyEventHandler for one station by combining a caller-supplied station id
 * and CoroutineScope with seven injected dependencies: the view focus requester, the live preview
 * source, the sort, ranking-mode, advanced-options and selection-toggle use cases, and the station
 * group capabilities repository. Wiring code builds the factory once through create. get then
 * resolves all seven providers on each call and passes the results to newInstance, which calls the
 * handler constructor. The parameter order is shared by the constructor, create, get and
 * newInstance, so any change must be made in all four at once.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationItemKeyEventHandler_Factory {
  /**
   * These are held as providers so each dependency is fetched when get runs, which lets a new
   * handler pick up whatever instance the binding supplies at that time.
   */
  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  private final Provider<SortStationListUseCase> sortStationListUseCaseProvider;

  private final Provider<RankingModeUseCase> rankingModeUseCaseProvider;

  private final Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider;

  /**
   * ToggleStationSelectionUseCase sits in this package, unlike the other use cases, which come
   * from the action menu package.
   */
  private final Provider<ToggleStationSelectionUseCase> toggleStationSelectionUseCaseProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  public StationItemKeyEventHandler_Factory(Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<ToggleStationSelectionUseCase> toggleStationSelectionUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    this.viewFocusRequesterProvider = viewFocusRequesterProvider;
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
    this.sortStationListUseCaseProvider = sortStationListUseCaseProvider;
    this.rankingModeUseCaseProvider = rankingModeUseCaseProvider;
    this.advancedOptionsUseCaseProvider = advancedOptionsUseCaseProvider;
    this.toggleStationSelectionUseCaseProvider = toggleStationSelectionUseCaseProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
  }

  /**
   * The two caller values come first, followed by the seven provider results in field order. Java
   * evaluates these arguments left to right, so viewFocusRequesterProvider is asked first and
   * stationGroupCapabilitiesRepositoryProvider last. Each call returns a new handler even when the
   * station id repeats.
   */
  public StationItemKeyEventHandler get(String stationId, CoroutineScope scope) {
    return newInstance(stationId, scope, viewFocusRequesterProvider.get(), livePreviewDataSourceProvider.get(), sortStationListUseCaseProvider.get(), rankingModeUseCaseProvider.get(), advancedOptionsUseCaseProvider.get(), toggleStationSelectionUseCaseProvider.get(), stationGroupCapabilitiesRepositoryProvider.get());
  }

  /**
   * Only forwards its seven providers to the constructor; it resolves nothing itself.
   */
  public static StationItemKeyEventHandler_Factory create(
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<ToggleStationSelectionUseCase> toggleStationSelectionUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    return new StationItemKeyEventHandler_Factory(viewFocusRequesterProvider, livePreviewDataSourceProvider, sortStationListUseCaseProvider, rankingModeUseCaseProvider, advancedOptionsUseCaseProvider, toggleStationSelectionUseCaseProvider, stationGroupCapabilitiesRepositoryProvider);
  }

  /**
   * Builds a handler straight from resolved values with no providers involved. The order must
   * match the StationItemKeyEventHandler constructor.
   */
  public static StationItemKeyEventHandler newInstance(String stationId, CoroutineScope scope,
      ViewFocusRequester viewFocusRequester, LivePreviewDataSource livePreviewDataSource,
      SortStationListUseCase sortStationListUseCase, RankingModeUseCase rankingModeUseCase,
      AdvancedOptionsUseCase advancedOptionsUseCase,
      ToggleStationSelectionUseCase toggleStationSelectionUseCase,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository) {
    return new StationItemKeyEventHandler(stationId, scope, viewFocusRequester, livePreviewDataSource, sortStationListUseCase, rankingModeUseCase, advancedOptionsUseCase, toggleStationSelectionUseCase, stationGroupCapabilitiesRepository);
  }
}
