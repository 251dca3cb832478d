/*
 * Dagger factory that builds a SimplifiedCxCardUriUseCase from a SimplifiedCxRepository and a
 * SimplifiedCxCardUriBuilder. create() stores the two providers, and get() resolves both and
 * passes them, repository first, to newInstance, which only calls the constructor.
 */
package com.amazon.tv.livetv.cardmanagement.usecase;

import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardUriBuilder;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimplifiedCxCardUriUseCase_Factory implements Factory<SimplifiedCxCardUriUseCase> {
  private final Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider;

  private final Provider<SimplifiedCxCardUriBuilder> simplifiedCxCardUriBuilderProvider;

  public SimplifiedCxCardUriUseCase_Factory(Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider, Provider<SimplifiedCxCardUriBuilder> simplifiedCxCardUriBuilderProvider) {
    this.simplifiedCxRepositoryProvider = simplifiedCxRepositoryProvider;
    this.simplifiedCxCardUriBuilderProvider = simplifiedCxCardUriBuilderProvider;
  }

  @Override
  public SimplifiedCxCardUriUseCase get() {
    // Both providers are asked again on each call, so each use case made here is a new object;
    // whether the repository and builder are shared depends on how those providers are scoped.
    return newInstance(simplifiedCxRepositoryProvider.get(), simplifiedCxCardUriBuilderProvider.get());
  }

  public static SimplifiedCxCardUriUseCase_Factory create(Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider, Provider<SimplifiedCxCardUriBuilder> simplifiedCxCardUriBuilderProvider) {
    return new SimplifiedCxCardUriUseCase_Factory(simplifiedCxRepositoryProvider, simplifiedCxCardUriBuilderProvider);
  }

  /**
   * Usable directly with ready values; it adds no null checks.
   */
  public static SimplifiedCxCardUriUseCase newInstance(SimplifiedCxRepository simplifiedCxRepository, SimplifiedCxCardUriBuilder simplifiedCxCardUriBuilder) {
    return new SimplifiedCxCardUriUseCase(simplifiedCxRepository, simplifiedCxCardUriBuilder);
  }
}
