/*
 * Assembles a LiveTvSourcesWriteBackRepository from four dependencies: a coroutine scope, a
 * coroutine dispatcher, a sources data adapter and a sources invalidator. Each dependency is held
 * as a provider and is resolved only when get() runs. get() forwards the four resolved values to
 * newInstance, which calls the repository constructor directly. Each get() therefore builds a
 * separate repository, and the factory itself keeps nothing beyond the four providers.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data;

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapter;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidator;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class LiveTvSourcesWriteBackRepository_Factory implements Factory<LiveTvSourcesWriteBackRepository> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<LiveTvSourcesDataAdapter> liveTvSourcesDataSourceProvider;

  private final Provider<LiveTvSourcesInvalidator> liveTvSourcesInvalidatorProvider;

  public LiveTvSourcesWriteBackRepository_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LiveTvSourcesDataAdapter> liveTvSourcesDataSourceProvider,
      Provider<LiveTvSourcesInvalidator> liveTvSourcesInvalidatorProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.liveTvSourcesDataSourceProvider = liveTvSourcesDataSourceProvider;
    this.liveTvSourcesInvalidatorProvider = liveTvSourcesInvalidatorProvider;
  }

  @Override
  public LiveTvSourcesWriteBackRepository get() {
    // Providers are read in constructor-parameter order: scope, dispatcher, adapter, then
    // invalidator. If the repository constructor changes, this call, newInstance and create() must
    // all change with it.
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), liveTvSourcesDataSourceProvider.get(), liveTvSourcesInvalidatorProvider.get());
  }

  public static LiveTvSourcesWriteBackRepository_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LiveTvSourcesDataAdapter> liveTvSourcesDataSourceProvider,
      Provider<LiveTvSourcesInvalidator> liveTvSourcesInvalidatorProvider) {
    return new LiveTvSourcesWriteBackRepository_Factory(scopeProvider, dispatcherProvider, liveTvSourcesDataSourceProvider, liveTvSourcesInvalidatorProvider);
  }

  /**
   * This is static so that code already holding the four dependencies can build a repository
   * without wrapping them in providers.
   */
  public static LiveTvSourcesWriteBackRepository newInstance(CoroutineScope scope,
      CoroutineDispatcher dispatcher, LiveTvSourcesDataAdapter liveTvSourcesDataSource,
      LiveTvSourcesInvalidator liveTvSourcesInvalidator) {
    return new LiveTvSourcesWriteBackRepository(scope, dispatcher, liveTvSourcesDataSource, liveTvSourcesInvalidator);
  }
}
