/*
 * Supplies GcsBaseProgramItemLookupWithAmazonId instances to Dagger from Providers of the
 * database, the guide program syncer and the metric repository. get() resolves all three Providers
 * on each call and passes them to newInstance in constructor order. create() only wraps the
 * Providers. The lookup class also has an @Inject constructor, and this factory calls that same
 * constructor.
 */
package com.amazon.livetv.contentservice.resolver;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcsBaseProgramItemLookupWithAmazonId_Factory implements Factory<GcsBaseProgramItemLookupWithAmazonId> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<AmzGuideProgramSyncer> guideProgramSyncerProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public GcsBaseProgramItemLookupWithAmazonId_Factory(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<AmzGuideProgramSyncer> guideProgramSyncerProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.dbProvider = dbProvider;
    this.guideProgramSyncerProvider = guideProgramSyncerProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public GcsBaseProgramItemLookupWithAmazonId get() {
    return newInstance(dbProvider.get(), guideProgramSyncerProvider.get(), metricRepositoryProvider.get());
  }

  public static GcsBaseProgramItemLookupWithAmazonId_Factory create(
      Provider<SupportSQLiteDatabase> dbProvider,
      Provider<AmzGuideProgramSyncer> guideProgramSyncerProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    return new GcsBaseProgramItemLookupWithAmazonId_Factory(dbProvider, guideProgramSyncerProvider, metricRepositoryProvider);
  }

  /**
   * The syncer argument is what the lookup uses to download a program when the local program table
   * has no valid row for the requested id.
   */
  public static GcsBaseProgramItemLookupWithAmazonId newInstance(SupportSQLiteDatabase db,
      AmzGuideProgramSyncer amzGuideProgramSyncer, MetricRepository metricRepository) {
    return new GcsBaseProgramItemLookupWithAmazonId(db, amzGuideProgramSyncer, metricRepository);
  }
}
