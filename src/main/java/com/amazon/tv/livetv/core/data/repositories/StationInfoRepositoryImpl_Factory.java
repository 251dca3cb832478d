/*
 * Builds StationInfoRepositoryImpl instances for Dagger from two providers, one for the station
 * data source and one for the station info cache data source. create stores both providers. Each
 * get call takes one value from each provider and passes them, in that order, to newInstance,
 * which calls the repository constructor directly.
 */
package com.amazon.tv.livetv.core.data.repositories;

import com.amazon.tv.livetv.core.data.sources.StationDataSource;
import com.amazon.tv.livetv.core.data.sources.StationInfoCacheDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationInfoRepositoryImpl_Factory implements Factory<StationInfoRepositoryImpl> {
  private final Provider<StationDataSource> stationInfoDataSourceProvider;

  private final Provider<StationInfoCacheDataSource> stationInfoCacheDataSourceProvider;

  public StationInfoRepositoryImpl_Factory(
      Provider<StationDataSource> stationInfoDataSourceProvider,
      Provider<StationInfoCacheDataSource> stationInfoCacheDataSourceProvider) {
    this.stationInfoDataSourceProvider = stationInfoDataSourceProvider;
    this.stationInfoCacheDataSourceProvider = stationInfoCacheDataSourceProvider;
  }

  @Override
  public StationInfoRepositoryImpl get() {
    // A new repository is built on every call, and whether the two sources are shared depends only
    // on what their providers return.
    return newInstance(stationInfoDataSourceProvider.get(), stationInfoCacheDataSourceProvider.get());
  }

  public static StationInfoRepositoryImpl_Factory create(
      Provider<StationDataSource> stationInfoDataSourceProvider,
      Provider<StationInfoCacheDataSource> stationInfoCacheDataSourceProvider) {
    return new StationInfoRepositoryImpl_Factory(stationInfoDataSourceProvider, stationInfoCacheDataSourceProvider);
  }

  /**
   * This can be used without providers when the caller already holds both sources.
   */
  public static StationInfoRepositoryImpl newInstance(StationDataSource stationInfoDataSource,
      StationInfoCacheDataSource stationInfoCacheDataSource) {
    return new StationInfoRepositoryImpl(stationInfoDataSource, stationInfoCacheDataSource);
  }
}
