/*
 * Dagger factory for ProviderManager. Its one field holds the registry provider, and get resolves
 * that provider on every call. get then passes the resulting registry to newInstance, which
 * constructs a new ProviderManager each time.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderManager_Factory implements Factory<ProviderManager> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  public ProviderManager_Factory(Provider<IProviderRegistry> providerRegistryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
  }

  @Override
  public ProviderManager get() {
    // The registry is fetched when get runs, not when the factory is built, so the provider
    // decides which registry instance each manager receives.
    return newInstance(providerRegistryProvider.get());
  }

  public static ProviderManager_Factory create(Provider<IProviderRegistry> providerRegistryProvider) {
    return new ProviderManager_Factory(providerRegistryProvider);
  }

  public static ProviderManager newInstance(IProviderRegistry providerRegistry) {
    return new ProviderManager(providerRegistry);
  }
}
