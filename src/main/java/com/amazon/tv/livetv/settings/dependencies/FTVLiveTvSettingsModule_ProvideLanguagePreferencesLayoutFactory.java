/*
 * Assembles a LanguagePreferencesLayout from the Live TV language repository, the secure settings
 * data source and the language preference adapter factory. The three inputs arrive as providers at
 * construction, and get() resolves them in that order and passes them to the module's static
 * method. A null result from the module throws instead of being returned.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferenceAdapterFactory;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout;
import com.amazon.tv.livetv.settings.liveplayer.language.LiveTvLanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ProvideLanguagePreferencesLayoutFactory implements Factory<LanguagePreferencesLayout> {
  /**
   * All three fields are providers, so each input is fetched only when get() runs and may differ
   * between calls if its provider returns new objects.
   */
  private final Provider<LiveTvLanguageRepository> liveTvLanguageRepositoryProvider;

  private final Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

  private final Provider<LanguagePreferenceAdapterFactory> languagePreferenceAdapterFactoryProvider;

  public FTVLiveTvSettingsModule_ProvideLanguagePreferencesLayoutFactory(
      Provider<LiveTvLanguageRepository> liveTvLanguageRepositoryProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider,
      Provider<LanguagePreferenceAdapterFactory> languagePreferenceAdapterFactoryProvider) {
    this.liveTvLanguageRepositoryProvider = liveTvLanguageRepositoryProvider;
    this.secureSettingsDataSourceProvider = secureSettingsDataSourceProvider;
    this.languagePreferenceAdapterFactoryProvider = languagePreferenceAdapterFactoryProvider;
  }

  @Override
  public LanguagePreferencesLayout get() {
    // No result is kept; each call runs the module method again with freshly resolved inputs.
    return provideLanguagePreferencesLayout(liveTvLanguageRepositoryProvider.get(), secureSettingsDataSourceProvider.get(), languagePreferenceAdapterFactoryProvider.get());
  }

  public static FTVLiveTvSettingsModule_ProvideLanguagePreferencesLayoutFactory create(
      Provider<LiveTvLanguageRepository> liveTvLanguageRepositoryProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider,
      Provider<LanguagePreferenceAdapterFactory> languagePreferenceAdapterFactoryProvider) {
    return new FTVLiveTvSettingsModule_ProvideLanguagePreferencesLayoutFactory(liveTvLanguageRepositoryProvider, secureSettingsDataSourceProvider, languagePreferenceAdapterFactoryProvider);
  }

  /**
   * Static form for callers that already hold all three objects; the argument order matches the
   * constructor.
   */
  public static LanguagePreferencesLayout provideLanguagePreferencesLayout(
      LiveTvLanguageRepository liveTvLanguageRepository,
      SecureSettingsDataSource secureSettingsDataSource,
      LanguagePreferenceAdapterFactory languagePreferenceAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.provideLanguagePreferencesLayout(liveTvLanguageRepository, secureSettingsDataSource, languagePreferenceAdapterFactory));
  }
}
