/*
 * Dagger factory that builds a UserCustomizationDataSource from an ILiveDeviceClient and an
 * LdsCacheInvalidator. Both providers are stored at construction and resolved only inside get,
 * which passes the two values to newInstance, so each call builds a new data source. create wraps
 * the providers. newInstance accepts already-resolved dependencies.
 */
package com.amazon.livetv.livedeviceservice.datasource;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCustomizationDataSource_Factory implements Factory<UserCustomizationDataSource> {
  private final Provider<ILiveDeviceClient> ldsClientProvider;

  private final Provider<LdsCacheInvalidator> cacheInvalidatorProvider;

  public UserCustomizationDataSource_Factory(Provider<ILiveDeviceClient> ldsClientProvider,
      Provider<LdsCacheInvalidator> cacheInvalidatorProvider) {
    this.ldsClientProvider = ldsClientProvider;
    this.cacheInvalidatorProvider = cacheInvalidatorProvider;
  }

  @Override
  public UserCustomizationDataSource get() {
    // The client is resolved before the invalidator, matching the constructor's parameter order.
    return newInstance(ldsClientProvider.get(), cacheInvalidatorProvider.get());
  }

  public static UserCustomizationDataSource_Factory create(
      Provider<ILiveDeviceClient> ldsClientProvider,
      Provider<LdsCacheInvalidator> cacheInvalidatorProvider) {
    return new UserCustomizationDataSource_Factory(ldsClientProvider, cacheInvalidatorProvider);
  }

  public static UserCustomizationDataSource newInstance(ILiveDeviceClient ldsClient,
      LdsCacheInvalidator cacheInvalidator) {
    return new UserCustomizationDataSource(ldsClient, cacheInvalidator);
  }
}
