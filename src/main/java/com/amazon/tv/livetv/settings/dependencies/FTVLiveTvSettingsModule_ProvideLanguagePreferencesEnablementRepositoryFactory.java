/*
 * Wraps the module method that turns a LanguageRegionRepository into a
 * LanguagePreferencesEnablementRepository. The constructor stores only the provider, and each
 * get() resolves the region repository and passes it on. The static method throws if the module
 * returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesEnablementRepository;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguageRegionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ProvideLanguagePreferencesEnablementRepositoryFactory implements Factory<LanguagePreferencesEnablementRepository> {
  private final Provider<LanguageRegionRepository> languageRegionRepositoryProvider;

  /**
   * Keeping a Provider rather than a repository defers resolving it until get() is called.
   */
  public FTVLiveTvSettingsModule_ProvideLanguagePreferencesEnablementRepositoryFactory(
      Provider<LanguageRegionRepository> languageRegionRepositoryProvider) {
    this.languageRegionRepositoryProvider = languageRegionRepositoryProvider;
  }

  @Override
  public LanguagePreferencesEnablementRepository get() {
    return provideLanguagePreferencesEnablementRepository(languageRegionRepositoryProvider.get());
  }

  public static FTVLiveTvSettingsModule_ProvideLanguagePreferencesEnablementRepositoryFactory create(
      Provider<LanguageRegionRepository> languageRegionRepositoryProvider) {
    return new FTVLiveTvSettingsModule_ProvideLanguagePreferencesEnablementRepositoryFactory(languageRegionRepositoryProvider);
  }

  /**
   * Usable without the factory when a LanguageRegionRepository is already at hand; the null check
   * still applies.
   */
  public static LanguagePreferencesEnablementRepository provideLanguagePreferencesEnablementRepository(
      LanguageRegionRepository languageRegionRepository) {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.provideLanguagePreferencesEnablementRepository(languageRegionRepository));
  }
}
