/*
 * Dependency-injection factory for ProviderStationSort. It keeps four providers: the invalidator,
 * the provider registry, the user preference DAO and the station group customization repository.
 * get() resolves all four and builds a new resolver through newInstance. create wraps the
 * providers, and newInstance builds the resolver directly from ready values. Since it lives in the
 * same package, it can reach ProviderStationSort's package-private constructor.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ProviderStationSort_Factory implements Factory<ProviderStationSort> {
  /**
   * The providers are stored unresolved and are read only when get() runs.
   */
  private final Provider<Invalidator> invalidatorProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<UserProviderPreferenceDao> userProviderDaoProvider;

  private final Provider<StationGroupCustomizationRepository> stationGroupCustomizationRepositoryProvider;

  public ProviderStationSort_Factory(Provider<Invalidator> invalidatorProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<UserProviderPreferenceDao> userProviderDaoProvider,
      Provider<StationGroupCustomizationRepository> stationGroupCustomizationRepositoryProvider) {
    this.invalidatorProvider = invalidatorProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.userProviderDaoProvider = userProviderDaoProvider;
    this.stationGroupCustomizationRepositoryProvider = stationGroupCustomizationRepositoryProvider;
  }

  /**
   * Each call resolves all four providers and builds a new ProviderStationSort, so the
   * dependencies are shared only if their providers return the same instances.
   */
  @Override
  public ProviderStationSort get() {
    return newInstance(invalidatorProvider.get(), providerRegistryProvider.get(), userProviderDaoProvider.get(), stationGroupCustomizationRepositoryProvider.get());
  }

  public static ProviderStationSort_Factory create(Provider<Invalidator> invalidatorProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<UserProviderPreferenceDao> userProviderDaoProvider,
      Provider<StationGroupCustomizationRepository> stationGroupCustomizationRepositoryProvider) {
    return new ProviderStationSort_Factory(invalidatorProvider, providerRegistryProvider, userProviderDaoProvider, stationGroupCustomizationRepositoryProvider);
  }

  /**
   * The argument order must match the ProviderStationSort constructor: invalidator, registry,
   * preference DAO, then customization repository.
   */
  public static ProviderStationSort newInstance(Invalidator invalidator,
      IProviderRegistry providerRegistry, UserProviderPreferenceDao providerPreferenceDao,
      StationGroupCustomizationRepository stationGroupCustomizationRepository) {
    return new ProviderStationSort(invalidator, providerRegistry, providerPreferenceDao, stationGroupCustomizationRepository);
  }
}
