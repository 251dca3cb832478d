/*
 * Builds the LiveTvLanguageRepository from a LiveTvLanguageDataSource and a
 * RegionalLanguagesDataSourceFactory through the module's static method. Both inputs come from
 * providers stored at construction. get() resolves the data source first, then the regional
 * factory, and the static method throws if the module returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.settings.liveplayer.language.LiveTvLanguageDataSource;
import com.amazon.tv.livetv.settings.liveplayer.language.LiveTvLanguageRepository;
import com.amazon.tv.livetv.settings.liveplayer.language.RegionalLanguagesDataSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ProvideLiveTvLanguageRepositoryFactory implements Factory<LiveTvLanguageRepository> {
  private final Provider<LiveTvLanguageDataSource> liveTvLanguageDataSourceProvider;

  private final Provider<RegionalLanguagesDataSourceFactory> regionalLanguagesDataSourceFactoryProvider;

  public FTVLiveTvSettingsModule_ProvideLiveTvLanguageRepositoryFactory(
      Provider<LiveTvLanguageDataSource> liveTvLanguageDataSourceProvider,
      Provider<RegionalLanguagesDataSourceFactory> regionalLanguagesDataSourceFactoryProvider) {
    this.liveTvLanguageDataSourceProvider = liveTvLanguageDataSourceProvider;
    this.regionalLanguagesDataSourceFactoryProvider = regionalLanguagesDataSourceFactoryProvider;
  }

  @Override
  public LiveTvLanguageRepository get() {
    // Nothing is cached here, so each call resolves both providers anew and runs the module method
    // again.
    return provideLiveTvLanguageRepository(liveTvLanguageDataSourceProvider.get(), regionalLanguagesDataSourceFactoryProvider.get());
  }

  public static FTVLiveTvSettingsModule_ProvideLiveTvLanguageRepositoryFactory create(
      Provider<LiveTvLanguageDataSource> liveTvLanguageDataSourceProvider,
      Provider<RegionalLanguagesDataSourceFactory> regionalLanguagesDataSourceFactoryProvider) {
    return new FTVLiveTvSettingsModule_ProvideLiveTvLanguageRepositoryFactory(liveTvLanguageDataSourceProvider, regionalLanguagesDataSourceFactoryProvider);
  }

  /**
   * Callers holding both inputs can call this directly and get the same null check as get().
   */
  public static LiveTvLanguageRepository provideLiveTvLanguageRepository(
      LiveTvLanguageDataSource liveTvLanguageDataSource,
      RegionalLanguagesDataSourceFactory regionalLanguagesDataSourceFactory) {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.provideLiveTvLanguageRepository(liveTvLanguageDataSource, regionalLanguagesDataSourceFactory));
  }
}
