/*
 * Dagger factory that builds LiveSettingsTabManager from five injected providers. create wraps the
 * providers in a factory. get pulls one value from each provider in constructor order and hands
 * them to newInstance, which calls the LiveSettingsTabManager constructor directly. The factory
 * keeps no manager of its own, so each get call constructs a new one; whether the dependencies are
 * shared depends on what the providers return.
 */
package com.amazon.livetv.contentservice.utils;

import android.content.Context;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.adapter.TvInputDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveSettingsTabManager_Factory implements Factory<LiveSettingsTabManager> {
  /**
   * Providers are stored instead of resolved values, so the dependencies are fetched only when get
   * is called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<TvInputDataSource> tvInputDataSourceProvider;

  public LiveSettingsTabManager_Factory(Provider<Context> contextProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<TvInputDataSource> tvInputDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.tvInputDataSourceProvider = tvInputDataSourceProvider;
  }

  @Override
  public LiveSettingsTabManager get() {
    // The argument order must match newInstance and the LiveSettingsTabManager constructor, and
    // every provider is read again on each call.
    return newInstance(contextProvider.get(), stationRegistryProvider.get(), providerConfigurationDaoProvider.get(), providerRegistryProvider.get(), tvInputDataSourceProvider.get());
  }

  public static LiveSettingsTabManager_Factory create(Provider<Context> contextProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<TvInputDataSource> tvInputDataSourceProvider) {
    return new LiveSettingsTabManager_Factory(contextProvider, stationRegistryProvider, providerConfigurationDaoProvider, providerRegistryProvider, tvInputDataSourceProvider);
  }

  /**
   * Builds a manager from values that are already resolved, without the providers, so a caller
   * that holds the dependencies can construct one directly.
   */
  public static LiveSettingsTabManager newInstance(Context context,
      IStationRegistry stationRegistry, ProviderConfigurationDao providerConfigurationDao,
      IProviderRegistry providerRegistry, TvInputDataSource tvInputDataSource) {
    return new LiveSettingsTabManager(context, stationRegistry, providerConfigurationDao, providerRegistry, tvInputDataSource);
  }
}
