/*
 * Dependency-injection factory for ProviderAppAsinsLookup. It holds providers for the
 * configuration DAO and the provider sync object. get() resolves both and hands them to
 * newInstance. create wraps the two providers in a factory, and newInstance lets code build the
 * lookup directly from already-resolved values.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ProviderAppAsinsLookup_Factory implements Factory<ProviderAppAsinsLookup> {
  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  private final Provider<LCSProviderSync> lcsProviderSyncProvider;

  public ProviderAppAsinsLookup_Factory(
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<LCSProviderSync> lcsProviderSyncProvider) {
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
    this.lcsProviderSyncProvider = lcsProviderSyncProvider;
  }

  /**
   * Each call resolves both providers again and returns a new lookup, so any sharing comes only
   * from the providers' own scoping.
   */
  @Override
  public ProviderAppAsinsLookup get() {
    return newInstance(providerConfigurationDaoProvider.get(), lcsProviderSyncProvider.get());
  }

  public static ProviderAppAsinsLookup_Factory create(
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<LCSProviderSync> lcsProviderSyncProvider) {
    return new ProviderAppAsinsLookup_Factory(providerConfigurationDaoProvider, lcsProviderSyncProvider);
  }

  /**
   * The arguments are passed to the constructor in this same order: DAO first, then sync.
   */
  public static ProviderAppAsinsLookup newInstance(
      ProviderConfigurationDao providerConfigurationDao, LCSProviderSync lcsProviderSync) {
    return new ProviderAppAsinsLookup(providerConfigurationDao, lcsProviderSync);
  }
}
