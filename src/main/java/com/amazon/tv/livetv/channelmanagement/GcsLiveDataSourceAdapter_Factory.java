/*
 * Dagger factory that assembles a GcsLiveDataSourceAdapter from seventeen dependencies: content
 * service registries, user preference DAOs, sync schedulers, an invalidator, a content resolver
 * and device helpers. create() stores one Provider per dependency. get() resolves fourteen of them
 * at once, wraps the provider, profile and station registries in Lazy handles, and passes
 * everything to newInstance in constructor order. newInstance only calls the constructor, so it
 * also works with values built by hand.
 */
package com.amazon.tv.livetv.channelmanagement;

import android.content.ContentResolver;
import android.content.Context;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry;
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler;
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.adapter.TvInputDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcsLiveDataSourceAdapter_Factory implements Factory<GcsLiveDataSourceAdapter> {
  private final Provider<Context> contextProvider;

  /**
   * Not resolved in get(); DoubleCheck.lazy wraps it, so the IProviderRegistry is requested only
   * when the adapter first uses it.
   */
  private final Provider<IProviderRegistry> providerRegistryLazyProvider;

  /**
   * Also wrapped lazily; this and the provider and station registries are the three dependencies
   * the adapter can hold without their being built when it is constructed.
   */
  private final Provider<ProfileRegistry> profileRegistryLazyProvider;

  /**
   * The third lazily resolved registry; it has to stay inside DoubleCheck.lazy because newInstance
   * takes a Lazy, not an IStationRegistry.
   */
  private final Provider<IStationRegistry> stationRegistryLazyProvider;

  private final Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider;

  private final Provider<TvInputDataSource> tvInputDataSourceProvider;

  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  private final Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider;

  private final Provider<Invalidator> invalidatorProvider;

  private final Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider;

  private final Provider<StationListSyncScheduler> stationListSyncSchedulerProvider;

  /**
   * A ContentResolver is injected as its own binding rather than taken from the Context passed
   * alongside it.
   */
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<LiveStationAdapter> liveStationAdapterProvider;

  private final Provider<ChannelScanDataSource> channelScanDataSourceProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<StationGroupIconProvider> stationGroupIconProviderProvider;

  /**
   * Stores the providers only; nothing is resolved here, so constructing the factory does not
   * build any dependency.
   */
  public GcsLiveDataSourceAdapter_Factory(Provider<Context> contextProvider, Provider<IProviderRegistry> providerRegistryLazyProvider, Provider<ProfileRegistry> profileRegistryLazyProvider, Provider<IStationRegistry> stationRegistryLazyProvider, Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider, Provider<TvInputDataSource> tvInputDataSourceProvider, Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider, Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider, Provider<Invalidator> invalidatorProvider, Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider, Provider<StationListSyncScheduler> stationListSyncSchedulerProvider, Provider<ContentResolver> contentResolverProvider, Provider<LiveStationAdapter> liveStationAdapterProvider, Provider<ChannelScanDataSource> channelScanDataSourceProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider, Provider<StationGroupIconProvider> stationGroupIconProviderProvider) {
    this.contextProvider = contextProvider;
    this.providerRegistryLazyProvider = providerRegistryLazyProvider;
    this.profileRegistryLazyProvider = profileRegistryLazyProvider;
    this.stationRegistryLazyProvider = stationRegistryLazyProvider;
    this.providerConfigurationRegistryProvider = providerConfigurationRegistryProvider;
    this.tvInputDataSourceProvider = tvInputDataSourceProvider;
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
    this.userProviderPreferenceDaoProvider = userProviderPreferenceDaoProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.stationPreferenceSchedulerProvider = stationPreferenceSchedulerProvider;
    this.stationListSyncSchedulerProvider = stationListSyncSchedulerProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.liveStationAdapterProvider = liveStationAdapterProvider;
    this.channelScanDataSourceProvider = channelScanDataSourceProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.stationGroupIconProviderProvider = stationGroupIconProviderProvider;
  }

  @Override
  public GcsLiveDataSourceAdapter get() {
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once, on its first get(),
    // under a lock, and returns the cached value after that. A new Lazy is made on every call
    // here, so each adapter caches its own registries. The other fourteen providers are called
    // immediately, left to right, before the constructor runs, and a failure in any of them stops
    // the adapter from being built.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(providerRegistryLazyProvider), DoubleCheck.lazy(profileRegistryLazyProvider), DoubleCheck.lazy(stationRegistryLazyProvider), providerConfigurationRegistryProvider.get(), tvInputDataSourceProvider.get(), userStationPreferenceDaoProvider.get(), userProviderPreferenceDaoProvider.get(), invalidatorProvider.get(), stationPreferenceSchedulerProvider.get(), stationListSyncSchedulerProvider.get(), contentResolverProvider.get(), liveStationAdapterProvider.get(), channelScanDataSourceProvider.get(), systemPropertiesWrapperProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), stationGroupIconProviderProvider.get());
  }

  /**
   * Static entry point that the component uses to build this factory; its argument order matches
   * the constructor, and get() reads the fields in that same order.
   */
  public static GcsLiveDataSourceAdapter_Factory create(Provider<Context> contextProvider, Provider<IProviderRegistry> providerRegistryLazyProvider, Provider<ProfileRegistry> profileRegistryLazyProvider, Provider<IStationRegistry> stationRegistryLazyProvider, Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider, Provider<TvInputDataSource> tvInputDataSourceProvider, Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider, Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider, Provider<Invalidator> invalidatorProvider, Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider, Provider<StationListSyncScheduler> stationListSyncSchedulerProvider, Provider<ContentResolver> contentResolverProvider, Provider<LiveStationAdapter> liveStationAdapterProvider, Provider<ChannelScanDataSource> channelScanDataSourceProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider, Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider, Provider<StationGroupIconProvider> stationGroupIconProviderProvider) {
    return new GcsLiveDataSourceAdapter_Factory(contextProvider, providerRegistryLazyProvider, profileRegistryLazyProvider, stationRegistryLazyProvider, providerConfigurationRegistryProvider, tvInputDataSourceProvider, userStationPreferenceDaoProvider, userProviderPreferenceDaoProvider, invalidatorProvider, stationPreferenceSchedulerProvider, stationListSyncSchedulerProvider, contentResolverProvider, liveStationAdapterProvider, channelScanDataSourceProvider, systemPropertiesWrapperProvider, smartTvDeviceInfoRepositoryProvider, stationGroupIconProviderProvider);
  }

  /**
   * Takes the three registries as Lazy, so a caller building the adapter by hand has to wrap them,
   * for example with DoubleCheck.lazy, and pass all seventeen arguments in the constructor's
   * order.
   */
  public static GcsLiveDataSourceAdapter newInstance(Context context, Lazy<IProviderRegistry> providerRegistry, Lazy<ProfileRegistry> profileRegistry, Lazy<IStationRegistry> stationRegistry, ProviderConfigurationRegistry providerConfigurationRegistry, TvInputDataSource tvInputDataSource, UserStationPreferenceDao userStationPreferenceDao, UserProviderPreferenceDao userProviderPreferenceDao, Invalidator invalidator, StationPreferenceScheduler stationPreferenceScheduler, StationListSyncScheduler stationListSyncScheduler, ContentResolver contentResolver, LiveStationAdapter liveStationAdapter, ChannelScanDataSource channelScanDataSource, SystemPropertiesWrapper systemPropertiesWrapper, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, StationGroupIconProvider stationGroupIconProvider) {
    // No two parameters share a type, so a reordering mistake fails to compile; only the split
    // between Lazy and direct arguments needs care when dependencies are added.
    return new GcsLiveDataSourceAdapter(context, providerRegistry, profileRegistry, stationRegistry, providerConfigurationRegistry, tvInputDataSource, userStationPreferenceDao, userProviderPreferenceDao, invalidator, stationPreferenceScheduler, stationListSyncScheduler, contentResolver, liveStationAdapter, channelScanDataSource, systemPropertiesWrapper, smartTvDeviceInfoRepository, stationGroupIconProvider);
  }
}
