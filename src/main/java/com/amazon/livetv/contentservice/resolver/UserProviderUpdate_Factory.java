/*
 * Builds UserProviderUpdate objects for Dagger dependency injection. The factory holds one
 * javax.inject Provider for each constructor dependency. Each get() call reads a value from all
 * four Providers and passes them to newInstance, which calls the constructor directly, so every
 * call creates a new UserProviderUpdate.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.provider.ProviderUserSharedPreferences;
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProviderUpdate_Factory implements Factory<UserProviderUpdate> {
  /**
   * The four Provider fields are stored as given and are only read in get().
   */
  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<UserProviderPreferenceDao> userProviderDaoProvider;

  private final Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider;

  private final Provider<StationGroupCustomizationRepository> stationGroupCustomizationRepositoryProvider;

  public UserProviderUpdate_Factory(Provider<IProviderRegistry> providerRegistryProvider,
      Provider<UserProviderPreferenceDao> userProviderDaoProvider,
      Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider,
      Provider<StationGroupCustomizationRepository> stationGroupCustomizationRepositoryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
    this.userProviderDaoProvider = userProviderDaoProvider;
    this.providerUserSharedPreferencesProvider = providerUserSharedPreferencesProvider;
    this.stationGroupCustomizationRepositoryProvider = stationGroupCustomizationRepositoryProvider;
  }

  @Override
  public UserProviderUpdate get() {
    // The arguments are passed in constructor order: registry, DAO, shared preferences, then the
    // station group repository.
    return newInstance(providerRegistryProvider.get(), userProviderDaoProvider.get(), providerUserSharedPreferencesProvider.get(), stationGroupCustomizationRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the four Providers in a new factory without resolving any of
   * them.
   */
  public static UserProviderUpdate_Factory create(
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<UserProviderPreferenceDao> userProviderDaoProvider,
      Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider,
      Provider<StationGroupCustomizationRepository> stationGroupCustomizationRepositoryProvider) {
    return new UserProviderUpdate_Factory(providerRegistryProvider, userProviderDaoProvider, providerUserSharedPreferencesProvider, stationGroupCustomizationRepositoryProvider);
  }

  /**
   * Builds a UserProviderUpdate from dependencies that are already resolved, without going through
   * any Provider.
   */
  public static UserProviderUpdate newInstance(IProviderRegistry providerRegistry,
      UserProviderPreferenceDao userProviderDao,
      ProviderUserSharedPreferences providerUserSharedPreferences,
      StationGroupCustomizationRepository stationGroupCustomizationRepository) {
    return new UserProviderUpdate(providerRegistry, userProviderDao, providerUserSharedPreferences, stationGroupCustomizationRepository);
  }
}
