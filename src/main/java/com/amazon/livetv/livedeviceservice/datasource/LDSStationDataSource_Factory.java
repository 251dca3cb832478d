/*
 * Dagger factory that builds an LDSStationDataSource around an ILiveDeviceClient. get resolves the
 * client provider on every call and passes it to newInstance, so each call creates a new data
 * source.
 */
package com.amazon.livetv.livedeviceservice.datasource;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LDSStationDataSource_Factory implements Factory<LDSStationDataSource> {
  private final Provider<ILiveDeviceClient> ldsClientProvider;

  public LDSStationDataSource_Factory(Provider<ILiveDeviceClient> ldsClientProvider) {
    this.ldsClientProvider = ldsClientProvider;
  }

  @Override
  public LDSStationDataSource get() {
    return newInstance(ldsClientProvider.get());
  }

  public static LDSStationDataSource_Factory create(
      Provider<ILiveDeviceClient> ldsClientProvider) {
    return new LDSStationDataSource_Factory(ldsClientProvider);
  }

  public static LDSStationDataSource newInstance(ILiveDeviceClient ldsClient) {
    return new LDSStationDataSource(ldsClient);
  }
}
