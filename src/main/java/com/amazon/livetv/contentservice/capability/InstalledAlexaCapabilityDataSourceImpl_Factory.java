/*
 * Creates InstalledAlexaCapabilityDataSourceImpl for Dagger from an IProviderRegistry Provider and
 * an InstalledCapabilityProvider Provider. Both are resolved only when get() runs and are passed
 * to the constructor through newInstance.
 */
package com.amazon.livetv.contentservice.capability;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstalledAlexaCapabilityDataSourceImpl_Factory implements Factory<InstalledAlexaCapabilityDataSourceImpl> {
  private final Provider<IProviderRegistry> providerRegistryProvider;

  /**
   * Holds a Provider of InstalledCapabilityProvider rather than an instance, so get() has to call
   * get() on it to obtain the object.
   */
  private final Provider<InstalledCapabilityProvider> installedCapabilityProvider;

  public InstalledAlexaCapabilityDataSourceImpl_Factory(
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<InstalledCapabilityProvider> installedCapabilityProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
    this.installedCapabilityProvider = installedCapabilityProvider;
  }

  @Override
  public InstalledAlexaCapabilityDataSourceImpl get() {
    return newInstance(providerRegistryProvider.get(), installedCapabilityProvider.get());
  }

  public static InstalledAlexaCapabilityDataSourceImpl_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<InstalledCapabilityProvider> installedCapabilityProvider) {
    return new InstalledAlexaCapabilityDataSourceImpl_Factory(providerRegistryProvider, installedCapabilityProvider);
  }

  /**
   * Argument order matches the constructor: the registry first, then the capability provider.
   */
  public static InstalledAlexaCapabilityDataSourceImpl newInstance(
      IProviderRegistry providerRegistry, InstalledCapabilityProvider installedCapabilityProvider) {
    return new InstalledAlexaCapabilityDataSourceImpl(providerRegistry, installedCapabilityProvider);
  }
}
