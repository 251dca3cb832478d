/*
 * Builds StationUserRankUpdate objects for a Dagger object graph from seven dependency Providers.
 * The constructor only stores the Providers. get() asks every Provider for a value and passes the
 * results to newInstance, which calls the StationUserRankUpdate constructor with them in a fixed
 * order. create is a static shortcut to the constructor, and newInstance can also be called
 * directly by code that already holds the seven dependencies. Nothing is cached, so each get()
 * call consults every Provider again.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationUserRankUpdate_Factory implements Factory<StationUserRankUpdate> {
    /**
     * The Provider fields are final and assigned once in the constructor. They are read only in
     * get(), so whether a call yields a shared or a fresh dependency is decided by each Provider,
     * not by this factory.
     */
    private final Provider<IStationRegistry> mStationRegistryProvider;

    private final Provider<UserStationPreferenceDao> mUserStationDaoProvider;

    private final Provider<UserProviderPreferenceDao> mUserProviderPreferenceDaoProvider;

    private final Provider<StationListSyncScheduler> mStationListSyncSchedulerProvider;

    private final Provider<IProviderRegistry> mProviderRegistryProvider;

    private final Provider<Invalidator> mInvalidatorProvider;

    private final Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider;

    /**
     * Storing the Providers without calling them defers building every dependency until get()
     * runs. A Provider that fails therefore fails at get() time, not when the factory is created.
     */
    public StationUserRankUpdate_Factory(Provider<IStationRegistry> mStationRegistryProvider,
                                         Provider<UserStationPreferenceDao> mUserStationDaoProvider,
                                         Provider<UserProviderPreferenceDao> mUserProviderPreferenceDaoProvider,
                                         Provider<StationListSyncScheduler> mStationListSyncSchedulerProvider,
                                         Provider<IProviderRegistry> mProviderRegistryProvider,
                                         Provider<Invalidator> mInvalidatorProvider,
                                         Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider) {
        this.mStationRegistryProvider = mStationRegistryProvider;
        this.mUserStationDaoProvider = mUserStationDaoProvider;
        this.mUserProviderPreferenceDaoProvider = mUserProviderPreferenceDaoProvider;
        this.mStationListSyncSchedulerProvider = mStationListSyncSchedulerProvider;
        this.mProviderRegistryProvider = mProviderRegistryProvider;
        this.mInvalidatorProvider = mInvalidatorProvider;
        this.stationCustomizationRepositoryProvider = stationCustomizationRepositoryProvider;
    }

    @Override
    public StationUserRankUpdate get() {
        // All seven Providers are asked in argument order before the constructor runs. If any of
        // them throws, no StationUserRankUpdate is built, and dependencies already obtained
        // earlier in the call are simply dropped.
        return newInstance(mStationRegistryProvider.get(), mUserStationDaoProvider.get(),
                mUserProviderPreferenceDaoProvider.get(), mStationListSyncSchedulerProvider.get(),
                mProviderRegistryProvider.get(), mInvalidatorProvider.get(), stationCustomizationRepositoryProvider.get());
    }

    /**
     * Equivalent to calling the constructor. The arguments are kept in the same order as the
     * constructor's parameters.
     */
    public static StationUserRankUpdate_Factory create(Provider<IStationRegistry> mStationRegistryProvider,
                                                       Provider<UserStationPreferenceDao> mUserStationDaoProvider,
                                                       Provider<UserProviderPreferenceDao> mUserProviderPreferenceDaoProvider,
                                                       Provider<StationListSyncScheduler> mStationListSyncSchedulerProvider,
                                                       Provider<IProviderRegistry> mProviderRegistryProvider,
                                                       Provider<Invalidator> mInvalidatorProvider,
                                                       Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider) {
        return new StationUserRankUpdate_Factory(mStationRegistryProvider,
                mUserStationDaoProvider, mUserProviderPreferenceDaoProvider, mStationListSyncSchedulerProvider,
                mProviderRegistryProvider, mInvalidatorProvider, stationCustomizationRepositoryProvider);
    }

    /**
     * Builds the object straight from ready dependencies, with no Providers involved. get() routes
     * through here, so a change to the StationUserRankUpdate constructor only needs matching edits
     * here and in get().
     */
    public static StationUserRankUpdate newInstance(IStationRegistry mStationRegistry,
                                                    UserStationPreferenceDao mUserStationDao, UserProviderPreferenceDao mUserProviderPreferenceDao,
                                                    StationListSyncScheduler mStationListSyncScheduler, IProviderRegistry mProviderRegistry,
                                                    Invalidator mInvalidator, StationCustomizationRepository stationCustomizationRepository) {
        return new StationUserRankUpdate(mStationRegistry, mUserStationDao, mUserProviderPreferenceDao,
                mStationListSyncScheduler, mProviderRegistry, mInvalidator, stationCustomizationRepository);
    }
}
