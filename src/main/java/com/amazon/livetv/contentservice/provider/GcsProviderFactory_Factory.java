/*
 * Dagger factory for GcsProviderFactory. It holds one javax.inject.Provider for each of the seven
 * constructor dependencies and builds a new GcsProviderFactory from their current values whenever
 * get() is called. The static create and newInstance helpers let generated components build either
 * the factory or the target directly.
 */
package com.amazon.livetv.contentservice.provider;

import android.content.Context;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GcsProviderFactory_Factory implements Factory<GcsProviderFactory> {
	private final Provider<Context> contextProvider;

	private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

	private final Provider<ProfileRegistry> profileRegistryProvider;

	private final Provider<IStationRegistry> stationRegistryProvider;

	private final Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider;

	private final Provider<ProviderNameRetriever> providerNameRetrieverProvider;

	private final Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

	public GcsProviderFactory_Factory(Provider<Context> contextProvider,
			Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
			Provider<ProfileRegistry> profileRegistryProvider,
			Provider<IStationRegistry> stationRegistryProvider,
			Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider,
			Provider<ProviderNameRetriever> providerNameRetrieverProvider,
			Provider<EnablementRepository> channelManagerEnablementRepositoryProvider) {
		this.contextProvider = contextProvider;
		this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
		this.profileRegistryProvider = profileRegistryProvider;
		this.stationRegistryProvider = stationRegistryProvider;
		this.providerUserSharedPreferencesProvider = providerUserSharedPreferencesProvider;
		this.providerNameRetrieverProvider = providerNameRetrieverProvider;
		this.channelManagerEnablementRepositoryProvider = channelManagerEnablementRepositoryProvider;
	}

	@Override
	public GcsProviderFactory get() {
		return newInstance(contextProvider.get(), providerConfigurationDaoProvider.get(), profileRegistryProvider.get(), stationRegistryProvider.get(), providerUserSharedPreferencesProvider.get(), providerNameRetrieverProvider.get(), channelManagerEnablementRepositoryProvider.get());
	}

	// Only wraps the seven providers. No dependency is resolved until get() is called.
	public static GcsProviderFactory_Factory create(Provider<Context> contextProvider,
			Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
			Provider<ProfileRegistry> profileRegistryProvider,
			Provider<IStationRegistry> stationRegistryProvider,
			Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider,
			Provider<ProviderNameRetriever> providerNameRetrieverProvider,
			Provider<EnablementRepository> channelManagerEnablementRepositoryProvider) {
		return new GcsProviderFactory_Factory(contextProvider, providerConfigurationDaoProvider, profileRegistryProvider, stationRegistryProvider, providerUserSharedPreferencesProvider, providerNameRetrieverProvider, channelManagerEnablementRepositoryProvider);
	}

	// Builds the target straight from resolved dependencies and skips the providers. The arguments
	// must be in the same order as the GcsProviderFactory constructor.
	public static GcsProviderFactory newInstance(Context context,
			ProviderConfigurationDao providerConfigurationDao, ProfileRegistry profileRegistry,
			IStationRegistry stationRegistry,
			ProviderUserSharedPreferences providerUserSharedPreferences,
			ProviderNameRetriever providerNameRetriever,
			EnablementRepository channelManagerEnablementRepository) {
		return new GcsProviderFactory(context, providerConfigurationDao, profileRegistry, stationRegistry, providerUserSharedPreferences, providerNameRetriever, channelManagerEnablementRepository);
	}
}
