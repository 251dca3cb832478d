/*
 * Dagger factory for ProviderConfigurationUpdater that holds a Provider for each of the two DAOs.
 * get pulls both DAOs and constructs a new updater on every call. create wraps the providers into
 * a factory, and newInstance calls the constructor with DAOs supplied directly.
 */
package com.amazon.livetv.contentservice.provider.sync;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.ProviderGroupConfigurationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderConfigurationUpdater_Factory implements Factory<ProviderConfigurationUpdater> {
  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  private final Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider;

  public ProviderConfigurationUpdater_Factory(
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider) {
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
    this.providerGroupConfigurationDaoProvider = providerGroupConfigurationDaoProvider;
  }

  @Override
  public ProviderConfigurationUpdater get() {
    // Nothing is cached here, so each call returns a fresh updater; whether the DAOs are shared
    // depends only on the providers passed to create.
    return newInstance(providerConfigurationDaoProvider.get(), providerGroupConfigurationDaoProvider.get());
  }

  public static ProviderConfigurationUpdater_Factory create(
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider) {
    return new ProviderConfigurationUpdater_Factory(providerConfigurationDaoProvider, providerGroupConfigurationDaoProvider);
  }

  public static ProviderConfigurationUpdater newInstance(
      ProviderConfigurationDao providerConfigurationDao,
      ProviderGroupConfigurationDao providerGroupConfigurationDao) {
    return new ProviderConfigurationUpdater(providerConfigurationDao, providerGroupConfigurationDao);
  }
}
