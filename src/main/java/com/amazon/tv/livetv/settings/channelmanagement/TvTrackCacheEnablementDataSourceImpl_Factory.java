/*
 * Factory for TvTrackCacheEnablementDataSourceImpl, which is built on top of a
 * SecureSettingsDataSource. Each get() asks the stored provider for a data source and wraps it in
 * a new instance. Whether that data source is shared between calls depends on how the provider is
 * bound, not on this factory.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvTrackCacheEnablementDataSourceImpl_Factory implements Factory<TvTrackCacheEnablementDataSourceImpl> {
  private final Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

  public TvTrackCacheEnablementDataSourceImpl_Factory(
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider) {
    this.secureSettingsDataSourceProvider = secureSettingsDataSourceProvider;
  }

  @Override
  public TvTrackCacheEnablementDataSourceImpl get() {
    return newInstance(secureSettingsDataSourceProvider.get());
  }

  public static TvTrackCacheEnablementDataSourceImpl_Factory create(
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider) {
    return new TvTrackCacheEnablementDataSourceImpl_Factory(secureSettingsDataSourceProvider);
  }

  public static TvTrackCacheEnablementDataSourceImpl newInstance(
      SecureSettingsDataSource secureSettingsDataSource) {
    return new TvTrackCacheEnablementDataSourceImpl(secureSettingsDataSource);
  }
}
