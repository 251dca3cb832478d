/*
 * Produces the StationGroupDisplayNameResolver by fetching a Context, a ChannelScanDataSource and
 * a SmartTvDeviceInfoRepository from providers. It passes them to
 * GordonUiModule.provideStationGroupDisplayNameResolver. This resolver type is the sole input that
 * GordonUiModule_ProvideOperatorNameDataSourceFactory takes to build an OperatorNameDataSource.
 */
package com.amazon.tv.livetv.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_ProvideStationGroupDisplayNameResolverFactory implements Factory<StationGroupDisplayNameResolver> {
  private final Provider<Context> contextProvider;

  private final Provider<ChannelScanDataSource> channelScanDataSourceProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public GordonUiModule_ProvideStationGroupDisplayNameResolverFactory(
      Provider<Context> contextProvider,
      Provider<ChannelScanDataSource> channelScanDataSourceProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.channelScanDataSourceProvider = channelScanDataSourceProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public StationGroupDisplayNameResolver get() {
    // All three providers are resolved on every call, in parameter order, before the module method
    // runs. An exception from any provider aborts the call before the module is reached.
    return provideStationGroupDisplayNameResolver(contextProvider.get(), channelScanDataSourceProvider.get(), smartTvDeviceInfoRepositoryProvider.get());
  }

  public static GordonUiModule_ProvideStationGroupDisplayNameResolverFactory create(
      Provider<Context> contextProvider,
      Provider<ChannelScanDataSource> channelScanDataSourceProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    // Equivalent to calling the constructor with the same three providers.
    return new GordonUiModule_ProvideStationGroupDisplayNameResolverFactory(contextProvider, channelScanDataSourceProvider, smartTvDeviceInfoRepositoryProvider);
  }

  public static StationGroupDisplayNameResolver provideStationGroupDisplayNameResolver(
      Context context, ChannelScanDataSource channelScanDataSource,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    // Null becomes a NullPointerException, so consumers never receive a null resolver.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.provideStationGroupDisplayNameResolver(context, channelScanDataSource, smartTvDeviceInfoRepository));
  }
}
