/*
 * Implements Dagger's Factory for CheckCDAStateUseCaseImpl, building a new instance on every
 * get(). The profile registry, invalidator, card data source and sort use case are each passed as
 * a dagger Lazy made with DoubleCheck.lazy. Each of those is fetched from its provider only on
 * first use and then cached inside that Lazy. The coroutine scope and dispatcher are taken from
 * their providers immediately. create() and newInstance() are static helpers, one wrapping
 * providers and one taking resolved values.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase;
import com.amazon.tv.livetv.cardmanagement.datasource.ExistingCardDataSource;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"CyclomaticComplexMethodRule", "CyclomaticComplexMethod", "LongParameterList", "LongParameterListRule"})
public final class CheckCDAStateUseCaseImpl_Factory implements Factory<CheckCDAStateUseCaseImpl> {
  // Providers are stored unresolved; nothing is fetched until get() runs.
  private final Provider<ProfileRegistry> profileRegistryLazyProvider;

  private final Provider<Invalidator> invalidatorLazyProvider;

  private final Provider<ExistingCardDataSource> existingCardDataSourceProvider;

  private final Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckCDAStateUseCaseImpl_Factory(
      Provider<ProfileRegistry> profileRegistryLazyProvider,
      Provider<Invalidator> invalidatorLazyProvider,
      Provider<ExistingCardDataSource> existingCardDataSourceProvider,
      Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRegistryLazyProvider = profileRegistryLazyProvider;
    this.invalidatorLazyProvider = invalidatorLazyProvider;
    this.existingCardDataSourceProvider = existingCardDataSourceProvider;
    this.sortOnNowRowStationUseCaseProvider = sortOnNowRowStationUseCaseProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckCDAStateUseCaseImpl get() {
    // Fresh Lazy wrappers are made on each call, so two instances never share a wrapper's cached
    // value. They may still share an object if a provider itself returns a shared one.
    return newInstance(DoubleCheck.lazy(profileRegistryLazyProvider), DoubleCheck.lazy(invalidatorLazyProvider), DoubleCheck.lazy(existingCardDataSourceProvider), DoubleCheck.lazy(sortOnNowRowStationUseCaseProvider), scopeProvider.get(), dispatcherProvider.get());
  }

  // Static entry point that only stores the six providers.
  public static CheckCDAStateUseCaseImpl_Factory create(
      Provider<ProfileRegistry> profileRegistryLazyProvider,
      Provider<Invalidator> invalidatorLazyProvider,
      Provider<ExistingCardDataSource> existingCardDataSourceProvider,
      Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider,
      Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckCDAStateUseCaseImpl_Factory(profileRegistryLazyProvider, invalidatorLazyProvider, existingCardDataSourceProvider, sortOnNowRowStationUseCaseProvider, scopeProvider, dispatcherProvider);
  }

  // Takes Lazy handles for four dependencies and direct values for the scope and dispatcher,
  // matching the implementation's constructor.
  public static CheckCDAStateUseCaseImpl newInstance(
      Lazy<ProfileRegistry> profileRegistryLazy, Lazy<Invalidator> invalidatorLazy,
      Lazy<ExistingCardDataSource> existingCardDataSource,
      Lazy<SortOnNowRowStationUseCase> sortOnNowRowStationUseCase, CoroutineScope scope,
      CoroutineDispatcher dispatcher) {
    return new CheckCDAStateUseCaseImpl(profileRegistryLazy, invalidatorLazy, existingCardDataSource, sortOnNowRowStationUseCase, scope, dispatcher);
  }
}
