/*
 * Builds ProviderRegistry for Dagger. The constructor keeps one javax.inject.Provider for each of
 * the eleven ProviderRegistry constructor arguments. get() resolves each of them in argument order
 * and hands the values to newInstance. The static create and newInstance methods offer the same
 * construction without an instance of this factory. Living in the same package lets it call
 * ProviderRegistry's package-private constructor. Every get() constructs a new ProviderRegistry,
 * which in turn registers a fresh set of listeners on the injected profile registry, DAOs and
 * station registry, so how often get() is called matters.
 */
package com.amazon.livetv.contentservice.provider;

import android.content.Context;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderRegistry_Factory implements Factory<ProviderRegistry> {
  /**
   * Each field supplies one registry dependency. None is resolved until get() runs, so nothing is
   * built just by creating the factory.
   */
  private final Provider<ProviderRegistry.ProviderFactory> factoryProvider;

  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  private final Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider;

  private final Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<Invalidator> invalidatorProvider;

  private final Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProviderGroupRegistry> providerGroupRegistryProvider;

  private final Provider<StationMetadataDao> stationMetadataDaoProvider;

  public ProviderRegistry_Factory(Provider<ProviderRegistry.ProviderFactory> factoryProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider,
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<Invalidator> invalidatorProvider,
      Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider,
      Provider<IStationRegistry> stationRegistryProvider, Provider<Context> contextProvider,
      Provider<ProviderGroupRegistry> providerGroupRegistryProvider,
      Provider<StationMetadataDao> stationMetadataDaoProvider) {
    this.factoryProvider = factoryProvider;
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
    this.providerGroupConfigurationDaoProvider = providerGroupConfigurationDaoProvider;
    this.userProviderPreferenceDaoProvider = userProviderPreferenceDaoProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.providerUserSharedPreferencesProvider = providerUserSharedPreferencesProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.contextProvider = contextProvider;
    this.providerGroupRegistryProvider = providerGroupRegistryProvider;
    this.stationMetadataDaoProvider = stationMetadataDaoProvider;
  }

  @Override
  public ProviderRegistry get() {
    // The argument order must match the ProviderRegistry constructor, including Context in ninth
    // place. Every argument has a distinct type, so a misordering fails to compile instead of
    // miswiring.
    return newInstance(factoryProvider.get(), providerConfigurationDaoProvider.get(), providerGroupConfigurationDaoProvider.get(), userProviderPreferenceDaoProvider.get(), profileRegistryProvider.get(), invalidatorProvider.get(), providerUserSharedPreferencesProvider.get(), stationRegistryProvider.get(), contextProvider.get(), providerGroupRegistryProvider.get(), stationMetadataDaoProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it exists as a static entry point for wiring the
   * dependency graph.
   */
  public static ProviderRegistry_Factory create(Provider<ProviderRegistry.ProviderFactory> factoryProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<ProviderGroupConfigurationDao> providerGroupConfigurationDaoProvider,
      Provider<UserProviderPreferenceDao> userProviderPreferenceDaoProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<Invalidator> invalidatorProvider,
      Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider,
      Provider<IStationRegistry> stationRegistryProvider, Provider<Context> contextProvider,
      Provider<ProviderGroupRegistry> providerGroupRegistryProvider,
      Provider<StationMetadataDao> stationMetadataDaoProvider) {
    return new ProviderRegistry_Factory(factoryProvider, providerConfigurationDaoProvider, providerGroupConfigurationDaoProvider, userProviderPreferenceDaoProvider, profileRegistryProvider, invalidatorProvider, providerUserSharedPreferencesProvider, stationRegistryProvider, contextProvider, providerGroupRegistryProvider, stationMetadataDaoProvider);
  }

  /**
   * Builds a registry directly from already resolved dependencies, skipping the Provider wrappers.
   */
  public static ProviderRegistry newInstance(ProviderRegistry.ProviderFactory factory,
      ProviderConfigurationDao providerConfigurationDao,
      ProviderGroupConfigurationDao providerGroupConfigurationDao,
      UserProviderPreferenceDao userProviderPreferenceDao, ProfileRegistry profileRegistry,
      Invalidator invalidator, ProviderUserSharedPreferences providerUserSharedPreferences,
      IStationRegistry stationRegistry, Context context,
      ProviderGroupRegistry providerGroupRegistry, StationMetadataDao stationMetadataDao) {
    return new ProviderRegistry(factory, providerConfigurationDao, providerGroupConfigurationDao, userProviderPreferenceDao, profileRegistry, invalidator, providerUserSharedPreferences, stationRegistry, context, providerGroupRegistry, stationMetadataDao);
  }
}
