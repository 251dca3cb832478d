/*
 * Builds StationGroupCustomizationRepository instances for Dagger's object graph from ten injected
 * providers. The constructor or the static create method only stores the providers. Each get()
 * call resolves nine of them, wraps the ProfileRegistry provider in a Lazy, and forwards all ten
 * values to newInstance, which calls the repository constructor. newInstance can also be called
 * directly by code that already has the dependencies. The stored providers are the only state, so
 * each get() returns a new repository.
 */
package com.amazon.livetv.livedeviceservice.repositories;

import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;
import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class StationGroupCustomizationRepository_Factory implements Factory<StationGroupCustomizationRepository> {
    /**
     * Field order differs from the constructor's parameter order. The parameter order is the one
     * callers must follow.
     */
    private final Provider<CoroutineScope> applicationScopeProvider;
    private final Provider<LdsCacheInvalidator> cacheInvalidatorProvider;
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;
    private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;
    private final Provider<ILiveDeviceClient> liveDeviceClientProvider;
    /**
     * This provider is only handed to DoubleCheck.lazy and never called in get(). Creating a
     * repository therefore does not force a ProfileRegistry to be built.
     */
    private final Provider<ProfileRegistry> _profileRegistryProvider;
    /**
     * This dependency is the one the station customization factory does not take, which is why
     * this factory has ten providers instead of nine.
     */
    private final Provider<LdsProviderRegistry> providerRegistryProvider;
    private final Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;
    private final Provider<LiveDeviceServiceStationGroupsCache> stationGroupCacheProvider;
    private final Provider<LdsStationRegistry> stationRegistryProvider;

    /**
     * Parameter order here puts liveDeviceClient third and the stations-cache group later. This
     * differs from the station customization factory, so argument lists cannot be copied between
     * the two.
     */
    public StationGroupCustomizationRepository_Factory(Provider<CoroutineScope> applicationScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<ILiveDeviceClient> liveDeviceClientProvider, Provider<ProfileRegistry> _profileRegistryProvider, Provider<LdsStationRegistry> stationRegistryProvider, Provider<LdsProviderRegistry> providerRegistryProvider, Provider<LiveDeviceServiceStationGroupsCache> stationGroupCacheProvider, Provider<LdsCacheInvalidator> cacheInvalidatorProvider, Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider, Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider) {
        this.applicationScopeProvider = applicationScopeProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.liveDeviceClientProvider = liveDeviceClientProvider;
        this._profileRegistryProvider = _profileRegistryProvider;
        this.stationRegistryProvider = stationRegistryProvider;
        this.providerRegistryProvider = providerRegistryProvider;
        this.stationGroupCacheProvider = stationGroupCacheProvider;
        this.cacheInvalidatorProvider = cacheInvalidatorProvider;
        this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
        this.shadowModeEnablementUseCaseProvider = shadowModeEnablementUseCaseProvider;
    }

    @Override
    public StationGroupCustomizationRepository get() {
        // The other nine providers are resolved anew on every call. DoubleCheck.lazy returns a
        // Lazy that calls the provider on its first get() and hands back that same instance on
        // every later call. All ten argument types are distinct, so a misplaced argument is a
        // compile error.
        return newInstance(this.applicationScopeProvider.get(), this.ioDispatcherProvider.get(), this.liveDeviceClientProvider.get(), DoubleCheck.lazy(this._profileRegistryProvider), this.stationRegistryProvider.get(), this.providerRegistryProvider.get(), this.stationGroupCacheProvider.get(), this.cacheInvalidatorProvider.get(), this.ldsEnablementUseCaseProvider.get(), this.shadowModeEnablementUseCaseProvider.get());
    }

    /**
     * Static equivalent of the constructor, with the providers in the same order.
     */
    public static StationGroupCustomizationRepository_Factory create(Provider<CoroutineScope> applicationScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<ILiveDeviceClient> liveDeviceClientProvider, Provider<ProfileRegistry> _profileRegistryProvider, Provider<LdsStationRegistry> stationRegistryProvider, Provider<LdsProviderRegistry> providerRegistryProvider, Provider<LiveDeviceServiceStationGroupsCache> stationGroupCacheProvider, Provider<LdsCacheInvalidator> cacheInvalidatorProvider, Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider, Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider) {
        return new StationGroupCustomizationRepository_Factory(applicationScopeProvider, ioDispatcherProvider, liveDeviceClientProvider, _profileRegistryProvider, stationRegistryProvider, providerRegistryProvider, stationGroupCacheProvider, cacheInvalidatorProvider, ldsEnablementUseCaseProvider, shadowModeEnablementUseCaseProvider);
    }

    /**
     * Takes resolved values and passes them to the constructor in identical order. ProfileRegistry
     * stays wrapped in a Lazy, so the repository decides when it is created.
     */
    public static StationGroupCustomizationRepository newInstance(CoroutineScope applicationScope, CoroutineDispatcher ioDispatcher, ILiveDeviceClient liveDeviceClient, Lazy<ProfileRegistry> _profileRegistry, LdsStationRegistry stationRegistry, LdsProviderRegistry providerRegistry, LiveDeviceServiceStationGroupsCache stationGroupCache, LdsCacheInvalidator cacheInvalidator, LDSEnablementUseCase ldsEnablementUseCase, ShadowModeEnablementUseCase shadowModeEnablementUseCase) {
        return new StationGroupCustomizationRepository(applicationScope, ioDispatcher, liveDeviceClient, _profileRegistry, stationRegistry, providerRegistry, stationGroupCache, cacheInvalidator, ldsEnablementUseCase, shadowModeEnablementUseCase);
    }
}
