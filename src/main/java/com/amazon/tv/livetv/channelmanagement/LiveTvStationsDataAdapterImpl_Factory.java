/*
 * Supplies LiveTvStationsDataAdapterImpl objects built from a LiveDataSourceAdapter and a
 * SystemPropertiesWrapper. The factory keeps no instances. Each get asks both providers, the
 * adapter provider first, and constructs a new object, so any sharing depends only on how the
 * providers are scoped.
 */
package com.amazon.tv.livetv.channelmanagement;

import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTvStationsDataAdapterImpl_Factory implements Factory<LiveTvStationsDataAdapterImpl> {
  private final Provider<LiveDataSourceAdapter> liveDataSourceAdapterProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  public LiveTvStationsDataAdapterImpl_Factory(Provider<LiveDataSourceAdapter> liveDataSourceAdapterProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider) {
    this.liveDataSourceAdapterProvider = liveDataSourceAdapterProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
  }

  @Override
  public LiveTvStationsDataAdapterImpl get() {
    return newInstance(liveDataSourceAdapterProvider.get(), systemPropertiesWrapperProvider.get());
  }

  public static LiveTvStationsDataAdapterImpl_Factory create(Provider<LiveDataSourceAdapter> liveDataSourceAdapterProvider, Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider) {
    return new LiveTvStationsDataAdapterImpl_Factory(liveDataSourceAdapterProvider, systemPropertiesWrapperProvider);
  }

  /**
   * Direct constructor path used by get. Both arguments pass through unchanged, so callers outside
   * Dagger must supply them in the same order, data source adapter first.
   */
  public static LiveTvStationsDataAdapterImpl newInstance(LiveDataSourceAdapter liveDataSourceAdapter, SystemPropertiesWrapper systemPropertiesWrapper) {
    return new LiveTvStationsDataAdapterImpl(liveDataSourceAdapter, systemPropertiesWrapper);
  }
}
