/*
 * Dagger factory that builds a LastSelectedFilterRepositoryImpl from an injected data source and
 * time provider, passing both to its constructor in that order.
 */
package com.amazon.tv.livetv.guide.pills;

import com.amazon.livetv.contentservice.provider.TimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastSelectedFilterRepositoryImpl_Factory implements Factory<LastSelectedFilterRepositoryImpl> {
  private final Provider<LastSelectedFilterDataSource> dataSourceProvider;

  private final Provider<TimeProvider> timeProvider;

  public LastSelectedFilterRepositoryImpl_Factory(
      Provider<LastSelectedFilterDataSource> dataSourceProvider,
      Provider<TimeProvider> timeProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public LastSelectedFilterRepositoryImpl get() {
    // Both providers are resolved on every call, so each get returns a fresh repository.
    return newInstance(dataSourceProvider.get(), timeProvider.get());
  }

  public static LastSelectedFilterRepositoryImpl_Factory create(
      Provider<LastSelectedFilterDataSource> dataSourceProvider,
      Provider<TimeProvider> timeProvider) {
    return new LastSelectedFilterRepositoryImpl_Factory(dataSourceProvider, timeProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; the argument order matches the
   * repository constructor.
   */
  public static LastSelectedFilterRepositoryImpl newInstance(
      LastSelectedFilterDataSource dataSource, TimeProvider timeProvider) {
    return new LastSelectedFilterRepositoryImpl(dataSource, timeProvider);
  }
}
