/*
 * Dependency-injection factory for ProviderGroupListLookup, backed by a single
 * ProviderGroupRegistry provider. get() resolves it and builds a new lookup on each call.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ProviderGroupListLookup_Factory implements Factory<ProviderGroupListLookup> {
  private final Provider<ProviderGroupRegistry> providerGroupRegistryProvider;

  public ProviderGroupListLookup_Factory(
      Provider<ProviderGroupRegistry> providerGroupRegistryProvider) {
    this.providerGroupRegistryProvider = providerGroupRegistryProvider;
  }

  /**
   * A new lookup is created on every call, while the registry instance is whatever the provider
   * returns.
   */
  @Override
  public ProviderGroupListLookup get() {
    return newInstance(providerGroupRegistryProvider.get());
  }

  public static ProviderGroupListLookup_Factory create(
      Provider<ProviderGroupRegistry> providerGroupRegistryProvider) {
    return new ProviderGroupListLookup_Factory(providerGroupRegistryProvider);
  }

  public static ProviderGroupListLookup newInstance(ProviderGroupRegistry providerGroupRegistry) {
    return new ProviderGroupListLookup(providerGroupRegistry);
  }
}
