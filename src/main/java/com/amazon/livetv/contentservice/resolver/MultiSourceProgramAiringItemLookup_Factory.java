/*
 * Builds MultiSourceProgramAiringItemLookup objects for injection. The factory keeps five
 * providers and, on each get() call, resolves them in constructor order into a new lookup. create
 * wraps the providers into a factory, and newInstance builds a lookup straight from ready values.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.ContentResolver;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSourceProgramAiringItemLookup_Factory implements Factory<MultiSourceProgramAiringItemLookup> {
  /**
   * Providers, not values, are stored, so the ContentResolver, the database and the other
   * dependencies are obtained only when get() runs.
   */
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<TifProgramAiringDatabaseModel> tifProgramAiringDatabaseModelProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public MultiSourceProgramAiringItemLookup_Factory(
      Provider<ContentResolver> contentResolverProvider,
      Provider<SupportSQLiteDatabase> dbProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<TifProgramAiringDatabaseModel> tifProgramAiringDatabaseModelProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.dbProvider = dbProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.tifProgramAiringDatabaseModelProvider = tifProgramAiringDatabaseModelProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public MultiSourceProgramAiringItemLookup get() {
    return newInstance(
        contentResolverProvider.get(),
        dbProvider.get(),
        stationRegistryProvider.get(),
        tifProgramAiringDatabaseModelProvider.get(),
        metricRepositoryProvider.get());
  }

  /**
   * Adds no checks or caching; the returned factory calls the providers afresh on every get().
   */
  public static MultiSourceProgramAiringItemLookup_Factory create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<SupportSQLiteDatabase> dbProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<TifProgramAiringDatabaseModel> tifProgramAiringDatabaseModelProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new MultiSourceProgramAiringItemLookup_Factory(contentResolverProvider, dbProvider, stationRegistryProvider, tifProgramAiringDatabaseModelProvider, metricRepositoryProvider);
  }

  /**
   * Passes the values straight to the lookup constructor. get() uses this method too, so
   * construction happens in one place.
   */
  public static MultiSourceProgramAiringItemLookup newInstance(ContentResolver contentResolver,
      SupportSQLiteDatabase db, IStationRegistry stationRegistry,
      TifProgramAiringDatabaseModel tifProgramAiringDatabaseModel,
      MetricRepository metricRepository) {
    return new MultiSourceProgramAiringItemLookup(contentResolver, db, stationRegistry, tifProgramAiringDatabaseModel, metricRepository);
  }
}
