/*
 * Dagger factory for StationTagAddRemove that keeps one Provider per constructor dependency. Each
 * get() asks every provider for a value and hands all nine to newInstance, which calls the
 * constructor. Nothing is cached here, so every get() returns a new StationTagAddRemove. Whether
 * the dependencies themselves are shared depends on how each provider is scoped. The static create
 * and newInstance methods offer the same two steps without using the constructors directly.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.ContentResolver;

import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler;
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler;
import com.amazon.livetv.contentservice.sync.UserRankGenerator;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository;
import com.amazon.livetv.livedeviceservice.utility.StationUpdateHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationTagAddRemove_Factory implements Factory<StationTagAddRemove> {
  /**
   * The nine provider fields are only stored at construction and read in get(), so no dependency
   * is requested until a resolver is needed.
   */
  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  private final Provider<UserRankGenerator> userRankGeneratorProvider;

  private final Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider;

  private final Provider<StationListSyncScheduler> stationListSyncSchedulerProvider;

  private final Provider<Invalidator> invalidatorProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<StationUpdateHandler> stationUpdateHandlerProvider;

  private final Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider;

  /**
   * Parameter order matches create, newInstance and the resolver's constructor; keep all four in
   * step when adding or removing a dependency.
   */
  public StationTagAddRemove_Factory(Provider<IStationRegistry> stationRegistryProvider,
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<UserRankGenerator> userRankGeneratorProvider,
      Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider,
      Provider<StationListSyncScheduler> stationListSyncSchedulerProvider,
      Provider<Invalidator> invalidatorProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<StationUpdateHandler> stationUpdateHandlerProvider,
      Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider) {
    this.stationRegistryProvider = stationRegistryProvider;
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
    this.userRankGeneratorProvider = userRankGeneratorProvider;
    this.stationPreferenceSchedulerProvider = stationPreferenceSchedulerProvider;
    this.stationListSyncSchedulerProvider = stationListSyncSchedulerProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.stationUpdateHandlerProvider = stationUpdateHandlerProvider;
    this.stationCustomizationRepositoryProvider = stationCustomizationRepositoryProvider;
  }

  @Override
  public StationTagAddRemove get() {
    // Calls get() on all nine providers on every invocation, in constructor order, then delegates
    // to newInstance.
    return newInstance(stationRegistryProvider.get(), userStationPreferenceDaoProvider.get(), userRankGeneratorProvider.get(), stationPreferenceSchedulerProvider.get(), stationListSyncSchedulerProvider.get(), invalidatorProvider.get(), contentResolverProvider.get(), stationUpdateHandlerProvider.get(), stationCustomizationRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same providers in the same order.
   */
  public static StationTagAddRemove_Factory create(
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<UserRankGenerator> userRankGeneratorProvider,
      Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider,
      Provider<StationListSyncScheduler> stationListSyncSchedulerProvider,
      Provider<Invalidator> invalidatorProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<StationUpdateHandler> stationUpdateHandlerProvider,
      Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider) {
    return new StationTagAddRemove_Factory(stationRegistryProvider, userStationPreferenceDaoProvider, userRankGeneratorProvider, stationPreferenceSchedulerProvider, stationListSyncSchedulerProvider, invalidatorProvider, contentResolverProvider, stationUpdateHandlerProvider, stationCustomizationRepositoryProvider);
  }

  /**
   * Builds the resolver directly from dependencies already in hand, without going through any
   * provider.
   */
  public static StationTagAddRemove newInstance(IStationRegistry stationRegistry,
      UserStationPreferenceDao userStationPreferenceDao, UserRankGenerator userRankGenerator,
      StationPreferenceScheduler stationPreferenceScheduler,
      StationListSyncScheduler stationListSyncScheduler, Invalidator invalidator,
      ContentResolver contentResolver, StationUpdateHandler stationUpdateHandler,
      StationCustomizationRepository stationCustomizationRepository) {
    return new StationTagAddRemove(stationRegistry, userStationPreferenceDao, userRankGenerator, stationPreferenceScheduler, stationListSyncScheduler, invalidator, contentResolver, stationUpdateHandler, stationCustomizationRepository);
  }
}
