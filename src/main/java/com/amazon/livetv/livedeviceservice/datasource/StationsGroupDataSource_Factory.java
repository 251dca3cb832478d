/*
 * Dagger factory that builds a StationsGroupDataSource around an ILiveDeviceClient. get resolves
 * the client provider on every call and passes it to newInstance, so each call creates a separate
 * data source.
 */
package com.amazon.livetv.livedeviceservice.datasource;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationsGroupDataSource_Factory implements Factory<StationsGroupDataSource> {
  private final Provider<ILiveDeviceClient> ldsClientProvider;

  public StationsGroupDataSource_Factory(Provider<ILiveDeviceClient> ldsClientProvider) {
    this.ldsClientProvider = ldsClientProvider;
  }

  @Override
  public StationsGroupDataSource get() {
    return newInstance(ldsClientProvider.get());
  }

  public static StationsGroupDataSource_Factory create(
      Provider<ILiveDeviceClient> ldsClientProvider) {
    return new StationsGroupDataSource_Factory(ldsClientProvider);
  }

  public static StationsGroupDataSource newInstance(ILiveDeviceClient ldsClient) {
    return new StationsGroupDataSource(ldsClient);
  }
}
