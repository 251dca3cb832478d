/*
 * Builds MinervaClientDataSourceImpl objects for Dagger from two providers, a Context and a
 * CountryOfPurchaseDataSource. create() only wraps the providers and resolves nothing. get() pulls
 * one value from each provider on every call and hands both to newInstance, so each call yields a
 * new object, though the inputs may be shared if the providers cache them.
 */
package com.amazon.tv.livetv.metrics.datasource;

import android.content.Context;

import com.amazon.tv.livetv.device.datasource.CountryOfPurchaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinervaClientDataSourceImpl_Factory implements Factory<MinervaClientDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CountryOfPurchaseDataSource> countryOfPurchaseDataSourceProvider;

  public MinervaClientDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CountryOfPurchaseDataSource> countryOfPurchaseDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.countryOfPurchaseDataSourceProvider = countryOfPurchaseDataSourceProvider;
  }

  @Override
  public MinervaClientDataSourceImpl get() {
    // Providers are asked in constructor-argument order: the context first, then the country
    // source.
    return newInstance(contextProvider.get(), countryOfPurchaseDataSourceProvider.get());
  }

  public static MinervaClientDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<CountryOfPurchaseDataSource> countryOfPurchaseDataSourceProvider) {
    return new MinervaClientDataSourceImpl_Factory(contextProvider, countryOfPurchaseDataSourceProvider);
  }

  public static MinervaClientDataSourceImpl newInstance(Context context,
      CountryOfPurchaseDataSource countryOfPurchaseDataSource) {
    return new MinervaClientDataSourceImpl(context, countryOfPurchaseDataSource);
  }
}
