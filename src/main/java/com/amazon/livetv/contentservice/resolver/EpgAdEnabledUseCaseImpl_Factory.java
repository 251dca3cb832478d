/*
 * Dagger factory for EpgAdEnabledUseCaseImpl, which takes a configuration manager and a
 * SimplifiedCxRepository; each get() call reads both providers and builds a new instance through
 * newInstance.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgAdEnabledUseCaseImpl_Factory implements Factory<EpgAdEnabledUseCaseImpl> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider;

  public EpgAdEnabledUseCaseImpl_Factory(Provider<ConfigurationManager> configurationManagerProvider,
      Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.simplifiedCxRepositoryProvider = simplifiedCxRepositoryProvider;
  }

  @Override
  public EpgAdEnabledUseCaseImpl get() {
    // Providers are read in constructor order, configuration manager first, so the arguments line
    // up with newInstance.
    return newInstance(configurationManagerProvider.get(), simplifiedCxRepositoryProvider.get());
  }

  public static EpgAdEnabledUseCaseImpl_Factory create(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider) {
    return new EpgAdEnabledUseCaseImpl_Factory(configurationManagerProvider, simplifiedCxRepositoryProvider);
  }

  /**
   * Builds the instance directly from values already in hand, bypassing the providers; get()
   * delegates here.
   */
  public static EpgAdEnabledUseCaseImpl newInstance(ConfigurationManager configurationManager,
      SimplifiedCxRepository simplifiedCxRepository) {
    return new EpgAdEnabledUseCaseImpl(configurationManager, simplifiedCxRepository);
  }
}
