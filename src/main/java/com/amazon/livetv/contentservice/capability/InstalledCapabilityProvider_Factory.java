/*
 * Dagger factory producing InstalledCapabilityProvider from an IProviderRegistry. get() resolves
 * the registry from its Provider on each call and constructs a new InstalledCapabilityProvider
 * around it.
 */
package com.amazon.livetv.contentservice.capability;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstalledCapabilityProvider_Factory implements Factory<InstalledCapabilityProvider> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  public InstalledCapabilityProvider_Factory(
      Provider<IProviderRegistry> providerRegistryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
  }

  @Override
  public InstalledCapabilityProvider get() {
    return newInstance(providerRegistryProvider.get());
  }

  public static InstalledCapabilityProvider_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider) {
    return new InstalledCapabilityProvider_Factory(providerRegistryProvider);
  }

  /**
   * Static entry point that skips the Provider, for callers that already hold a resolved registry.
   */
  public static InstalledCapabilityProvider newInstance(IProviderRegistry providerRegistry) {
    return new InstalledCapabilityProvider(providerRegistry);
  }
}
