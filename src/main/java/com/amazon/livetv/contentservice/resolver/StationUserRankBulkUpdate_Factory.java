/*
 * Dagger factory for StationUserRankBulkUpdate with one Provider per constructor argument, six in
 * all. They cover the station and provider registries, the user station and user provider
 * preference DAOs, the station list sync scheduler and the invalidator. Each get() reads all six
 * providers and hands them to newInstance, which calls the constructor, so a new instance is
 * produced on every call.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationUserRankBulkUpdate_Factory implements Factory<StationUserRankBulkUpdate> {
  /**
   * Stored at construction and read only in get(), so no dependency is requested until an instance
   * is needed.
   */
  private final Provider<IStationRegistry> mStationRegistryProvider;

  private final Provider<IProviderRegistry> mProviderRegistryProvider;

  private final Provider<UserStationPreferenceDao> mUserStationDaoProvider;

  private final Provider<UserProviderPreferenceDao> mUserProviderPreferenceDaoProvider;

  private final Provider<StationListSyncScheduler> mStationListSyncSchedulerProvider;

  private final Provider<Invalidator> mInvalidatorProvider;

  public StationUserRankBulkUpdate_Factory(Provider<IStationRegistry> mStationRegistryProvider,
      Provider<IProviderRegistry> mProviderRegistryProvider,
      Provider<UserStationPreferenceDao> mUserStationDaoProvider,
      Provider<UserProviderPreferenceDao> mUserProviderPreferenceDaoProvider,
      Provider<StationListSyncScheduler> mStationListSyncSchedulerProvider,
      Provider<Invalidator> mInvalidatorProvider) {
    this.mStationRegistryProvider = mStationRegistryProvider;
    this.mProviderRegistryProvider = mProviderRegistryProvider;
    this.mUserStationDaoProvider = mUserStationDaoProvider;
    this.mUserProviderPreferenceDaoProvider = mUserProviderPreferenceDaoProvider;
    this.mStationListSyncSchedulerProvider = mStationListSyncSchedulerProvider;
    this.mInvalidatorProvider = mInvalidatorProvider;
  }

  @Override
  public StationUserRankBulkUpdate get() {
    // Providers are read in constructor order: station registry, provider registry, station DAO,
    // provider DAO, sync scheduler, invalidator.
    return newInstance(mStationRegistryProvider.get(), mProviderRegistryProvider.get(), mUserStationDaoProvider.get(), mUserProviderPreferenceDaoProvider.get(), mStationListSyncSchedulerProvider.get(), mInvalidatorProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the six providers in the same order.
   */
  public static StationUserRankBulkUpdate_Factory create(
      Provider<IStationRegistry> mStationRegistryProvider,
      Provider<IProviderRegistry> mProviderRegistryProvider,
      Provider<UserStationPreferenceDao> mUserStationDaoProvider,
      Provider<UserProviderPreferenceDao> mUserProviderPreferenceDaoProvider,
      Provider<StationListSyncScheduler> mStationListSyncSchedulerProvider,
      Provider<Invalidator> mInvalidatorProvider) {
    return new StationUserRankBulkUpdate_Factory(mStationRegistryProvider, mProviderRegistryProvider, mUserStationDaoProvider, mUserProviderPreferenceDaoProvider, mStationListSyncSchedulerProvider, mInvalidatorProvider);
  }

  /**
   * Builds the resolver from dependencies already in hand, in the same order as get() reads its
   * providers.
   */
  public static StationUserRankBulkUpdate newInstance(IStationRegistry mStationRegistry,
      IProviderRegistry mProviderRegistry, UserStationPreferenceDao mUserStationDao,
      UserProviderPreferenceDao mUserProviderPreferenceDao,
      StationListSyncScheduler mStationListSyncScheduler, Invalidator mInvalidator) {
    return new StationUserRankBulkUpdate(mStationRegistry, mProviderRegistry, mUserStationDao, mUserProviderPreferenceDao, mStationListSyncScheduler, mInvalidator);
  }
}
