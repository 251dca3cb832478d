/*
 * Supplies LiveDeviceCategoryCustomizationRepository instances from two stored providers: a
 * station groups cache and a user provider preference DAO. get() resolves them in that order and
 * hands them to newInstance, which invokes the constructor. Every call returns a new repository,
 * while the providers alone decide whether the dependencies behind it are shared.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.customizations;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveDeviceCategoryCustomizationRepository_Factory implements Factory<LiveDeviceCategoryCustomizationRepository> {
  /**
   * Stored as given, with no null check. A null provider surfaces as a NullPointerException only
   * when get() runs, not when the factory is built.
   */
  private final Provider<LiveDeviceServiceStationGroupsCache> stationsGroupCacheProvider;

  private final Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider;

  public LiveDeviceCategoryCustomizationRepository_Factory(
      Provider<LiveDeviceServiceStationGroupsCache> stationsGroupCacheProvider,
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider) {
    this.stationsGroupCacheProvider = stationsGroupCacheProvider;
    this.userProviderPreferenceDaoProvider = userProviderPreferenceDaoProvider;
  }

  /**
   * Each call resolves both providers afresh, cache first and DAO second, and constructs a new
   * repository from them.
   */
  @Override
  public LiveDeviceCategoryCustomizationRepository get() {
    return newInstance(stationsGroupCacheProvider.get(), userProviderPreferenceDaoProvider.get());
  }

  /**
   * Returns a new factory over the given providers; nothing is resolved until get().
   */
  public static LiveDeviceCategoryCustomizationRepository_Factory create(
      Provider<LiveDeviceServiceStationGroupsCache> stationsGroupCacheProvider,
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider) {
    return new LiveDeviceCategoryCustomizationRepository_Factory(stationsGroupCacheProvider, userProviderPreferenceDaoProvider);
  }

  /**
   * Constructs the repository directly from supplied dependencies; get() delegates here after
   * resolving its providers.
   */
  public static LiveDeviceCategoryCustomizationRepository newInstance(
      LiveDeviceServiceStationGroupsCache stationsGroupCache,
      UserProviderPreferenceDao userProviderPreferenceDao) {
    return new LiveDeviceCategoryCustomizationRepository(stationsGroupCache, userProviderPreferenceDao);
  }
}
