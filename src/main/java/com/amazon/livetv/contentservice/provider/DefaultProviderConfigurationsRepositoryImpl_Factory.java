/*
 * Builds DefaultProviderConfigurationsRepositoryImpl for Dagger around a
 * LocalProviderConfigurationsRepository. The factory keeps only a provider for that repository and
 * resolves it inside get().
 */
package com.amazon.livetv.contentservice.provider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultProviderConfigurationsRepositoryImpl_Factory implements Factory<DefaultProviderConfigurationsRepositoryImpl> {
  private final Provider<LocalProviderConfigurationsRepository> localProviderConfigurationsRepositoryProvider;

  public DefaultProviderConfigurationsRepositoryImpl_Factory(Provider<LocalProviderConfigurationsRepository> localProviderConfigurationsRepositoryProvider) {
    this.localProviderConfigurationsRepositoryProvider = localProviderConfigurationsRepositoryProvider;
  }

  @Override
  public DefaultProviderConfigurationsRepositoryImpl get() {
    // Each get() yields a new repository implementation. Whether those share one local repository
    // depends on what the provider returns, not on this factory.
    return newInstance(localProviderConfigurationsRepositoryProvider.get());
  }

  public static DefaultProviderConfigurationsRepositoryImpl_Factory create(Provider<LocalProviderConfigurationsRepository> localProviderConfigurationsRepositoryProvider) {
    return new DefaultProviderConfigurationsRepositoryImpl_Factory(localProviderConfigurationsRepositoryProvider);
  }

  public static DefaultProviderConfigurationsRepositoryImpl newInstance(LocalProviderConfigurationsRepository localProviderConfigurationsRepository) {
    return new DefaultProviderConfigurationsRepositoryImpl(localProviderConfigurationsRepository);
  }
}
