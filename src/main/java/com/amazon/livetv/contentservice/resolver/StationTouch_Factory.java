/*
 * Dagger factory for StationTouch that stores three providers. On each get() it pulls one value
 * from each and builds a new StationTouch through newInstance; nothing is cached between calls.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationTouch_Factory implements Factory<StationTouch> {
  private final Provider<IStationRegistry> stationsProvider;

  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  private final Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider;

  public StationTouch_Factory(Provider<IStationRegistry> stationsProvider,
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider) {
    this.stationsProvider = stationsProvider;
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
    this.stationCustomizationRepositoryProvider = stationCustomizationRepositoryProvider;
  }

  @Override
  public StationTouch get() {
    // Reads all three providers in constructor order, so every get() returns a fresh resolver.
    return newInstance(stationsProvider.get(), userStationPreferenceDaoProvider.get(), stationCustomizationRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same provider order.
   */
  public static StationTouch_Factory create(Provider<IStationRegistry> stationsProvider,
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider) {
    return new StationTouch_Factory(stationsProvider, userStationPreferenceDaoProvider, stationCustomizationRepositoryProvider);
  }

  /**
   * Builds the resolver directly from dependencies already in hand, skipping the providers.
   */
  public static StationTouch newInstance(IStationRegistry stations,
      UserStationPreferenceDao userStationPreferenceDao,
      StationCustomizationRepository stationCustomizationRepository) {
    return new StationTouch(stations, userStationPreferenceDao, stationCustomizationRepository);
  }
}
