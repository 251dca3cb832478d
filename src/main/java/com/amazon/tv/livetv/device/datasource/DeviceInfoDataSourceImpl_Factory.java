/*
 * Dagger factory for DeviceInfoDataSourceImpl, holding one provider per constructor argument: a
 * Context, a CountryOfPurchaseDataSource and a PackageManagerWrapper. Each get call reads all
 * three providers and forwards the values, in that same order, to newInstance, which calls the
 * constructor.
 */
package com.amazon.tv.livetv.device.datasource;

import android.content.Context;

import com.amazon.tv.livetv.utils.PackageManagerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoDataSourceImpl_Factory
    implements Factory<DeviceInfoDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CountryOfPurchaseDataSource> countryOfPurchaseDataSourceProvider;

  private final Provider<PackageManagerWrapper> packageManagerWrapperProvider;

  public DeviceInfoDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CountryOfPurchaseDataSource> countryOfPurchaseDataSourceProvider,
      Provider<PackageManagerWrapper> packageManagerWrapperProvider) {
    this.contextProvider = contextProvider;
    this.countryOfPurchaseDataSourceProvider = countryOfPurchaseDataSourceProvider;
    this.packageManagerWrapperProvider = packageManagerWrapperProvider;
  }

  @Override
  public DeviceInfoDataSourceImpl get() {
    // This factory caches nothing; each call constructs a new DeviceInfoDataSourceImpl from
    // whatever the three providers return at that moment.
    return newInstance(contextProvider.get(), countryOfPurchaseDataSourceProvider.get(), packageManagerWrapperProvider.get());
  }

  public static DeviceInfoDataSourceImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<CountryOfPurchaseDataSource> countryOfPurchaseDataSourceProvider,
      Provider<PackageManagerWrapper> packageManagerWrapperProvider) {
    return new DeviceInfoDataSourceImpl_Factory(contextProvider, countryOfPurchaseDataSourceProvider, packageManagerWrapperProvider);
  }

  /**
   * Static entry point usable without a factory instance; the argument order must match the
   * constructor exactly.
   */
  public static DeviceInfoDataSourceImpl newInstance(Context context,
      CountryOfPurchaseDataSource countryOfPurchaseDataSource,
      PackageManagerWrapper packageManagerWrapper) {
    return new DeviceInfoDataSourceImpl(context, countryOfPurchaseDataSource, packageManagerWrapper);
  }
}
