/*
 * Creates LiveStationAdapterImpl objects whose StationRegistry dependency is deferred. get wraps
 * the provider in DoubleCheck.lazy instead of calling it, so the registry is resolved on the
 * adapter's first Lazy.get and cached for that adapter only. Each get returns a new adapter with
 * its own Lazy.
 */
package com.amazon.tv.livetv.channelmanagement;

import com.amazon.livetv.contentservice.station.StationRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStationAdapterImpl_Factory implements Factory<LiveStationAdapterImpl> {
  private final Provider<StationRegistry> stationRegistryLazyProvider;

  public LiveStationAdapterImpl_Factory(Provider<StationRegistry> stationRegistryLazyProvider) {
    this.stationRegistryLazyProvider = stationRegistryLazyProvider;
  }

  @Override
  public LiveStationAdapterImpl get() {
    return newInstance(DoubleCheck.lazy(stationRegistryLazyProvider));
  }

  public static LiveStationAdapterImpl_Factory create(Provider<StationRegistry> stationRegistryLazyProvider) {
    return new LiveStationAdapterImpl_Factory(stationRegistryLazyProvider);
  }

  public static LiveStationAdapterImpl newInstance(Lazy<StationRegistry> stationRegistry) {
    return new LiveStationAdapterImpl(stationRegistry);
  }
}
