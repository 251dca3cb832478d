/*
 * Dagger factory that builds an AmbientProgramAiringsRepositoryImpl from three providers: the
 * ambient station repository, the ambient program lineup repository and the provider registry. The
 * providers are stored at construction and queried only inside get, so dependencies are resolved
 * when an instance is requested.
 */
package com.amazon.livetv.contentservice.ambient;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbientProgramAiringsRepositoryImpl_Factory implements Factory<AmbientProgramAiringsRepositoryImpl> {
  private final Provider<AmbientStationRepository> stationRepositoryProvider;

  private final Provider<AmbientProgramLineupRepository> lineupRepositoryProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  public AmbientProgramAiringsRepositoryImpl_Factory(Provider<AmbientStationRepository> stationRepositoryProvider, Provider<AmbientProgramLineupRepository> lineupRepositoryProvider, Provider<IProviderRegistry> providerRegistryProvider) {
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.lineupRepositoryProvider = lineupRepositoryProvider;
    this.providerRegistryProvider = providerRegistryProvider;
  }

  @Override
  public AmbientProgramAiringsRepositoryImpl get() {
    // Each get asks all three providers in constructor order and makes a new repository; the
    // factory keeps no instance of its own.
    return newInstance(stationRepositoryProvider.get(), lineupRepositoryProvider.get(), providerRegistryProvider.get());
  }

  public static AmbientProgramAiringsRepositoryImpl_Factory create(Provider<AmbientStationRepository> stationRepositoryProvider, Provider<AmbientProgramLineupRepository> lineupRepositoryProvider, Provider<IProviderRegistry> providerRegistryProvider) {
    return new AmbientProgramAiringsRepositoryImpl_Factory(stationRepositoryProvider, lineupRepositoryProvider, providerRegistryProvider);
  }

  /**
   * Takes the dependencies directly, to build the repository without providers, in the same
   * argument order as the constructor.
   */
  public static AmbientProgramAiringsRepositoryImpl newInstance(AmbientStationRepository stationRepository, AmbientProgramLineupRepository lineupRepository, IProviderRegistry providerRegistry) {
    return new AmbientProgramAiringsRepositoryImpl(stationRepository, lineupRepository, providerRegistry);
  }
}
