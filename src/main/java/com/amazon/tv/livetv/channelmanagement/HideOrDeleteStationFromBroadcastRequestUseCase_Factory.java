/*
 * Builds HideOrDeleteStationFromBroadcastRequestUseCase objects for Dagger from three dependency
 * providers. The factory only holds the providers. Each call to get pulls one value from every
 * provider and passes them to newInstance, so any sharing of dependencies depends on how the
 * providers given to create are scoped.
 */
package com.amazon.tv.livetv.channelmanagement;

import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HideOrDeleteStationFromBroadcastRequestUseCase_Factory implements Factory<HideOrDeleteStationFromBroadcastRequestUseCase> {
  private final Provider<LiveTvSourcesDataAdapter> liveTvSourcesDataAdapterProvider;

  private final Provider<LiveTvStationsDataAdapter> liveTvStationsDataAdapterProvider;

  private final Provider<ChannelScanDataSource> channelScanDataSourceProvider;

  public HideOrDeleteStationFromBroadcastRequestUseCase_Factory(Provider<LiveTvSourcesDataAdapter> liveTvSourcesDataAdapterProvider, Provider<LiveTvStationsDataAdapter> liveTvStationsDataAdapterProvider, Provider<ChannelScanDataSource> channelScanDataSourceProvider) {
    this.liveTvSourcesDataAdapterProvider = liveTvSourcesDataAdapterProvider;
    this.liveTvStationsDataAdapterProvider = liveTvStationsDataAdapterProvider;
    this.channelScanDataSourceProvider = channelScanDataSourceProvider;
  }

  /**
   * Nothing is cached here, so every call returns a new use case. Java evaluates the arguments
   * left to right, so the providers are asked in this order: sources adapter, then stations
   * adapter, then scan data source.
   */
  @Override
  public HideOrDeleteStationFromBroadcastRequestUseCase get() {
    return newInstance(liveTvSourcesDataAdapterProvider.get(), liveTvStationsDataAdapterProvider.get(), channelScanDataSourceProvider.get());
  }

  public static HideOrDeleteStationFromBroadcastRequestUseCase_Factory create(Provider<LiveTvSourcesDataAdapter> liveTvSourcesDataAdapterProvider, Provider<LiveTvStationsDataAdapter> liveTvStationsDataAdapterProvider, Provider<ChannelScanDataSource> channelScanDataSourceProvider) {
    return new HideOrDeleteStationFromBroadcastRequestUseCase_Factory(liveTvSourcesDataAdapterProvider, liveTvStationsDataAdapterProvider, channelScanDataSourceProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold all three dependencies;
   * get delegates here.
   */
  public static HideOrDeleteStationFromBroadcastRequestUseCase newInstance(LiveTvSourcesDataAdapter liveTvSourcesDataAdapter, LiveTvStationsDataAdapter liveTvStationsDataAdapter, ChannelScanDataSource channelScanDataSource) {
    return new HideOrDeleteStationFromBroadcastRequestUseCase(liveTvSourcesDataAdapter, liveTvStationsDataAdapter, channelScanDataSource);
  }
}
