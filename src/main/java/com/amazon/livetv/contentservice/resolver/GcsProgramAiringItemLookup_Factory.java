/*
 * Dagger factory that builds GcsProgramAiringItemLookup from providers of the database, the
 * station registry and the metric repository. Each get() call fetches one value from every
 * provider and constructs a fresh lookup through newInstance. create only wraps the providers, and
 * newInstance is the direct constructor call for when the dependencies are already available.
 */
package com.amazon.livetv.contentservice.resolver;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GcsProgramAiringItemLookup_Factory implements Factory<GcsProgramAiringItemLookup> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public GcsProgramAiringItemLookup_Factory(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.dbProvider = dbProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public GcsProgramAiringItemLookup get() {
    // Providers are read in db, station registry, metrics order to match the constructor's
    // parameters.
    return newInstance(dbProvider.get(), stationRegistryProvider.get(), metricRepositoryProvider.get());
  }

  public static GcsProgramAiringItemLookup_Factory create(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new GcsProgramAiringItemLookup_Factory(dbProvider, stationRegistryProvider, metricRepositoryProvider);
  }

  public static GcsProgramAiringItemLookup newInstance(SupportSQLiteDatabase db,
      IStationRegistry stationRegistry, MetricRepository metricRepository) {
    return new GcsProgramAiringItemLookup(db, stationRegistry, metricRepository);
  }
}
