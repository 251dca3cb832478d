/*
 * Dagger factory that builds a RegionalLanguagesDataSourceFactory from a provider of
 * LanguageRegionRepository; create wraps the provider, and newInstance constructs from a
 * repository that is already resolved.
 */
package com.amazon.tv.livetv.settings.liveplayer.language;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionalLanguagesDataSourceFactory_Factory implements Factory<RegionalLanguagesDataSourceFactory> {
  private final Provider<LanguageRegionRepository> languageRegionRepositoryProvider;

  public RegionalLanguagesDataSourceFactory_Factory(
      Provider<LanguageRegionRepository> languageRegionRepositoryProvider) {
    this.languageRegionRepositoryProvider = languageRegionRepositoryProvider;
  }

  @Override
  public RegionalLanguagesDataSourceFactory get() {
    // Each call resolves the repository provider anew and returns a new instance; whether that
    // repository is shared depends on the provider passed to create.
    return newInstance(languageRegionRepositoryProvider.get());
  }

  public static RegionalLanguagesDataSourceFactory_Factory create(
      Provider<LanguageRegionRepository> languageRegionRepositoryProvider) {
    return new RegionalLanguagesDataSourceFactory_Factory(languageRegionRepositoryProvider);
  }

  public static RegionalLanguagesDataSourceFactory newInstance(
      LanguageRegionRepository languageRegionRepository) {
    return new RegionalLanguagesDataSourceFactory(languageRegionRepository);
  }
}
