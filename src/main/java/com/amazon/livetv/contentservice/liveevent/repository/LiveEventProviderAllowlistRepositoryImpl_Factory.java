/*
 * Dagger factory that builds LiveEventProviderAllowlistRepositoryImpl from a provider of
 * ProviderConfigurationDao. The static create wraps a provider, while get and newInstance produce
 * the repository.
 */
package com.amazon.livetv.contentservice.liveevent.repository;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveEventProviderAllowlistRepositoryImpl_Factory implements Factory<LiveEventProviderAllowlistRepositoryImpl> {
  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  public LiveEventProviderAllowlistRepositoryImpl_Factory(
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider) {
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
  }

  @Override
  public LiveEventProviderAllowlistRepositoryImpl get() {
    // The DAO is resolved from its provider on every call and a new repository object is built
    // each time, so any sharing depends only on how the provider was bound.
    return newInstance(providerConfigurationDaoProvider.get());
  }

  public static LiveEventProviderAllowlistRepositoryImpl_Factory create(
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider) {
    return new LiveEventProviderAllowlistRepositoryImpl_Factory(providerConfigurationDaoProvider);
  }

  public static LiveEventProviderAllowlistRepositoryImpl newInstance(
      ProviderConfigurationDao providerConfigurationDao) {
    return new LiveEventProviderAllowlistRepositoryImpl(providerConfigurationDao);
  }
}
