/*
 * Dagger factory for UnentitledIngressFeature, whose single dependency is a
 * PreferredMarketplaceDataSource; get() takes it from the provider and passes it to newInstance(),
 * which calls the constructor.
 */
package com.amazon.tv.livetv.weblab.experiments;

import com.amazon.tv.livetv.account.PreferredMarketplaceDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnentitledIngressFeature_Factory implements Factory<UnentitledIngressFeature> {
  private final Provider<PreferredMarketplaceDataSource> preferredMarketplaceDataSourceProvider;

  public UnentitledIngressFeature_Factory(Provider<PreferredMarketplaceDataSource> preferredMarketplaceDataSourceProvider) {
    this.preferredMarketplaceDataSourceProvider = preferredMarketplaceDataSourceProvider;
  }

  @Override
  public UnentitledIngressFeature get() {
    // The provider is queried on every get(), so each new feature object receives whatever the
    // provider yields at that moment.
    return newInstance(preferredMarketplaceDataSourceProvider.get());
  }

  public static UnentitledIngressFeature_Factory create(Provider<PreferredMarketplaceDataSource> preferredMarketplaceDataSourceProvider) {
    return new UnentitledIngressFeature_Factory(preferredMarketplaceDataSourceProvider);
  }

  /**
   * Lets code outside the graph supply the data source directly, bypassing the provider.
   */
  public static UnentitledIngressFeature newInstance(PreferredMarketplaceDataSource preferredMarketplaceDataSource) {
    return new UnentitledIngressFeature(preferredMarketplaceDataSource);
  }
}
