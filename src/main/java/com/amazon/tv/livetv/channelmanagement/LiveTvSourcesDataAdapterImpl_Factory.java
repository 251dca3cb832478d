/*
 * Supplies LiveTvSourcesDataAdapterImpl objects to Dagger, each wrapping the LiveDataSourceAdapter
 * that the provider returns at the moment get runs. No instance is kept here, so every get yields
 * a new adapter. Whether those adapters share one LiveDataSourceAdapter depends on how the given
 * provider is scoped.
 */
package com.amazon.tv.livetv.channelmanagement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTvSourcesDataAdapterImpl_Factory implements Factory<LiveTvSourcesDataAdapterImpl> {
  private final Provider<LiveDataSourceAdapter> liveDataSourceAdapterProvider;

  public LiveTvSourcesDataAdapterImpl_Factory(Provider<LiveDataSourceAdapter> liveDataSourceAdapterProvider) {
    this.liveDataSourceAdapterProvider = liveDataSourceAdapterProvider;
  }

  @Override
  public LiveTvSourcesDataAdapterImpl get() {
    return newInstance(liveDataSourceAdapterProvider.get());
  }

  public static LiveTvSourcesDataAdapterImpl_Factory create(Provider<LiveDataSourceAdapter> liveDataSourceAdapterProvider) {
    return new LiveTvSourcesDataAdapterImpl_Factory(liveDataSourceAdapterProvider);
  }

  public static LiveTvSourcesDataAdapterImpl newInstance(LiveDataSourceAdapter liveDataSourceAdapter) {
    return new LiveTvSourcesDataAdapterImpl(liveDataSourceAdapter);
  }
}
