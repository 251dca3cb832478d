/*
 * Builds LdsProviderRegistry objects from three providers: the station-groups cache is fetched at
 * once, while the station registry and profile registry providers are wrapped in Lazy handles.
 * create() and the constructor only store the providers. get() turns the providers into
 * constructor arguments. newInstance() is the plain constructor call that get() and any caller
 * holding ready values share.
 */
package com.amazon.livetv.livedeviceservice.registries;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LdsProviderRegistry_Factory implements Factory<LdsProviderRegistry> {
  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<LiveDeviceServiceStationGroupsCache> stationGroupsCacheProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  public LdsProviderRegistry_Factory(Provider<IStationRegistry> stationRegistryProvider,
      Provider<LiveDeviceServiceStationGroupsCache> stationGroupsCacheProvider,
      Provider<ProfileRegistry> profileRegistryProvider) {
    this.stationRegistryProvider = stationRegistryProvider;
    this.stationGroupsCacheProvider = stationGroupsCacheProvider;
    this.profileRegistryProvider = profileRegistryProvider;
  }

  @Override
  public LdsProviderRegistry get() {
    // Only the cache provider is called here. The other two are resolved on their first Lazy.get()
    // and the same object is returned afterwards. Each call to get() yields a new registry, but no
    // station or profile registry is built until the registry asks for one.
    return newInstance(DoubleCheck.lazy(stationRegistryProvider), stationGroupsCacheProvider.get(), DoubleCheck.lazy(profileRegistryProvider));
  }

  public static LdsProviderRegistry_Factory create(
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<LiveDeviceServiceStationGroupsCache> stationGroupsCacheProvider,
      Provider<ProfileRegistry> profileRegistryProvider) {
    return new LdsProviderRegistry_Factory(stationRegistryProvider, stationGroupsCacheProvider, profileRegistryProvider);
  }

  public static LdsProviderRegistry newInstance(Lazy<IStationRegistry> stationRegistry,
      LiveDeviceServiceStationGroupsCache stationGroupsCache,
      Lazy<ProfileRegistry> profileRegistry) {
    return new LdsProviderRegistry(stationRegistry, stationGroupsCache, profileRegistry);
  }
}
