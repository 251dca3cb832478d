/*
 * Dagger Factory for AmzGuideProgramSyncer. It holds one Provider for each constructor dependency,
 * and every get() pulls a value from each provider and builds a new syncer through newInstance.
 * The static create wraps a set of providers into a factory, and newInstance builds a syncer
 * directly from concrete dependencies.
 */
package com.amazon.livetv.contentservice.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.tv.livetv.config.ConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmzGuideProgramSyncer_Factory implements Factory<AmzGuideProgramSyncer> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<AmzEpgAdapter> amzAdapterProvider;

  private final Provider<AmzEpgServiceClient> epgClientProvider;

  private final Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  public AmzGuideProgramSyncer_Factory(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<AmzEpgAdapter> amzAdapterProvider,
      Provider<AmzEpgServiceClient> epgClientProvider,
      Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider) {
    this.dbProvider = dbProvider;
    this.amzAdapterProvider = amzAdapterProvider;
    this.epgClientProvider = epgClientProvider;
    this.programDetailBucketDAOProvider = programDetailBucketDAOProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
  }

  @Override
  public AmzGuideProgramSyncer get() {
    // The providers are queried in constructor-argument order, and each call builds a new syncer,
    // since nothing is cached in this factory.
    return newInstance(dbProvider.get(), amzAdapterProvider.get(), epgClientProvider.get(), programDetailBucketDAOProvider.get(), configurationManagerProvider.get(), ldsEnablementUseCaseProvider.get());
  }

  /**
   * Stores the given providers without calling them; no dependency is resolved until get() runs.
   */
  public static AmzGuideProgramSyncer_Factory create(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<AmzEpgAdapter> amzAdapterProvider,
      Provider<AmzEpgServiceClient> epgClientProvider,
      Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider) {
    return new AmzGuideProgramSyncer_Factory(dbProvider, amzAdapterProvider, epgClientProvider, programDetailBucketDAOProvider, configurationManagerProvider, ldsEnablementUseCaseProvider);
  }

  /**
   * The single place where the package-private constructor is called, which lets code outside the
   * class build a syncer with explicit dependencies.
   */
  public static AmzGuideProgramSyncer newInstance(SupportSQLiteDatabase db,
      AmzEpgAdapter amzEpgAdapter, AmzEpgServiceClient amzEpgServiceClient,
      ProgramDetailBucketDAO programDetailBucketDAO, ConfigurationManager configurationManager,
      LDSEnablementUseCase ldsEnablementUseCase) {
    return new AmzGuideProgramSyncer(db, amzEpgAdapter, amzEpgServiceClient, programDetailBucketDAO, configurationManager, ldsEnablementUseCase);
  }
}
