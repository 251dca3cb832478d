/*
 * Produces DefaultKeyEventHandler objects for Dagger from five dependencies: the live preview data
 * source, the sort, ranking mode and advanced options use cases, and the station group
 * capabilities repository. Each dependency is held as a Provider and is resolved only when get
 * runs, so building the factory touches none of them. create is the static entry point that wraps
 * the providers, get resolves them and delegates to newInstance, and newInstance is the single
 * place that calls the handler's constructor.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The constructor does not check its providers for null; a null provider is accepted there and
 * fails with a NullPointerException only on the first get call.
 */
public final class DefaultKeyEventHandler_Factory implements Factory<DefaultKeyEventHandler> {
  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  private final Provider<SortStationListUseCase> sortStationListUseCaseProvider;

  private final Provider<RankingModeUseCase> rankingModeUseCaseProvider;

  private final Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  public DefaultKeyEventHandler_Factory(Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
    this.sortStationListUseCaseProvider = sortStationListUseCaseProvider;
    this.rankingModeUseCaseProvider = rankingModeUseCaseProvider;
    this.advancedOptionsUseCaseProvider = advancedOptionsUseCaseProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
  }

  @Override
  public DefaultKeyEventHandler get() {
    // Every call resolves all five providers again and constructs a new handler; whether the
    // dependencies themselves are shared depends on what each provider returns. The argument order
    // mirrors newInstance, which mirrors the constructor.
    return newInstance(livePreviewDataSourceProvider.get(), sortStationListUseCaseProvider.get(), rankingModeUseCaseProvider.get(), advancedOptionsUseCaseProvider.get(), stationGroupCapabilitiesRepositoryProvider.get());
  }

  public static DefaultKeyEventHandler_Factory create(
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    return new DefaultKeyEventHandler_Factory(livePreviewDataSourceProvider, sortStationListUseCaseProvider, rankingModeUseCaseProvider, advancedOptionsUseCaseProvider, stationGroupCapabilitiesRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers or tests can build the handler
   * without wrapping values in providers.
   */
  public static DefaultKeyEventHandler newInstance(LivePreviewDataSource livePreviewDataSource,
      SortStationListUseCase sortStationListUseCase, RankingModeUseCase rankingModeUseCase,
      AdvancedOptionsUseCase advancedOptionsUseCase,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository) {
    return new DefaultKeyEventHandler(livePreviewDataSource, sortStationListUseCase, rankingModeUseCase, advancedOptionsUseCase, stationGroupCapabilitiesRepository);
  }
}
