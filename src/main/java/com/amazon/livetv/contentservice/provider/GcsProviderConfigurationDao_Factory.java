/*
 * Dagger factory that builds a GcsProviderConfigurationDao from three providers. Each get()
 * creates a new DAO and fetches the database and repository at once. The filter provider is
 * wrapped in DoubleCheck.lazy, so it is resolved only on first use and then cached for that DAO.
 */
package com.amazon.livetv.contentservice.provider;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.utils.FeatureSetFilter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcsProviderConfigurationDao_Factory implements Factory<GcsProviderConfigurationDao> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<FeatureSetFilter> featureSetFilterProvider;

  private final Provider<LocalProviderConfigurationsRepository> localProviderRepoProvider;

  public GcsProviderConfigurationDao_Factory(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<FeatureSetFilter> featureSetFilterProvider,
      Provider<LocalProviderConfigurationsRepository> localProviderRepoProvider) {
    this.dbProvider = dbProvider;
    this.featureSetFilterProvider = featureSetFilterProvider;
    this.localProviderRepoProvider = localProviderRepoProvider;
  }

  @Override
  public GcsProviderConfigurationDao get() {
    return newInstance(dbProvider.get(), DoubleCheck.lazy(featureSetFilterProvider), localProviderRepoProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static GcsProviderConfigurationDao_Factory create(
      Provider<SupportSQLiteDatabase> dbProvider, Provider<FeatureSetFilter> featureSetFilterProvider,
      Provider<LocalProviderConfigurationsRepository> localProviderRepoProvider) {
    return new GcsProviderConfigurationDao_Factory(dbProvider, featureSetFilterProvider, localProviderRepoProvider);
  }

  /**
   * Builds directly from dependencies that are already available, without going through any
   * provider.
   */
  public static GcsProviderConfigurationDao newInstance(SupportSQLiteDatabase db,
      Lazy<FeatureSetFilter> featureSetFilter, LocalProviderConfigurationsRepository localProviderRepo) {
    return new GcsProviderConfigurationDao(db, featureSetFilter, localProviderRepo);
  }
}
