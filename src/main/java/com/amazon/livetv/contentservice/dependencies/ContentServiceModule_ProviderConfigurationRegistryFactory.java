/*
 * Supplies a ProviderConfigurationRegistry to Dagger by resolving a ProviderConfigurationDao and
 * passing it to ContentServiceModule.providerConfigurationRegistry on each get(). The result is
 * checked for null and not cached, so any reuse depends on how the component scopes this binding.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_ProviderConfigurationRegistryFactory implements Factory<ProviderConfigurationRegistry> {
  // Resolved again on every get(), so the registry receives whichever DAO instance the provider
  // returns at that moment.
  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  public ContentServiceModule_ProviderConfigurationRegistryFactory(Provider<ProviderConfigurationDao> providerConfigurationDaoProvider) {
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
  }

  @Override
  public ProviderConfigurationRegistry get() {
    return providerConfigurationRegistry(providerConfigurationDaoProvider.get());
  }

  public static ContentServiceModule_ProviderConfigurationRegistryFactory create(Provider<ProviderConfigurationDao> providerConfigurationDaoProvider) {
    return new ContentServiceModule_ProviderConfigurationRegistryFactory(providerConfigurationDaoProvider);
  }

  // Can be called directly with a DAO when no provider is at hand, and the same null check
  // applies.
  public static ProviderConfigurationRegistry providerConfigurationRegistry(ProviderConfigurationDao providerConfigurationDao) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.providerConfigurationRegistry(providerConfigurationDao));
  }
}
