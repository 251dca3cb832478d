/*
 * Builds ProgramAiringRepositoryImpl objects for Dagger's Factory contract from two stored
 * providers: one for the program airing data source and one for the stations cache. get() resolves
 * both providers and passes the results to newInstance, which calls the constructor. Each get()
 * therefore yields a new repository.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository;

import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache;
import com.amazon.livetv.livedeviceservice.datasource.ProgramAiringDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramAiringRepositoryImpl_Factory implements Factory<ProgramAiringRepositoryImpl> {
  /**
   * Queried again on every get(); the factory never keeps a resolved value itself.
   */
  private final Provider<ProgramAiringDataSource> programAiringDataSourceProvider;

  private final Provider<LiveDeviceServiceStationsCache> ldsStationsCacheProvider;

  public ProgramAiringRepositoryImpl_Factory(
      Provider<ProgramAiringDataSource> programAiringDataSourceProvider,
      Provider<LiveDeviceServiceStationsCache> ldsStationsCacheProvider) {
    this.programAiringDataSourceProvider = programAiringDataSourceProvider;
    this.ldsStationsCacheProvider = ldsStationsCacheProvider;
  }

  /**
   * Resolves the data source before the stations cache, since Java evaluates arguments left to
   * right. An exception from either provider propagates out of get(), and no repository is built.
   */
  @Override
  public ProgramAiringRepositoryImpl get() {
    return newInstance(programAiringDataSourceProvider.get(), ldsStationsCacheProvider.get());
  }

  /**
   * Wires the two providers into a factory without resolving either of them.
   */
  public static ProgramAiringRepositoryImpl_Factory create(
      Provider<ProgramAiringDataSource> programAiringDataSourceProvider,
      Provider<LiveDeviceServiceStationsCache> ldsStationsCacheProvider) {
    return new ProgramAiringRepositoryImpl_Factory(programAiringDataSourceProvider, ldsStationsCacheProvider);
  }

  /**
   * Builds a repository straight from ready dependencies, skipping the providers; get() also
   * routes through here.
   */
  public static ProgramAiringRepositoryImpl newInstance(
      ProgramAiringDataSource programAiringDataSource,
      LiveDeviceServiceStationsCache ldsStationsCache) {
    return new ProgramAiringRepositoryImpl(programAiringDataSource, ldsStationsCache);
  }
}
