/*
 * Builds GcsProgramLineupLookup objects for dependency injection. The constructor stores seven
 * providers, and each get() call pulls one value from every provider and passes them, in
 * constructor order, to a new GcsProgramLineupLookup. The static create method wraps providers
 * into a factory, while newInstance skips the providers and builds straight from ready values.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class GcsProgramLineupLookup_Factory implements Factory<GcsProgramLineupLookup> {
  /**
   * Providers are held rather than their values, so each dependency is obtained only when get()
   * runs, not when the factory is built.
   */
  private final Provider<ProgramSearch> programSearchProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<AmzEpgServiceClient> epgServiceClientProvider;

  private final Provider<ProgramManager> programManagerProvider;

  /**
   * Argument order matches the GcsProgramLineupLookup constructor parameters. No provider is
   * checked for null here, so a null one only fails when get() calls it.
   */
  public GcsProgramLineupLookup_Factory(Provider<ProgramSearch> programSearchProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<AmzEpgServiceClient> epgServiceClientProvider,
      Provider<ProgramManager> programManagerProvider) {
    this.programSearchProvider = programSearchProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.programDetailBucketDAOProvider = programDetailBucketDAOProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.epgServiceClientProvider = epgServiceClientProvider;
    this.programManagerProvider = programManagerProvider;
  }

  @Override
  public GcsProgramLineupLookup get() {
    return newInstance(
        programSearchProvider.get(),
        providerRegistryProvider.get(),
        stationRegistryProvider.get(),
        programDetailBucketDAOProvider.get(),
        executorServiceProvider.get(),
        epgServiceClientProvider.get(),
        programManagerProvider.get());
  }

  public static GcsProgramLineupLookup_Factory create(
      Provider<ProgramSearch> programSearchProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<AmzEpgServiceClient> epgServiceClientProvider,
      Provider<ProgramManager> programManagerProvider) {
    return new GcsProgramLineupLookup_Factory(
        programSearchProvider,
        providerRegistryProvider,
        stationRegistryProvider,
        programDetailBucketDAOProvider,
        executorServiceProvider,
        epgServiceClientProvider,
        programManagerProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the lookup without providers; get() also
   * goes through here, so both paths share one constructor call.
   */
  public static GcsProgramLineupLookup newInstance(ProgramSearch programSearch,
      IProviderRegistry providerRegistry, IStationRegistry stationRegistry,
      ProgramDetailBucketDAO programDetailBucketDAO, ExecutorService executorService,
      AmzEpgServiceClient epgServiceClient, ProgramManager programManager) {
    return new GcsProgramLineupLookup(programSearch, providerRegistry, stationRegistry,
        programDetailBucketDAO, executorService, epgServiceClient, programManager);
  }
}
