/*
 * Dagger factory that keeps one Provider for each constructor dependency of AmzGuideDownloader.
 * Each get() asks every provider for a value and builds a new downloader. Whether the dependencies
 * are shared between downloaders depends on how the providers are scoped. create wraps a set of
 * providers in a factory, while newInstance calls the constructor directly with ready-made values.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.ProgramDAO;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmzGuideDownloader_Factory implements Factory<AmzGuideDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<AmzEpgAdapter> amzAdapterProvider;

  private final Provider<AmzEpgServiceClient> epgClientProvider;

  private final Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider;

  private final Provider<ScheduleBucketDAO> scheduleBucketDAOProvider;

  private final Provider<ProgramDAO> programDAOProvider;

  private final Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider;

  private final Provider<Invalidator> invalidatorProvider;

  public AmzGuideDownloader_Factory(Provider<Context> contextProvider,
      Provider<SupportSQLiteDatabase> dbProvider, Provider<AmzEpgAdapter> amzAdapterProvider,
      Provider<AmzEpgServiceClient> epgClientProvider,
      Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider,
      Provider<ScheduleBucketDAO> scheduleBucketDAOProvider,
      Provider<ProgramDAO> programDAOProvider,
      Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider,
      Provider<Invalidator> invalidatorProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.amzAdapterProvider = amzAdapterProvider;
    this.epgClientProvider = epgClientProvider;
    this.amzGuideProgramSyncerProvider = amzGuideProgramSyncerProvider;
    this.scheduleBucketDAOProvider = scheduleBucketDAOProvider;
    this.programDAOProvider = programDAOProvider;
    this.programDetailBucketDAOProvider = programDetailBucketDAOProvider;
    this.invalidatorProvider = invalidatorProvider;
  }

  @Override
  public AmzGuideDownloader get() {
    // Providers are called in the constructor's parameter order. No instance is cached here, so
    // each call returns a new AmzGuideDownloader.
    return newInstance(contextProvider.get(), dbProvider.get(), amzAdapterProvider.get(), epgClientProvider.get(), amzGuideProgramSyncerProvider.get(), scheduleBucketDAOProvider.get(), programDAOProvider.get(), programDetailBucketDAOProvider.get(), invalidatorProvider.get());
  }

  /**
   * Only stores the providers. None of them is called until get().
   */
  public static AmzGuideDownloader_Factory create(Provider<Context> contextProvider,
      Provider<SupportSQLiteDatabase> dbProvider, Provider<AmzEpgAdapter> amzAdapterProvider,
      Provider<AmzEpgServiceClient> epgClientProvider,
      Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider,
      Provider<ScheduleBucketDAO> scheduleBucketDAOProvider,
      Provider<ProgramDAO> programDAOProvider,
      Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider,
      Provider<Invalidator> invalidatorProvider) {
    return new AmzGuideDownloader_Factory(contextProvider, dbProvider, amzAdapterProvider, epgClientProvider, amzGuideProgramSyncerProvider, scheduleBucketDAOProvider, programDAOProvider, programDetailBucketDAOProvider, invalidatorProvider);
  }

  /**
   * Builds a downloader from values the caller already holds, with no provider lookups.
   */
  public static AmzGuideDownloader newInstance(Context context, SupportSQLiteDatabase db,
      AmzEpgAdapter amzAdapter, AmzEpgServiceClient epgClient,
      AmzGuideProgramSyncer amzGuideProgramSyncer, ScheduleBucketDAO scheduleBucketDAO,
      ProgramDAO programDAO, ProgramDetailBucketDAO programDetailBucketDAO,
      Invalidator invalidator) {
    return new AmzGuideDownloader(context, db, amzAdapter, epgClient, amzGuideProgramSyncer, scheduleBucketDAO, programDAO, programDetailBucketDAO, invalidator);
  }
}
