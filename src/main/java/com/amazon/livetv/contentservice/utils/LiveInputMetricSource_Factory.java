/*
 * Supplies LiveInputMetricSource objects through Dagger's Factory interface. Each one receives its
 * ProviderConfigurationRegistry wrapped in a Lazy, so the registry is not obtained when the metric
 * source is constructed.
 */
package com.amazon.livetv.contentservice.utils;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveInputMetricSource_Factory implements Factory<LiveInputMetricSource> {
  private final Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider;

  public LiveInputMetricSource_Factory(
      Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider) {
    this.providerConfigurationRegistryProvider = providerConfigurationRegistryProvider;
  }

  @Override
  public LiveInputMetricSource get() {
    // DoubleCheck.lazy fetches the registry from the provider on the first Lazy.get and returns
    // that same object afterwards. A new Lazy is made for each get call here.
    return newInstance(DoubleCheck.lazy(providerConfigurationRegistryProvider));
  }

  public static LiveInputMetricSource_Factory create(
      Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider) {
    return new LiveInputMetricSource_Factory(providerConfigurationRegistryProvider);
  }

  public static LiveInputMetricSource newInstance(
      Lazy<ProviderConfigurationRegistry> providerConfigurationRegistry) {
    return new LiveInputMetricSource(providerConfigurationRegistry);
  }
}
