/*
 * Produces LiveDeviceStationGroupCustomizationRepository objects from two stored providers: a
 * station groups cache and a user provider preference DAO. get() resolves both and forwards them
 * to newInstance, which runs the constructor. The result is a new repository per call, and how
 * often the underlying dependencies are shared is left to the providers.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.customizations;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveDeviceStationGroupCustomizationRepository_Factory implements Factory<LiveDeviceStationGroupCustomizationRepository> {
  /**
   * Held without validation; a null here fails only once get() dereferences it.
   */
  private final Provider<LiveDeviceServiceStationGroupsCache> stationsGroupCacheProvider;

  private final Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider;

  public LiveDeviceStationGroupCustomizationRepository_Factory(
      Provider<LiveDeviceServiceStationGroupsCache> stationsGroupCacheProvider,
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider) {
    this.stationsGroupCacheProvider = stationsGroupCacheProvider;
    this.userProviderPreferenceDaoProvider = userProviderPreferenceDaoProvider;
  }

  /**
   * Resolves the cache provider before the DAO provider on every call and wraps the results in a
   * new repository.
   */
  @Override
  public LiveDeviceStationGroupCustomizationRepository get() {
    return newInstance(stationsGroupCacheProvider.get(), userProviderPreferenceDaoProvider.get());
  }

  /**
   * Builds a factory around the two providers; neither is resolved at this point.
   */
  public static LiveDeviceStationGroupCustomizationRepository_Factory create(
      Provider<LiveDeviceServiceStationGroupsCache> stationsGroupCacheProvider,
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider) {
    return new LiveDeviceStationGroupCustomizationRepository_Factory(stationsGroupCacheProvider, userProviderPreferenceDaoProvider);
  }

  /**
   * Direct construction path taking ready dependencies; get() reaches the constructor through this
   * method.
   */
  public static LiveDeviceStationGroupCustomizationRepository newInstance(
      LiveDeviceServiceStationGroupsCache stationsGroupCache,
      UserProviderPreferenceDao userProviderPreferenceDao) {
    return new LiveDeviceStationGroupCustomizationRepository(stationsGroupCache, userProviderPreferenceDao);
  }
}
