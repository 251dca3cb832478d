/*
 * Creates LdsLiveDataSourceAdapter instances for Dagger from nine providers. get resolves eight of
 * them at once, in parameter order. The ninth, the ProfileRegistry provider, is handed over as a
 * Lazy, so the registry is resolved only when the adapter first asks for it. create wraps the
 * providers without calling them, and newInstance is the plain constructor call that get delegates
 * to.
 */
package com.amazon.tv.livetv.channelmanagement;

import android.content.Context;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;
import com.amazon.livetv.livedeviceservice.datasource.TvContractDataSource;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.tv.livetv.adapter.TvInputDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsLiveDataSourceAdapter_Factory implements Factory<LdsLiveDataSourceAdapter> {
  private final Provider<Context> contextProvider;

  /**
   * This provider is never called directly from get. It is wrapped by DoubleCheck.lazy, so the
   * adapter receives a handle that calls it at most once, on the first Lazy.get, and keeps that
   * value afterwards.
   */
  private final Provider<ProfileRegistry> profileRegistryLazyProvider;

  private final Provider<ChannelScanDataSource> channelScanDataSourceProvider;

  private final Provider<ILiveDeviceClient> ldsClientProvider;

  private final Provider<TvContractDataSource> tvContractDataSourceProvider;

  private final Provider<TvInputDataSource> tvInputDataSourceProvider;

  private final Provider<LdsStationRegistry> stationRegistryProvider;

  private final Provider<LdsCacheInvalidator> cacheInvalidatorProvider;

  private final Provider<StationGroupIconProvider> stationGroupIconProviderProvider;

  public LdsLiveDataSourceAdapter_Factory(Provider<Context> contextProvider, Provider<ProfileRegistry> profileRegistryLazyProvider, Provider<ChannelScanDataSource> channelScanDataSourceProvider, Provider<ILiveDeviceClient> ldsClientProvider, Provider<TvContractDataSource> tvContractDataSourceProvider, Provider<TvInputDataSource> tvInputDataSourceProvider, Provider<LdsStationRegistry> stationRegistryProvider, Provider<LdsCacheInvalidator> cacheInvalidatorProvider, Provider<StationGroupIconProvider> stationGroupIconProviderProvider) {
    this.contextProvider = contextProvider;
    this.profileRegistryLazyProvider = profileRegistryLazyProvider;
    this.channelScanDataSourceProvider = channelScanDataSourceProvider;
    this.ldsClientProvider = ldsClientProvider;
    this.tvContractDataSourceProvider = tvContractDataSourceProvider;
    this.tvInputDataSourceProvider = tvInputDataSourceProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.cacheInvalidatorProvider = cacheInvalidatorProvider;
    this.stationGroupIconProviderProvider = stationGroupIconProviderProvider;
  }

  /**
   * Each call builds a new adapter and a new Lazy, so two adapters from the same factory each
   * resolve the ProfileRegistry separately. If an eager provider throws, the call stops before the
   * constructor runs, and the providers later in the argument list are never asked.
   */
  @Override
  public LdsLiveDataSourceAdapter get() {
    return newInstance(contextProvider.get(), DoubleCheck.lazy(profileRegistryLazyProvider), channelScanDataSourceProvider.get(), ldsClientProvider.get(), tvContractDataSourceProvider.get(), tvInputDataSourceProvider.get(), stationRegistryProvider.get(), cacheInvalidatorProvider.get(), stationGroupIconProviderProvider.get());
  }

  /**
   * Only stores the providers; none of them is asked for a value until get runs.
   */
  public static LdsLiveDataSourceAdapter_Factory create(Provider<Context> contextProvider, Provider<ProfileRegistry> profileRegistryLazyProvider, Provider<ChannelScanDataSource> channelScanDataSourceProvider, Provider<ILiveDeviceClient> ldsClientProvider, Provider<TvContractDataSource> tvContractDataSourceProvider, Provider<TvInputDataSource> tvInputDataSourceProvider, Provider<LdsStationRegistry> stationRegistryProvider, Provider<LdsCacheInvalidator> cacheInvalidatorProvider, Provider<StationGroupIconProvider> stationGroupIconProviderProvider) {
    return new LdsLiveDataSourceAdapter_Factory(contextProvider, profileRegistryLazyProvider, channelScanDataSourceProvider, ldsClientProvider, tvContractDataSourceProvider, tvInputDataSourceProvider, stationRegistryProvider, cacheInvalidatorProvider, stationGroupIconProviderProvider);
  }

  /**
   * Takes the registry already wrapped as a Lazy. A caller outside Dagger must therefore supply
   * its own deferred handle, for example one built with DoubleCheck.lazy over a provider.
   */
  public static LdsLiveDataSourceAdapter newInstance(Context context, Lazy<ProfileRegistry> profileRegistry, ChannelScanDataSource channelScanDataSource, ILiveDeviceClient ldsClient, TvContractDataSource tvContractDataSource, TvInputDataSource tvInputDataSource, LdsStationRegistry stationRegistry, LdsCacheInvalidator cacheInvalidator, StationGroupIconProvider stationGroupIconProvider) {
    return new LdsLiveDataSourceAdapter(context, profileRegistry, channelScanDataSource, ldsClient, tvContractDataSource, tvInputDataSource, stationRegistry, cacheInvalidator, stationGroupIconProvider);
  }
}
