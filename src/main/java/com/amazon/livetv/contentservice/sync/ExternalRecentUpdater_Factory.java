/*
 * Implements Dagger's Factory for ExternalRecentUpdater. Each get() builds a new updater from the
 * current station registry and station-preference DAO that the providers return.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalRecentUpdater_Factory implements Factory<ExternalRecentUpdater> {
  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  public ExternalRecentUpdater_Factory(Provider<IStationRegistry> stationRegistryProvider,
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider) {
    this.stationRegistryProvider = stationRegistryProvider;
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
  }

  /**
   * Both providers are called on each get(), so the instance depends on what they return at that
   * time.
   */
  @Override
  public ExternalRecentUpdater get() {
    return newInstance(stationRegistryProvider.get(), userStationPreferenceDaoProvider.get());
  }

  /**
   * Static entry point that only stores the two providers.
   */
  public static ExternalRecentUpdater_Factory create(
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider) {
    return new ExternalRecentUpdater_Factory(stationRegistryProvider, userStationPreferenceDaoProvider);
  }

  /**
   * Builds the updater directly from resolved dependencies, with no providers involved.
   */
  public static ExternalRecentUpdater newInstance(IStationRegistry stationRegistry,
      UserStationPreferenceDao userStationPreferenceDao) {
    return new ExternalRecentUpdater(stationRegistry, userStationPreferenceDao);
  }
}
