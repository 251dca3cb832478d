/*
 * Builds StationCustomizationRepository instances for Dagger's object graph from nine injected
 * providers. The constructor or the static create method only stores the providers. Each get()
 * call resolves eight of them, wraps the ProfileRegistry provider in a Lazy, and passes everything
 * to newInstance, which calls the repository constructor. Code that already holds the nine
 * dependencies can call newInstance directly, without a factory. The stored providers are the only
 * state, and each get() returns a new repository.
 */
package com.amazon.livetv.livedeviceservice.repositories;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class StationCustomizationRepository_Factory implements Factory<StationCustomizationRepository> {
    /**
     * Fields are declared in a different order from the constructor parameters. Callers only
     * depend on the constructor's order, which create and newInstance share.
     */
    private final Provider<CoroutineScope> applicationScopeProvider;
    private final Provider<LdsCacheInvalidator> cacheInvalidatorProvider;
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;
    private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;
    private final Provider<ILiveDeviceClient> liveDeviceClientProvider;
    /**
     * Unlike the other providers, get() never calls this one directly; it only wraps it. So
     * building a repository does not build a ProfileRegistry.
     */
    private final Provider<ProfileRegistry> _profileRegistryProvider;
    private final Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;
    private final Provider<LiveDeviceServiceStationGroupsCache> stationGroupsCacheProvider;
    private final Provider<LdsStationRegistry> stationRegistryProvider;

    /**
     * Nothing is resolved here. A dependency that cannot be built yet only fails later, when get()
     * runs.
     */
    public StationCustomizationRepository_Factory(Provider<CoroutineScope> applicationScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<LiveDeviceServiceStationGroupsCache> stationGroupsCacheProvider, Provider<LdsCacheInvalidator> cacheInvalidatorProvider, Provider<ProfileRegistry> _profileRegistryProvider, Provider<LdsStationRegistry> stationRegistryProvider, Provider<ILiveDeviceClient> liveDeviceClientProvider, Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider, Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider) {
        this.applicationScopeProvider = applicationScopeProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.stationGroupsCacheProvider = stationGroupsCacheProvider;
        this.cacheInvalidatorProvider = cacheInvalidatorProvider;
        this._profileRegistryProvider = _profileRegistryProvider;
        this.stationRegistryProvider = stationRegistryProvider;
        this.liveDeviceClientProvider = liveDeviceClientProvider;
        this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
        this.shadowModeEnablementUseCaseProvider = shadowModeEnablementUseCaseProvider;
    }

    @Override
    public StationCustomizationRepository get() {
        // Every provider except the profile registry is resolved again on each call, so the
        // repository receives whatever those providers return at that moment. DoubleCheck.lazy
        // yields a Lazy that calls the provider on its first get() and returns that same instance
        // afterwards. The nine arguments all have distinct types, so swapping two of them fails to
        // compile.
        return newInstance(this.applicationScopeProvider.get(), this.ioDispatcherProvider.get(), this.stationGroupsCacheProvider.get(), this.cacheInvalidatorProvider.get(), DoubleCheck.lazy(this._profileRegistryProvider), this.stationRegistryProvider.get(), this.liveDeviceClientProvider.get(), this.ldsEnablementUseCaseProvider.get(), this.shadowModeEnablementUseCaseProvider.get());
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static StationCustomizationRepository_Factory create(Provider<CoroutineScope> applicationScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<LiveDeviceServiceStationGroupsCache> stationGroupsCacheProvider, Provider<LdsCacheInvalidator> cacheInvalidatorProvider, Provider<ProfileRegistry> _profileRegistryProvider, Provider<LdsStationRegistry> stationRegistryProvider, Provider<ILiveDeviceClient> liveDeviceClientProvider, Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider, Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider) {
        return new StationCustomizationRepository_Factory(applicationScopeProvider, ioDispatcherProvider, stationGroupsCacheProvider, cacheInvalidatorProvider, _profileRegistryProvider, stationRegistryProvider, liveDeviceClientProvider, ldsEnablementUseCaseProvider, shadowModeEnablementUseCaseProvider);
    }

    /**
     * Builds the repository from already-resolved values. ProfileRegistry arrives as a Lazy, so
     * the repository controls when, if ever, it is created.
     */
    public static StationCustomizationRepository newInstance(CoroutineScope applicationScope, CoroutineDispatcher ioDispatcher, LiveDeviceServiceStationGroupsCache stationGroupsCache, LdsCacheInvalidator cacheInvalidator, Lazy<ProfileRegistry> _profileRegistry, LdsStationRegistry stationRegistry, ILiveDeviceClient liveDeviceClient, LDSEnablementUseCase ldsEnablementUseCase, ShadowModeEnablementUseCase shadowModeEnablementUseCase) {
        return new StationCustomizationRepository(applicationScope, ioDispatcher, stationGroupsCache, cacheInvalidator, _profileRegistry, stationRegistry, liveDeviceClient, ldsEnablementUseCase, shadowModeEnablementUseCase);
    }
}
