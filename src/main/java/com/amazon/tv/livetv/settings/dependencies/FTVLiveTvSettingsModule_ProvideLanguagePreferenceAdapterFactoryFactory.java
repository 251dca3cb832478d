/*
 * Creates the LanguagePreferenceAdapterFactory from an Android Context through the module's static
 * method. The Context comes from the stored provider on each get(), and the static method throws
 * if the module returns null, so callers never receive null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferenceAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVLiveTvSettingsModule_ProvideLanguagePreferenceAdapterFactoryFactory implements Factory<LanguagePreferenceAdapterFactory> {
  private final Provider<Context> contextProvider;

  public FTVLiveTvSettingsModule_ProvideLanguagePreferenceAdapterFactoryFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguagePreferenceAdapterFactory get() {
    // Resolves the Context on every call; this factory keeps no instance of its own.
    return provideLanguagePreferenceAdapterFactory(contextProvider.get());
  }

  public static FTVLiveTvSettingsModule_ProvideLanguagePreferenceAdapterFactoryFactory create(
      Provider<Context> contextProvider) {
    return new FTVLiveTvSettingsModule_ProvideLanguagePreferenceAdapterFactoryFactory(contextProvider);
  }

  public static LanguagePreferenceAdapterFactory provideLanguagePreferenceAdapterFactory(
      Context context) {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.provideLanguagePreferenceAdapterFactory(context));
  }
}
