/*
 * Dagger factory that builds a UserRankGenerator from a UserStationPreferenceDao supplied through
 * a provider. Since get calls newInstance, which calls the constructor, each get call yields a new
 * generator. newInstance also lets callers pass the DAO directly.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRankGenerator_Factory implements Factory<UserRankGenerator> {
  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  public UserRankGenerator_Factory(
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider) {
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
  }

  @Override
  public UserRankGenerator get() {
    // The provider is read on every get rather than at construction, so the DAO is resolved only
    // when a generator is requested.
    return newInstance(userStationPreferenceDaoProvider.get());
  }

  public static UserRankGenerator_Factory create(
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider) {
    return new UserRankGenerator_Factory(userStationPreferenceDaoProvider);
  }

  public static UserRankGenerator newInstance(
      UserStationPreferenceDao userStationPreferenceDao) {
    return new UserRankGenerator(userStationPreferenceDao);
  }
}
