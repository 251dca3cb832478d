/*
 * Builds the PlayerChromeDelayProvider from four inputs: an EnablementRepository, a
 * SystemPropertiesWrapper, a SecureSettingsDataSource and a Context. get() resolves each provider
 * and forwards the values to GordonUiModule.providerPlayerChromeDelayProvider through the static
 * method of the same name. The type it yields is the sole input of the recording chrome factory
 * and one of four inputs of the live chrome factory.
 */
package com.amazon.tv.livetv.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.view.PlayerChromeDelayProvider;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_ProviderPlayerChromeDelayProviderFactory implements Factory<PlayerChromeDelayProvider> {
  private final Provider<EnablementRepository> enablementRepositoryProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

  private final Provider<Context> contextProvider;

  public GordonUiModule_ProviderPlayerChromeDelayProviderFactory(
      Provider<EnablementRepository> enablementRepositoryProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider,
      Provider<Context> contextProvider) {
    this.enablementRepositoryProvider = enablementRepositoryProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.secureSettingsDataSourceProvider = secureSettingsDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerChromeDelayProvider get() {
    // Providers are called in the order enablement, system properties, secure settings, then
    // Context, matching the module method's parameters. Context comes last here, although it is
    // first in the other Context-taking factories in this package.
    return providerPlayerChromeDelayProvider(enablementRepositoryProvider.get(), systemPropertiesWrapperProvider.get(), secureSettingsDataSourceProvider.get(), contextProvider.get());
  }

  public static GordonUiModule_ProviderPlayerChromeDelayProviderFactory create(
      Provider<EnablementRepository> enablementRepositoryProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider,
      Provider<Context> contextProvider) {
    return new GordonUiModule_ProviderPlayerChromeDelayProviderFactory(enablementRepositoryProvider, systemPropertiesWrapperProvider, secureSettingsDataSourceProvider, contextProvider);
  }

  public static PlayerChromeDelayProvider providerPlayerChromeDelayProvider(
      EnablementRepository enablementRepository,
      SystemPropertiesWrapper systemPropertiesWrapper,
      SecureSettingsDataSource secureSettingsDataSource, Context context) {
    // A null delay provider from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.providerPlayerChromeDelayProvider(enablementRepository, systemPropertiesWrapper, secureSettingsDataSource, context));
  }
}
