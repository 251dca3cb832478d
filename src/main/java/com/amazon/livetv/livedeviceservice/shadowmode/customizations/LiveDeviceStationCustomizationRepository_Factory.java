/*
 * Creates LiveDeviceStationCustomizationRepository instances from three stored providers: a user
 * station preference DAO, a stations-by-key DAO and a TimeProvider. get() pulls one value from
 * each provider in declaration order and feeds them to newInstance, which calls the constructor. A
 * new repository results from every call, and the factory itself caches nothing.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.customizations;

import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveDeviceStationCustomizationRepository_Factory implements Factory<LiveDeviceStationCustomizationRepository> {
  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  private final Provider<StationsByKeyDao> stationsByKeyDaoProvider;

  /**
   * Despite its name, this field holds a Provider of TimeProvider. get() calls its get() to obtain
   * the TimeProvider object, not a time value.
   */
  private final Provider<TimeProvider> timeProvider;

  public LiveDeviceStationCustomizationRepository_Factory(
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<StationsByKeyDao> stationsByKeyDaoProvider,
      Provider<TimeProvider> timeProvider) {
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
    this.stationsByKeyDaoProvider = stationsByKeyDaoProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Resolves the providers left to right on each call: preference DAO, then stations DAO, then
   * TimeProvider. A failure in an earlier provider means the later ones are never queried.
   */
  @Override
  public LiveDeviceStationCustomizationRepository get() {
    return newInstance(userStationPreferenceDaoProvider.get(), stationsByKeyDaoProvider.get(), timeProvider.get());
  }

  /**
   * Packages the three providers into a factory without calling any of them.
   */
  public static LiveDeviceStationCustomizationRepository_Factory create(
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<StationsByKeyDao> stationsByKeyDaoProvider,
      Provider<TimeProvider> timeProvider) {
    return new LiveDeviceStationCustomizationRepository_Factory(userStationPreferenceDaoProvider, stationsByKeyDaoProvider, timeProvider);
  }

  /**
   * Builds the repository from three ready dependencies, bypassing providers entirely; get() ends
   * here as well.
   */
  public static LiveDeviceStationCustomizationRepository newInstance(
      UserStationPreferenceDao userStationPreferenceDao, StationsByKeyDao stationsByKeyDao,
      TimeProvider timeProvider) {
    return new LiveDeviceStationCustomizationRepository(userStationPreferenceDao, stationsByKeyDao, timeProvider);
  }
}
