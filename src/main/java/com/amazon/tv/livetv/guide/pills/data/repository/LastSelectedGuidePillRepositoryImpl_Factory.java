/*
 * Supplies LastSelectedGuidePillRepositoryImpl objects to Dagger, combining a pill data source and
 * a time provider. Both are held as Providers and read only when get is called, and newInstance
 * lets callers build a repository from values they already hold.
 */
package com.amazon.tv.livetv.guide.pills.data.repository;

import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.tv.livetv.guide.pills.data.datasource.LastSelectedGuidePillDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastSelectedGuidePillRepositoryImpl_Factory implements Factory<LastSelectedGuidePillRepositoryImpl> {
  private final Provider<LastSelectedGuidePillDataSource> dataSourceProvider;

  private final Provider<TimeProvider> timeProvider;

  public LastSelectedGuidePillRepositoryImpl_Factory(
      Provider<LastSelectedGuidePillDataSource> dataSourceProvider,
      Provider<TimeProvider> timeProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public LastSelectedGuidePillRepositoryImpl get() {
    // Resolves the data source first and the time provider second, passing them to the constructor
    // in that order; each call builds a new repository.
    return newInstance(dataSourceProvider.get(), timeProvider.get());
  }

  /**
   * Static entry point that takes the same two providers as the public constructor.
   */
  public static LastSelectedGuidePillRepositoryImpl_Factory create(
      Provider<LastSelectedGuidePillDataSource> dataSourceProvider,
      Provider<TimeProvider> timeProvider) {
    return new LastSelectedGuidePillRepositoryImpl_Factory(dataSourceProvider, timeProvider);
  }

  public static LastSelectedGuidePillRepositoryImpl newInstance(
      LastSelectedGuidePillDataSource dataSource, TimeProvider timeProvider) {
    return new LastSelectedGuidePillRepositoryImpl(dataSource, timeProvider);
  }
}
