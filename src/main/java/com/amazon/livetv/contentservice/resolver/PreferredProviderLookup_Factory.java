/*
 * Builds PreferredProviderLookup objects for injection from a provider registry and a profile
 * registry. get() asks both providers for a value each time and passes them to newInstance, while
 * create only wraps the providers into a factory.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferredProviderLookup_Factory implements Factory<PreferredProviderLookup> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  public PreferredProviderLookup_Factory(Provider<IProviderRegistry> providerRegistryProvider,
      Provider<ProfileRegistry> profileRegistryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
  }

  @Override
  public PreferredProviderLookup get() {
    return newInstance(providerRegistryProvider.get(), profileRegistryProvider.get());
  }

  public static PreferredProviderLookup_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<ProfileRegistry> profileRegistryProvider) {
    return new PreferredProviderLookup_Factory(providerRegistryProvider, profileRegistryProvider);
  }

  public static PreferredProviderLookup newInstance(IProviderRegistry providerRegistry,
      ProfileRegistry profileRegistry) {
    return new PreferredProviderLookup(providerRegistry, profileRegistry);
  }
}
