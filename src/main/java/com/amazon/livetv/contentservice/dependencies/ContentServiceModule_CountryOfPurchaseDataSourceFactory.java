/*
 * Builds a CountryOfPurchaseDataSource from a SystemFeatureDataSource, a SystemPropertiesWrapper
 * and a Context, handed to ContentServiceModule.countryOfPurchaseDataSource. Unlike most factories
 * here, the Context comes last in the constructor, create() and the static method. Positional
 * arguments must keep that order, or the provider types will not match. Each get() resolves all
 * three providers again, and a null result is rejected.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.device.datasource.CountryOfPurchaseDataSource;
import com.amazon.tv.livetv.utils.SystemFeatureDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_CountryOfPurchaseDataSourceFactory implements Factory<CountryOfPurchaseDataSource> {
  private final Provider<SystemFeatureDataSource> systemFeatureDataSourceProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  private final Provider<Context> contextProvider;

  public ContentServiceModule_CountryOfPurchaseDataSourceFactory(
      Provider<SystemFeatureDataSource> systemFeatureDataSourceProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<Context> contextProvider) {
    this.systemFeatureDataSourceProvider = systemFeatureDataSourceProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * The system feature source is resolved first and the Context last. An error building an earlier
   * dependency means the later providers are never called.
   */
  @Override
  public CountryOfPurchaseDataSource get() {
    return countryOfPurchaseDataSource(systemFeatureDataSourceProvider.get(), systemPropertiesWrapperProvider.get(), contextProvider.get());
  }

  public static ContentServiceModule_CountryOfPurchaseDataSourceFactory create(
      Provider<SystemFeatureDataSource> systemFeatureDataSourceProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<Context> contextProvider) {
    return new ContentServiceModule_CountryOfPurchaseDataSourceFactory(systemFeatureDataSourceProvider, systemPropertiesWrapperProvider, contextProvider);
  }

  /**
   * Parameter order matches the module method exactly. If the module returns null,
   * NullPointerException is thrown here rather than handing a null data source to dependents.
   */
  public static CountryOfPurchaseDataSource countryOfPurchaseDataSource(
      SystemFeatureDataSource systemFeatureDataSource,
      SystemPropertiesWrapper systemPropertiesWrapper, Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.countryOfPurchaseDataSource(systemFeatureDataSource, systemPropertiesWrapper, context));
  }
}
