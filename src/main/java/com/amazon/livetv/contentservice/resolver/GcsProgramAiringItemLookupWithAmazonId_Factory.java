/*
 * Dagger factory that builds GcsProgramAiringItemLookupWithAmazonId from three providers: the
 * database, the guide program syncer and the metric repository. get() asks each provider for a
 * value on every call and passes them to newInstance, so each call constructs a new lookup, which
 * also builds its join query string anew. create only wraps the providers in a factory, and
 * newInstance calls the constructor directly when the dependencies are already at hand.
 */
package com.amazon.livetv.contentservice.resolver;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GcsProgramAiringItemLookupWithAmazonId_Factory implements Factory<GcsProgramAiringItemLookupWithAmazonId> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public GcsProgramAiringItemLookupWithAmazonId_Factory(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.dbProvider = dbProvider;
    this.amzGuideProgramSyncerProvider = amzGuideProgramSyncerProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public GcsProgramAiringItemLookupWithAmazonId get() {
    // Provider values go to the constructor in db, syncer, metrics order, matching its parameter
    // list.
    return newInstance(dbProvider.get(), amzGuideProgramSyncerProvider.get(), metricRepositoryProvider.get());
  }

  public static GcsProgramAiringItemLookupWithAmazonId_Factory create(
      Provider<SupportSQLiteDatabase> dbProvider,
      Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new GcsProgramAiringItemLookupWithAmazonId_Factory(dbProvider, amzGuideProgramSyncerProvider, metricRepositoryProvider);
  }

  public static GcsProgramAiringItemLookupWithAmazonId newInstance(SupportSQLiteDatabase db,
      AmzGuideProgramSyncer amzGuideProgramSyncer, MetricRepository metricRepository) {
    return new GcsProgramAiringItemLookupWithAmazonId(db, amzGuideProgramSyncer, metricRepository);
  }
}
