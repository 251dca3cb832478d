/*
 * Supplies ProviderStationsShowHideUpdate instances for Dagger from six providers that the factory
 * holds for its whole lifetime. create builds the factory around the providers. get pulls one
 * dependency from each provider and passes them to newInstance. newInstance calls the constructor
 * directly, so code that already holds the dependencies can skip the providers. The station
 * registry is the only dependency handed over as a Lazy rather than a resolved value, so it is not
 * looked up while the object is being built.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.ContentResolver;

import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderStationsShowHideUpdate_Factory implements Factory<ProviderStationsShowHideUpdate> {
    /**
     * Unlike the other five providers, this one is never called inside get; it is wrapped so that
     * the registry is requested only when the built object first asks for it.
     */
    private final Provider<IStationRegistry> _stationRegistryProvider;
    private final Provider<UserStationPreferenceDao> userStationDaoProvider;
    private final Provider<Invalidator> invalidatorProvider;
    private final Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider;
    private final Provider<ContentResolver> contentResolverProvider;
    private final Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider;

    public ProviderStationsShowHideUpdate_Factory(Provider<IStationRegistry> _stationRegistryProvider,
                                                  Provider<UserStationPreferenceDao> userStationDaoProvider, Provider<Invalidator> invalidatorProvider,
                                                  Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider,
                                                  Provider<ContentResolver> contentResolverProvider,
                                                  Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider) {
        this._stationRegistryProvider = _stationRegistryProvider;
        this.userStationDaoProvider = userStationDaoProvider;
        this.invalidatorProvider = invalidatorProvider;
        this.stationPreferenceSchedulerProvider = stationPreferenceSchedulerProvider;
        this.contentResolverProvider = contentResolverProvider;
        this.stationCustomizationRepositoryProvider = stationCustomizationRepositoryProvider;
    }

    /**
     * Each call builds a new ProviderStationsShowHideUpdate and calls get once on each of the
     * other five providers; whether those calls return fresh or shared objects depends on how they
     * are bound.
     */
    public ProviderStationsShowHideUpdate get() {
        // DoubleCheck.lazy wraps the provider in a Lazy that calls it at most once, on the first
        // get, and returns the cached result after that; double-checked locking makes concurrent
        // first calls still see one instance.
        return newInstance(DoubleCheck.lazy(this._stationRegistryProvider), this.userStationDaoProvider.get(),
                this.invalidatorProvider.get(), this.stationPreferenceSchedulerProvider.get(),
                this.contentResolverProvider.get(), this.stationCustomizationRepositoryProvider.get());
    }

    public static ProviderStationsShowHideUpdate_Factory create(Provider<IStationRegistry> _stationRegistryProvider,
                                                                Provider<UserStationPreferenceDao> userStationDaoProvider, Provider<Invalidator> invalidatorProvider,
                                                                Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider,
                                                                Provider<ContentResolver> contentResolverProvider,
                                                                Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider) {
        return new ProviderStationsShowHideUpdate_Factory(_stationRegistryProvider, userStationDaoProvider,
                invalidatorProvider, stationPreferenceSchedulerProvider, contentResolverProvider,
                stationCustomizationRepositoryProvider);
    }

    /**
     * Takes the registry already wrapped in a Lazy, so a caller bypassing Dagger must supply its
     * own Lazy, for example from DoubleCheck.lazy, rather than a plain registry.
     */
    public static ProviderStationsShowHideUpdate newInstance(Lazy<IStationRegistry> _stationRegistry,
                                                             UserStationPreferenceDao userStationDao, Invalidator invalidator,
                                                             StationPreferenceScheduler stationPreferenceScheduler, ContentResolver contentResolver,
                                                             StationCustomizationRepository stationCustomizationRepository) {
        return new ProviderStationsShowHideUpdate(_stationRegistry, userStationDao, invalidator,
                stationPreferenceScheduler, contentResolver, stationCustomizationRepository);
    }
}
