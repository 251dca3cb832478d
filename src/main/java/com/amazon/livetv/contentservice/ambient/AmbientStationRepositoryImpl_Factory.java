/*
 * Supplies AmbientStationRepositoryImpl instances to Dagger by combining an IO dispatcher, the
 * now-row station sorting use case and the profile registry. create() only wraps the three
 * providers. get() resolves each one at call time and hands the results to newInstance(), which
 * calls the constructor directly, so every call yields a new repository.
 */
package com.amazon.livetv.contentservice.ambient;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AmbientStationRepositoryImpl_Factory implements Factory<AmbientStationRepositoryImpl> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  public AmbientStationRepositoryImpl_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider, Provider<ProfileRegistry> profileRegistryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.sortOnNowRowStationUseCaseProvider = sortOnNowRowStationUseCaseProvider;
    this.profileRegistryProvider = profileRegistryProvider;
  }

  @Override
  public AmbientStationRepositoryImpl get() {
    // Each provider is asked again on every call, so an unscoped dependency gives each repository
    // its own instance. The values are passed in the order of the repository constructor's
    // parameters.
    return newInstance(ioDispatcherProvider.get(), sortOnNowRowStationUseCaseProvider.get(), profileRegistryProvider.get());
  }

  public static AmbientStationRepositoryImpl_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider, Provider<ProfileRegistry> profileRegistryProvider) {
    return new AmbientStationRepositoryImpl_Factory(ioDispatcherProvider, sortOnNowRowStationUseCaseProvider, profileRegistryProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold the three dependencies.
   */
  public static AmbientStationRepositoryImpl newInstance(CoroutineDispatcher ioDispatcher, SortOnNowRowStationUseCase sortOnNowRowStationUseCase, ProfileRegistry profileRegistry) {
    return new AmbientStationRepositoryImpl(ioDispatcher, sortOnNowRowStationUseCase, profileRegistry);
  }
}
