/*
 * Builds AmbientProgramLineupRepositoryImpl for Dagger by taking a hub and an IO dispatcher from
 * their providers and passing them to the constructor. Each get() asks both providers again and
 * constructs a new repository, so this factory never reuses an earlier instance.
 */
package com.amazon.livetv.contentservice.ambient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AmbientProgramLineupRepositoryImpl_Factory implements Factory<AmbientProgramLineupRepositoryImpl> {
  private final Provider<AmbientHub> hubProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AmbientProgramLineupRepositoryImpl_Factory(Provider<AmbientHub> hubProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.hubProvider = hubProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AmbientProgramLineupRepositoryImpl get() {
    // The providers are resolved in the constructor's parameter order, hub first and dispatcher
    // second, before any repository exists.
    return newInstance(hubProvider.get(), ioDispatcherProvider.get());
  }

  public static AmbientProgramLineupRepositoryImpl_Factory create(Provider<AmbientHub> hubProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AmbientProgramLineupRepositoryImpl_Factory(hubProvider, ioDispatcherProvider);
  }

  public static AmbientProgramLineupRepositoryImpl newInstance(AmbientHub hub, CoroutineDispatcher ioDispatcher) {
    return new AmbientProgramLineupRepositoryImpl(hub, ioDispatcher);
  }
}
