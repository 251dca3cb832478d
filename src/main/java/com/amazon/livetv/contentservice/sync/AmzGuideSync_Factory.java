/*
 * Dagger factory that builds an AmzGuideSync from sixteen collaborators: the guide downloader and
 * program syncer, station registry, prefetch dates, an executor, four DAOs, an invalidator, the
 * Android context, a batch schedule fetcher, the account manager and three use cases. create wraps
 * the providers in a factory. get resolves every provider in turn and hands the results to
 * newInstance, which calls the AmzGuideSync constructor with them in the same order. The factory
 * keeps no state beyond its providers, so get can be called repeatedly and builds a new instance
 * each time.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import com.amazon.livetv.contentservice.db.EventDAO;
import com.amazon.livetv.contentservice.db.ProgramDAO;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.tv.livetv.account.AccountManager;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Each field holds a provider rather than the dependency itself, so nothing is resolved until get
 * runs.
 */
public final class AmzGuideSync_Factory implements Factory<AmzGuideSync> {
  private final Provider<AmzGuideDownloader> guideDownloaderProvider;

  private final Provider<AmzGuideProgramSyncer> guideProgramSyncerProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<GuidePrefetchDatesProvider> guidePrefetchDatesProviderProvider;

  /**
   * The executor is passed on to AmzGuideSync as received; this factory neither creates it nor
   * shuts it down.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<ScheduleBucketDAO> scheduleBucketDAOProvider;

  private final Provider<ProgramDAO> programDAOProvider;

  private final Provider<Invalidator> invalidatorProvider;

  /**
   * Which Context is supplied is decided by the provider bound here, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BatchScheduleFetcher> batchScheduleFetcherProvider;

  private final Provider<EventDAO> eventDAOProvider;

  private final Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<SkipGuideSyncUseCase> skipGuideSyncUseCaseProvider;

  private final Provider<SmartPrefetchStationSyncUseCase> smartPrefetchStationSyncUseCaseProvider;

  /**
   * The constructor only stores references and checks none of them. A null provider therefore
   * surfaces as a NullPointerException only when get is called.
   */
  public AmzGuideSync_Factory(Provider<AmzGuideDownloader> guideDownloaderProvider, Provider<AmzGuideProgramSyncer> guideProgramSyncerProvider, Provider<IStationRegistry> stationRegistryProvider, Provider<GuidePrefetchDatesProvider> guidePrefetchDatesProviderProvider, Provider<ExecutorService> executorServiceProvider, Provider<ScheduleBucketDAO> scheduleBucketDAOProvider, Provider<ProgramDAO> programDAOProvider, Provider<Invalidator> invalidatorProvider, Provider<Context> contextProvider, Provider<BatchScheduleFetcher> batchScheduleFetcherProvider, Provider<EventDAO> eventDAOProvider, Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider, Provider<AccountManager> accountManagerProvider, Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider, Provider<SkipGuideSyncUseCase> skipGuideSyncUseCaseProvider, Provider<SmartPrefetchStationSyncUseCase> smartPrefetchStationSyncUseCaseProvider) {
    this.guideDownloaderProvider = guideDownloaderProvider;
    this.guideProgramSyncerProvider = guideProgramSyncerProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.guidePrefetchDatesProviderProvider = guidePrefetchDatesProviderProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.scheduleBucketDAOProvider = scheduleBucketDAOProvider;
    this.programDAOProvider = programDAOProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.contextProvider = contextProvider;
    this.batchScheduleFetcherProvider = batchScheduleFetcherProvider;
    this.eventDAOProvider = eventDAOProvider;
    this.programDetailBucketDAOProvider = programDetailBucketDAOProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.skipGuideSyncUseCaseProvider = skipGuideSyncUseCaseProvider;
    this.smartPrefetchStationSyncUseCaseProvider = smartPrefetchStationSyncUseCaseProvider;
  }

  @Override
  public AmzGuideSync get() {
    // Java evaluates arguments left to right, so providers are resolved in parameter order. A
    // provider that throws aborts construction before any later provider is asked.
    return newInstance(guideDownloaderProvider.get(), guideProgramSyncerProvider.get(), stationRegistryProvider.get(), guidePrefetchDatesProviderProvider.get(), executorServiceProvider.get(), scheduleBucketDAOProvider.get(), programDAOProvider.get(), invalidatorProvider.get(), contextProvider.get(), batchScheduleFetcherProvider.get(), eventDAOProvider.get(), programDetailBucketDAOProvider.get(), accountManagerProvider.get(), ldsEnablementUseCaseProvider.get(), skipGuideSyncUseCaseProvider.get(), smartPrefetchStationSyncUseCaseProvider.get());
  }

  /**
   * Returns a new factory over the same sixteen providers, with no caching added.
   */
  public static AmzGuideSync_Factory create(Provider<AmzGuideDownloader> guideDownloaderProvider, Provider<AmzGuideProgramSyncer> guideProgramSyncerProvider, Provider<IStationRegistry> stationRegistryProvider, Provider<GuidePrefetchDatesProvider> guidePrefetchDatesProviderProvider, Provider<ExecutorService> executorServiceProvider, Provider<ScheduleBucketDAO> scheduleBucketDAOProvider, Provider<ProgramDAO> programDAOProvider, Provider<Invalidator> invalidatorProvider, Provider<Context> contextProvider, Provider<BatchScheduleFetcher> batchScheduleFetcherProvider, Provider<EventDAO> eventDAOProvider, Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider, Provider<AccountManager> accountManagerProvider, Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider, Provider<SkipGuideSyncUseCase> skipGuideSyncUseCaseProvider, Provider<SmartPrefetchStationSyncUseCase> smartPrefetchStationSyncUseCaseProvider) {
    return new AmzGuideSync_Factory(guideDownloaderProvider, guideProgramSyncerProvider, stationRegistryProvider, guidePrefetchDatesProviderProvider, executorServiceProvider, scheduleBucketDAOProvider, programDAOProvider, invalidatorProvider, contextProvider, batchScheduleFetcherProvider, eventDAOProvider, programDetailBucketDAOProvider, accountManagerProvider, ldsEnablementUseCaseProvider, skipGuideSyncUseCaseProvider, smartPrefetchStationSyncUseCaseProvider);
  }

  /**
   * Bypasses the providers entirely: already resolved dependencies go straight into the
   * AmzGuideSync constructor in the order received. Every parameter has a distinct type, so an
   * argument passed in the wrong position fails to compile.
   */
  public static AmzGuideSync newInstance(AmzGuideDownloader guideDownloader, AmzGuideProgramSyncer guideProgramSyncer, IStationRegistry stationRegistry, GuidePrefetchDatesProvider guidePrefetchDatesProvider, ExecutorService executorService, ScheduleBucketDAO scheduleBucketDAO, ProgramDAO programDAO, Invalidator invalidator, Context context, BatchScheduleFetcher batchScheduleFetcher, EventDAO eventDAO, ProgramDetailBucketDAO programDetailBucketDAO, AccountManager accountManager, LDSEnablementUseCase ldsEnablementUseCase, SkipGuideSyncUseCase skipGuideSyncUseCase, SmartPrefetchStationSyncUseCase smartPrefetchStationSyncUseCase) {
    return new AmzGuideSync(guideDownloader, guideProgramSyncer, stationRegistry, guidePrefetchDatesProvider, executorService, scheduleBucketDAO, programDAO, invalidator, context, batchScheduleFetcher, eventDAO, programDetailBucketDAO, accountManager, ldsEnablementUseCase, skipGuideSyncUseCase, smartPrefetchStationSyncUseCase);
  }
}
