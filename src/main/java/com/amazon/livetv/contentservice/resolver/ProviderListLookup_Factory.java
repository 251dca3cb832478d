/*
 * Dependency-injection factory for ProviderListLookup that holds one IProviderRegistry provider.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ProviderListLookup_Factory implements Factory<ProviderListLookup> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  public ProviderListLookup_Factory(Provider<IProviderRegistry> providerRegistryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
  }

  /**
   * Resolves the registry and returns a new ProviderListLookup on each call. No instance is kept
   * between calls.
   */
  @Override
  public ProviderListLookup get() {
    return newInstance(providerRegistryProvider.get());
  }

  public static ProviderListLookup_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider) {
    return new ProviderListLookup_Factory(providerRegistryProvider);
  }

  public static ProviderListLookup newInstance(IProviderRegistry providerRegistry) {
    return new ProviderListLookup(providerRegistry);
  }
}
