/*
 * Dagger factory for CollectUsageMetricsRefresher that holds providers for a ContentResolver, a
 * CollectUsageMetricsDataSource and a SecureSettingsDataSource. get() pulls one value from each
 * provider on every call and passes them to newInstance in the constructor's order, so each call
 * yields a new refresher. create only wraps the providers without reading them, and newInstance
 * skips the providers when the three values are already available.
 */
package com.amazon.tv.livetv.metrics;

import android.content.ContentResolver;

import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectUsageMetricsRefresher_Factory
    implements Factory<CollectUsageMetricsRefresher> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider;

  private final Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

  public CollectUsageMetricsRefresher_Factory(
      Provider<ContentResolver> contentResolverProvider,
      Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.collectUsageMetricsDataSourceProvider = collectUsageMetricsDataSourceProvider;
    this.secureSettingsDataSourceProvider = secureSettingsDataSourceProvider;
  }

  @Override
  public CollectUsageMetricsRefresher get() {
    // Providers are read here rather than in the constructor, so a dependency is only obtained
    // when a refresher is actually requested.
    return newInstance(contentResolverProvider.get(), collectUsageMetricsDataSourceProvider.get(), secureSettingsDataSourceProvider.get());
  }

  public static CollectUsageMetricsRefresher_Factory create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider) {
    return new CollectUsageMetricsRefresher_Factory(contentResolverProvider, collectUsageMetricsDataSourceProvider, secureSettingsDataSourceProvider);
  }

  public static CollectUsageMetricsRefresher newInstance(ContentResolver contentResolver,
      CollectUsageMetricsDataSource collectUsageMetricsDataSource,
      SecureSettingsDataSource secureSettingsDataSource) {
    return new CollectUsageMetricsRefresher(contentResolver, collectUsageMetricsDataSource, secureSettingsDataSource);
  }
}
