/*
 * Creates AmbientSyncUseCase for Dagger from five dependencies: a coroutine scope, an IO
 * dispatcher, the program-airings repository, the data-store data source and a time provider. The
 * providers are captured when create() runs and are resolved only inside get(), so building the
 * factory triggers no dependency work. Each get() passes the freshly resolved values straight to
 * the use case constructor through newInstance(), yielding a new use case every time.
 */
package com.amazon.livetv.contentservice.ambient;

import com.amazon.livetv.contentservice.provider.TimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class AmbientSyncUseCase_Factory implements Factory<AmbientSyncUseCase> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AmbientProgramAiringsRepository> programAiringsRepositoryProvider;

  private final Provider<AmbientDataStoreDataSource> dataStoreDataSourceProvider;

  private final Provider<TimeProvider> timeProviderProvider;

  public AmbientSyncUseCase_Factory(Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<AmbientProgramAiringsRepository> programAiringsRepositoryProvider, Provider<AmbientDataStoreDataSource> dataStoreDataSourceProvider, Provider<TimeProvider> timeProviderProvider) {
    this.scopeProvider = scopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.programAiringsRepositoryProvider = programAiringsRepositoryProvider;
    this.dataStoreDataSourceProvider = dataStoreDataSourceProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public AmbientSyncUseCase get() {
    // All five providers are resolved in the constructor's parameter order before the use case is
    // built. If any provider throws, no use case is created.
    return newInstance(scopeProvider.get(), ioDispatcherProvider.get(), programAiringsRepositoryProvider.get(), dataStoreDataSourceProvider.get(), timeProviderProvider.get());
  }

  public static AmbientSyncUseCase_Factory create(Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<AmbientProgramAiringsRepository> programAiringsRepositoryProvider, Provider<AmbientDataStoreDataSource> dataStoreDataSourceProvider, Provider<TimeProvider> timeProviderProvider) {
    return new AmbientSyncUseCase_Factory(scopeProvider, ioDispatcherProvider, programAiringsRepositoryProvider, dataStoreDataSourceProvider, timeProviderProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold the dependencies can build the use
   * case without a graph.
   */
  public static AmbientSyncUseCase newInstance(CoroutineScope scope, CoroutineDispatcher ioDispatcher, AmbientProgramAiringsRepository programAiringsRepository, AmbientDataStoreDataSource dataStoreDataSource, TimeProvider timeProvider) {
    return new AmbientSyncUseCase(scope, ioDispatcher, programAiringsRepository, dataStoreDataSource, timeProvider);
  }
}
