/*
 * Dependency-injection factory for ProviderLookup that holds one IProviderRegistry provider.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ProviderLookup_Factory implements Factory<ProviderLookup> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  public ProviderLookup_Factory(Provider<IProviderRegistry> providerRegistryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
  }

  /**
   * Resolves the registry and returns a new ProviderLookup on each call. Nothing is cached here.
   */
  @Override
  public ProviderLookup get() {
    return newInstance(providerRegistryProvider.get());
  }

  public static ProviderLookup_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider) {
    return new ProviderLookup_Factory(providerRegistryProvider);
  }

  public static ProviderLookup newInstance(IProviderRegistry providerRegistry) {
    return new ProviderLookup(providerRegistry);
  }
}
