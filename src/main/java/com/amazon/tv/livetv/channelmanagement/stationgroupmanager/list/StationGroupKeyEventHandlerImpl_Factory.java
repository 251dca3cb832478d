/*
 * Supplies StationGroupKeyEventHandlerImpl instances to the injection graph. Unlike the view-model
 * and binder factories, its get takes no arguments, because all six dependencies come from
 * providers: the rank use case, the deep link use case, the selected-group data source, the metric
 * repository, the write-back repository and the capabilities repository. create stores the
 * providers, get resolves them, and newInstance passes them to the handler's constructor in a
 * fixed order.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.LiveTvSourcesWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupDeepLinkUseCase;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph can ask it for a handler like any other provider.
 */
public final class StationGroupKeyEventHandlerImpl_Factory implements Factory<StationGroupKeyEventHandlerImpl> {
  /**
   * This rank use case provider is separate from the write-back repository provider, even though
   * RankStationGroupUseCaseImpl_Factory builds a rank use case implementation from that same
   * repository type.
   */
  private final Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider;

  private final Provider<StationGroupDeepLinkUseCase> stationGroupDeepLinkUseCaseProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  private final Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  public StationGroupKeyEventHandlerImpl_Factory(
      Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider,
      Provider<StationGroupDeepLinkUseCase> stationGroupDeepLinkUseCaseProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<MetricRepository> metricRepositoryProvider,
      Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    this.rankStationGroupUseCaseProvider = rankStationGroupUseCaseProvider;
    this.stationGroupDeepLinkUseCaseProvider = stationGroupDeepLinkUseCaseProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
    this.liveTvSourcesWriteBackRepositoryProvider = liveTvSourcesWriteBackRepositoryProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
  }

  @Override
  public StationGroupKeyEventHandlerImpl get() {
    // All six providers are asked on each call, in argument order. Whether two handlers end up
    // sharing, for example, one metric repository depends only on the binding behind that
    // provider.
    return newInstance(rankStationGroupUseCaseProvider.get(), stationGroupDeepLinkUseCaseProvider.get(), selectedStationGroupDataSourceProvider.get(), metricRepositoryProvider.get(), liveTvSourcesWriteBackRepositoryProvider.get(), stationGroupCapabilitiesRepositoryProvider.get());
  }

  public static StationGroupKeyEventHandlerImpl_Factory create(
      Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider,
      Provider<StationGroupDeepLinkUseCase> stationGroupDeepLinkUseCaseProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<MetricRepository> metricRepositoryProvider,
      Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    return new StationGroupKeyEventHandlerImpl_Factory(rankStationGroupUseCaseProvider, stationGroupDeepLinkUseCaseProvider, selectedStationGroupDataSourceProvider, metricRepositoryProvider, liveTvSourcesWriteBackRepositoryProvider, stationGroupCapabilitiesRepositoryProvider);
  }

  /**
   * Arguments follow the handler constructor's order exactly. create, the constructor and get all
   * use this same six-item order, so a new dependency has to be added in every one of them.
   */
  public static StationGroupKeyEventHandlerImpl newInstance(
      RankStationGroupUseCase rankStationGroupUseCase,
      StationGroupDeepLinkUseCase stationGroupDeepLinkUseCase,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      MetricRepository metricRepository,
      LiveTvSourcesWriteBackRepository liveTvSourcesWriteBackRepository,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository) {
    return new StationGroupKeyEventHandlerImpl(rankStationGroupUseCase, stationGroupDeepLinkUseCase, selectedStationGroupDataSource, metricRepository, liveTvSourcesWriteBackRepository, stationGroupCapabilitiesRepository);
  }
}
