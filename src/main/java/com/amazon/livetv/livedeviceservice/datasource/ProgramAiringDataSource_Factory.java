/*
 * Dagger factory that builds a ProgramAiringDataSource around an ILiveDeviceClient. get asks the
 * stored provider for a client on every call and constructs a new data source through newInstance.
 */
package com.amazon.livetv.livedeviceservice.datasource;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramAiringDataSource_Factory implements Factory<ProgramAiringDataSource> {
  private final Provider<ILiveDeviceClient> ldsClientProvider;

  public ProgramAiringDataSource_Factory(Provider<ILiveDeviceClient> ldsClientProvider) {
    this.ldsClientProvider = ldsClientProvider;
  }

  @Override
  public ProgramAiringDataSource get() {
    return newInstance(ldsClientProvider.get());
  }

  public static ProgramAiringDataSource_Factory create(
      Provider<ILiveDeviceClient> ldsClientProvider) {
    return new ProgramAiringDataSource_Factory(ldsClientProvider);
  }

  public static ProgramAiringDataSource newInstance(ILiveDeviceClient ldsClient) {
    return new ProgramAiringDataSource(ldsClient);
  }
}
