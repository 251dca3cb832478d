/*
 * Supplies ProviderGroupRegistry instances for Dagger from four dependencies: a
 * ProviderGroupFactory, a ProviderGroupConfigurationDao, an Invalidator and a WtfWrapper. The
 * constructor and create() only store the four Providers. get() resolves them in that order each
 * time and forwards them to newInstance, which calls the ProviderGroupRegistry constructor in the
 * same positional order.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.utils.WtfWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderGroupRegistry_Factory implements Factory<ProviderGroupRegistry> {
  private final Provider<ProviderGroupFactory> factoryProvider;

  private final Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider;

  private final Provider<Invalidator> invalidatorProvider;

  private final Provider<WtfWrapper> wtfWrapperProvider;

  public ProviderGroupRegistry_Factory(Provider<ProviderGroupFactory> factoryProvider,
      Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider,
      Provider<Invalidator> invalidatorProvider, Provider<WtfWrapper> wtfWrapperProvider) {
    this.factoryProvider = factoryProvider;
    this.providerGroupConfigurationDaoProvider = providerGroupConfigurationDaoProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.wtfWrapperProvider = wtfWrapperProvider;
  }

  @Override
  public ProviderGroupRegistry get() {
    // Resolving all four Providers here rather than in the constructor defers their creation until
    // a registry is actually requested; each call builds a new ProviderGroupRegistry.
    return newInstance(factoryProvider.get(), providerGroupConfigurationDaoProvider.get(), invalidatorProvider.get(), wtfWrapperProvider.get());
  }

  public static ProviderGroupRegistry_Factory create(Provider<ProviderGroupFactory> factoryProvider,
      Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider,
      Provider<Invalidator> invalidatorProvider, Provider<WtfWrapper> wtfWrapperProvider) {
    return new ProviderGroupRegistry_Factory(factoryProvider, providerGroupConfigurationDaoProvider, invalidatorProvider, wtfWrapperProvider);
  }

  /**
   * Direct construction path that takes already-built dependencies; the argument order must match
   * the ProviderGroupRegistry constructor.
   */
  public static ProviderGroupRegistry newInstance(ProviderGroupFactory factory,
      ProviderGroupConfigurationDao providerGroupConfigurationDao, Invalidator invalidator,
      WtfWrapper wtfWrapper) {
    return new ProviderGroupRegistry(factory, providerGroupConfigurationDao, invalidator, wtfWrapper);
  }
}
