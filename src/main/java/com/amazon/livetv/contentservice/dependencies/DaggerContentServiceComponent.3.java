package com.amazon.livetv.contentservice.dependencies;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.cache.GenreManager_Factory;
import com.amazon.livetv.contentservice.db.DatabaseSizeDataSourceImpl;
import com.amazon.livetv.contentservice.db.DatabaseSizeDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.db.DatabaseSizeMetricDataSourceImpl;
import com.amazon.livetv.contentservice.db.DatabaseSizeMetricDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.db.DatabaseSizeMetricRepositoryImpl;
import com.amazon.livetv.contentservice.db.DatabaseSizeMetricRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.db.ProgramDAO_Factory;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO_Factory;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO_Factory;
import com.amazon.livetv.contentservice.db.StationExternalIdMapHelper_Factory;
import com.amazon.livetv.contentservice.db.StationSyncStatusDao_Factory;
import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel_Factory;
import com.amazon.livetv.contentservice.db.TifProgramMetricsImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventProviderRegistry;
import com.amazon.livetv.contentservice.model.StationTagTranslator_Factory;
import com.amazon.livetv.contentservice.provider.GcsProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.GcsProviderGroupConfigurationDao;
import com.amazon.livetv.contentservice.provider.GcsUserProviderPreferenceDao;
import com.amazon.livetv.contentservice.provider.ProviderManager_Factory;
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync;
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync_Factory;
import com.amazon.livetv.contentservice.provider.sync.ProviderConfigurationUpdater_Factory;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSync_Factory;
import com.amazon.livetv.contentservice.provider.sync.UserProviderPreferenceMonitor_Factory;
import com.amazon.livetv.contentservice.resolver.GcsBaseProgramItemLookupWithAmazonId;
import com.amazon.livetv.contentservice.resolver.GcsBaseProgramItemLookupWithAmazonId_Factory;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookup;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookupWithAmazonId;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookupWithAmazonId_Factory;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.GcsProgramLineupLookup;
import com.amazon.livetv.contentservice.resolver.GcsProgramLineupLookup_Factory;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.resolver.MultiSourceProgramAiringItemLookup;
import com.amazon.livetv.contentservice.resolver.MultiSourceProgramAiringItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.PreferredProviderLookup;
import com.amazon.livetv.contentservice.resolver.PreferredProviderLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProfileLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProgramSearch_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderAppAsinsLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderGroupListLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderListLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderStationSort_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderStationsShowHideUpdate_Factory;
import com.amazon.livetv.contentservice.resolver.StationAdMixList_Factory;
import com.amazon.livetv.contentservice.resolver.StationGroupItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationGroupListLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationItemLookupBy_Factory;
import com.amazon.livetv.contentservice.resolver.StationItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationListOrderedByRecentTuned_Factory;
import com.amazon.livetv.contentservice.resolver.StationListOrderedForPlayerOnNow_Factory;
import com.amazon.livetv.contentservice.resolver.StationProviderLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationRecentTuned_Factory;
import com.amazon.livetv.contentservice.resolver.StationTagAddRemove_Factory;
import com.amazon.livetv.contentservice.resolver.StationTouch_Factory;
import com.amazon.livetv.contentservice.resolver.StationUriToStationListLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationUserRankBulkUpdate_Factory;
import com.amazon.livetv.contentservice.resolver.StationUserRankUpdate_Factory;
import com.amazon.livetv.contentservice.resolver.TifProgramAiringItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.UserProviderUpdate_Factory;
import com.amazon.livetv.contentservice.sync.AmzEpgAdapter;
import com.amazon.livetv.contentservice.sync.AmzEpgAdapter_Factory;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader_Factory;
import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer;
import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer_Factory;
import com.amazon.livetv.contentservice.sync.AmzStationMatcher;
import com.amazon.livetv.contentservice.sync.AmzStationMatcher_Factory;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.LostPreferenceCheckUseCaseImpl;
import com.amazon.livetv.contentservice.sync.LostPreferenceCheckUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.sync.ProgramManager_Factory;
import com.amazon.livetv.contentservice.sync.StationListHashCodeGenerator_Factory;
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler_Factory;
import com.amazon.livetv.contentservice.sync.StationListSync_Factory;
import com.amazon.livetv.contentservice.sync.StationLogoGenerator_Factory;
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler_Factory;
import com.amazon.livetv.contentservice.sync.StationSyncMetricsReporter_Factory;
import com.amazon.livetv.contentservice.sync.StationSync_Factory;
import com.amazon.livetv.contentservice.sync.SupportStationMatchUseCase_Factory;
import com.amazon.livetv.contentservice.sync.SyncScheduler_Factory;
import com.amazon.livetv.contentservice.sync.TifStationAdapter_Factory;
import com.amazon.livetv.contentservice.sync.TifStationFilter_Factory;
import com.amazon.livetv.contentservice.sync.UserRankGenerator_Factory;
import com.amazon.livetv.contentservice.sync.repository.LostPreferenceReportRepositoryImpl;
import com.amazon.livetv.contentservice.sync.repository.LostPreferenceReportRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator;
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator_Factory;
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper_Factory;
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager;
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager_Factory;
import com.amazon.livetv.contentservice.utils.StationGroupFactory_Factory;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator_Factory;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache;
import com.amazon.livetv.livedeviceservice.datasource.ProgramAiringDataSource_Factory;
import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry_Factory;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeProviderRegistry_Factory;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonLogger;
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonLogger_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.ProgramComparisonLogger_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepositoryImpl_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsBaseProgramItemLookupWithAmazonId;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsBaseProgramItemLookupWithAmazonId_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsCatalogProgramAiringItemLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsCatalogProgramAiringItemLookup_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramAiringItemLookupWithAmazonId;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramAiringItemLookupWithAmazonId_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsTifProgramAiringItemLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsTifProgramAiringItemLookup_Factory;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCaseImpl;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelperImpl_Factory;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever_Factory;
import com.amazon.livetv.livedeviceservice.utility.StationUpdateHandler_Factory;
import com.amazon.tv.karma.Karma;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.adapter.TvInputDataSource_Factory;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.debug.DebugSettings;
import com.amazon.tv.livetv.debug.DebugSettings_Factory;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSourceImpl;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSourceImpl;
import com.amazon.tv.livetv.metrics.repository.MinervaMetricRepository;
import com.amazon.tv.livetv.routing.GeoContextDataSource;
import com.amazon.tv.livetv.routing.GeoContextDataSource_Factory;
import com.amazon.tv.livetv.routing.GeoContextRepository;
import com.amazon.tv.livetv.routing.GeoContextRepository_Factory;
import com.amazon.tv.livetv.routing.KarmaManager;
import com.amazon.tv.livetv.routing.KarmaManager_Factory;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper_Factory;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab;
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.StationHashV2Weblab_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * This is the entry point that owns the component implementation. Consumers obtain the wiring
 * through it, not by assembling the providers themselves.
 */
public final class DaggerContentServiceComponent {
  /**
   * This holds one Provider per binding. Providers wrapped in DoubleCheck.provider create their
   * object on the first get() and return that same instance afterwards, including under concurrent
   * calls. Unwrapped factories build a new object on every get().
   */
  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    private Provider<AccountManager> accountManagerProvider;

    private Provider<AmzEpgAdapter> amzEpgAdapterProvider;

    private Provider<AmzEpgServiceClient> amzEpgServiceClientProvider;

    private Provider<AmzGuideDownloader> amzGuideDownloaderProvider;

    private Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider;

    private Provider<AmzStationMatcher> amzStationMatcherProvider;

    private Provider<Context> appContextProvider;

    private Provider<CoroutineScope> applicationScopeProvider;

    private Provider<BuiltInInfoDataSourceImpl> builtInInfoDataSourceImplProvider;

    private Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

    private Provider<ConfigurationManager> configurationManagerProvider;

    private Provider<ContentResolver> contentResolverProvider;

    private Provider<DatabaseSizeDataSourceImpl> databaseSizeDataSourceImplProvider;

    private Provider<DatabaseSizeMetricDataSourceImpl> databaseSizeMetricDataSourceImplProvider;

    private Provider<DatabaseSizeMetricRepositoryImpl> databaseSizeMetricRepositoryImplProvider;

    private Provider<DebugSettings> debugSettingsProvider;

    private Provider<DeviceInfoDataSourceImpl> deviceInfoDataSourceImplProvider;

    private Provider<EpgGenreTranslator> epgGenreTranslatorProvider;

    private Provider<GcsBaseProgramItemLookupWithAmazonId> gcsBaseProgramItemLookupWithAmazonIdProvider;

    private Provider<GcsProgramAiringItemLookup> gcsProgramAiringItemLookupProvider;

    private Provider<GcsProgramAiringItemLookupWithAmazonId> gcsProgramAiringItemLookupWithAmazonIdProvider;

    private Provider<GcsProgramLineupLookup> gcsProgramLineupLookupProvider;

    private Provider<GcsProviderConfigurationDao> gcsProviderConfigurationDaoProvider;

    private Provider<GcsProviderGroupConfigurationDao> gcsProviderGroupConfigurationDaoProvider;

    private Provider<GcsUserProviderPreferenceDao> gcsUserProviderPreferenceDaoProvider;

    private Provider<GenreManager> genreManagerProvider;

    private Provider<GeoContextDataSource> geoContextDataSourceProvider;

    private Provider<GeoContextRepository> geoContextRepositoryProvider;

    private Provider<SupportSQLiteDatabase> gordonDatabaseSupportProvider;

    private Provider<Hub> hubProvider;

    private Provider<InstalledProviderComparisonLogger> installedProviderComparisonLoggerProvider;

    private Provider<Invalidator> invalidatorProvider;

    private Provider<KarmaManager> karmaManagerProvider;

    private Provider<Karma> karmaProvider;

    private Provider<LCSProviderSync> lCSProviderSyncProvider;

    private Provider<LDSEnablementUseCaseImpl> lDSEnablementUseCaseImplProvider;

    private Provider<LdsBaseProgramItemLookupWithAmazonId> ldsBaseProgramItemLookupWithAmazonIdProvider;

    private Provider<LdsCacheInvalidator> ldsCacheInvalidatorProvider;

    private Provider<LdsCatalogProgramAiringItemLookup> ldsCatalogProgramAiringItemLookupProvider;

    private Provider<LdsProgramAiringItemLookupWithAmazonId> ldsProgramAiringItemLookupWithAmazonIdProvider;

    private Provider<LdsProviderRegistry> ldsProviderRegistryProvider;

    private Provider<LdsStationRegistry> ldsStationRegistryProvider;

    private Provider<LdsTifProgramAiringItemLookup> ldsTifProgramAiringItemLookupProvider;

    private Provider<ILiveDeviceClient> liveDeviceClientProvider;

    private Provider<LiveDeviceServiceStationGroupsCache> liveDeviceServiceStationGroupsCacheProvider;

    private Provider<LiveDeviceServiceStationsCache> liveDeviceServiceStationsCacheProvider;

    private Provider<LiveEventProviderRegistry> liveEventProviderRegistryProvider;

    private Provider<LiveSettingsTabManager> liveSettingsTabManagerProvider;

    private Provider<LostPreferenceCheckUseCaseImpl> lostPreferenceCheckUseCaseImplProvider;

    private Provider<LostPreferenceReportRepositoryImpl> lostPreferenceReportRepositoryImplProvider;

    private Provider<MAPAccountManager> mapAccountManagerProvider;

    private Provider<MinervaMetricRepository> minervaMetricRepositoryProvider;

    private Provider<MultiSourceProgramAiringItemLookup> multiSourceProgramAiringItemLookupProvider;

    private Provider<Null200ResponseWeblab> null200ResponseWeblabProvider;

    private Provider<PreferenceReportWeblab> preferenceReportWeblabProvider;

    private Provider<PreferredProviderLookup> preferredProviderLookupProvider;

    // Delegate factories break dependency cycles; their delegates are set once the dependents exist.
    private void initialize2(final Application applicationParam) {
      // Fields read here but not assigned in this method, such as
      // shadowModeStationRegistryProvider, profileRegistryProvider and the LDS caches, must
      // already be set when initialize2 runs. A field still null at this point is captured as null
      // and surfaces later as a NullPointerException on get().
      ldsProviderRegistryProvider = DoubleCheck.provider(LdsProviderRegistry_Factory.create((Provider) shadowModeStationRegistryProvider, liveDeviceServiceStationGroupsCacheProvider, profileRegistryProvider));
      installedProviderComparisonLoggerProvider = DoubleCheck.provider(InstalledProviderComparisonLogger_Factory.create());
      // This factory reads ldsProviderRegistryProvider, so the assignment on the line above must
      // stay before it. If the order were swapped, the factory would capture a null provider and
      // fail only when first used.
      shadowModeProviderRegistryProvider = DoubleCheck.provider(ShadowModeProviderRegistry_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), providerRegistryProvider, ldsProviderRegistryProvider, shadowModeEnablementUseCaseProvider, installedProviderComparisonLoggerProvider, shadowModeMetricsHelperProvider, (Provider) lDSEnablementUseCaseImplProvider));
      // DebugSettings is unscoped, so it is rebuilt for every consumer. KarmaManager is memoized,
      // so it sees the settings built for its single instance.
      debugSettingsProvider = DebugSettings_Factory.create(appContextProvider);
      karmaProvider = DoubleCheck.provider(ContentServiceModule_KarmaFactory.create(appContextProvider));
      // This is built from karmaProvider, which is memoized. KarmaManager and GeoContextDataSource
      // therefore see the same Karma instance.
      karmaManagerProvider = DoubleCheck.provider(KarmaManager_Factory.create(appContextProvider, debugSettingsProvider, karmaProvider));
      amzEpgAdapterProvider = DoubleCheck.provider(AmzEpgAdapter_Factory.create(appContextProvider));
      // This is a placeholder for the EPG service client, handed to the syncer and downloader
      // below before the real provider exists. Calling get() on it before the setDelegate call
      // further down throws IllegalStateException. Moving that call earlier fails too, because its
      // factory needs amzGuideDownloaderProvider, which is only assigned after this line.
      amzEpgServiceClientProvider = new DelegateFactory<>();
      programDetailBucketDAOProvider = DoubleCheck.provider(ProgramDetailBucketDAO_Factory.create(gordonDatabaseSupportProvider));
      // The syncer receives the client placeholder while it is still empty. That works because
      // creating a factory does not call get(). The first get() must not happen until the delegate
      // is set.
      amzGuideProgramSyncerProvider = DoubleCheck.provider(AmzGuideProgramSyncer_Factory.create(gordonDatabaseSupportProvider, amzEpgAdapterProvider, amzEpgServiceClientProvider, programDetailBucketDAOProvider, configurationManagerProvider, (Provider) lDSEnablementUseCaseImplProvider));
      scheduleBucketDAOProvider = DoubleCheck.provider(ScheduleBucketDAO_Factory.create(gordonDatabaseSupportProvider));
      programDAOProvider = DoubleCheck.provider(ProgramDAO_Factory.create(gordonDatabaseSupportProvider, appContextProvider));
      amzGuideDownloaderProvider = DoubleCheck.provider(AmzGuideDownloader_Factory.create(appContextProvider, gordonDatabaseSupportProvider, amzEpgAdapterProvider, amzEpgServiceClientProvider, amzGuideProgramSyncerProvider, scheduleBucketDAOProvider, programDAOProvider, programDetailBucketDAOProvider, invalidatorProvider));
      geoContextDataSourceProvider = DoubleCheck.provider(GeoContextDataSource_Factory.create(karmaProvider));
      geoContextRepositoryProvider = DoubleCheck.provider(GeoContextRepository_Factory.create(geoContextDataSourceProvider));
      null200ResponseWeblabProvider = DoubleCheck.provider(Null200ResponseWeblab_Factory.create());
      // This completes the cycle opened by the placeholder above. The client needs
      // amzGuideDownloaderProvider, and the downloader and syncer already hold
      // amzEpgServiceClientProvider. setDelegate may run only once per DelegateFactory, and a
      // second call throws IllegalStateException. It must run before anything calls get() on the
      // client, downloader or syncer.
      DelegateFactory.setDelegate(amzEpgServiceClientProvider, DoubleCheck.provider(ContentServiceModule_AmzEpgServiceClientFactory.create(appContextProvider, karmaManagerProvider, mapAccountManagerProvider, amzGuideDownloaderProvider, geoContextRepositoryProvider, (Provider) minervaMetricRepositoryProvider, wtfWrapperProvider, null200ResponseWeblabProvider)));
      stationExternalIdMapHelperProvider = StationExternalIdMapHelper_Factory.create(appContextProvider, gordonDatabaseSupportProvider);
      supportStationMatchUseCaseProvider = DoubleCheck.provider(SupportStationMatchUseCase_Factory.create(SystemPropertiesWrapper_Factory.create(), (Provider) deviceInfoDataSourceImplProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider));
      timeProvider = DoubleCheck.provider(ContentServiceModule_TimeProviderFactory.create());
      // The station matcher reads the EPG client, so it must be built after the delegate is set.
      // That keeps a matcher memoized early from ever holding an unresolved client.
      amzStationMatcherProvider = DoubleCheck.provider(AmzStationMatcher_Factory.create(appContextProvider, amzEpgServiceClientProvider, (Provider) shadowModeStationRegistryProvider, stationExternalIdMapHelperProvider, accountManagerProvider, supportStationMatchUseCaseProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) deviceInfoDataSourceImplProvider, timeProvider));
      stationLogoGeneratorProvider = StationLogoGenerator_Factory.create(appContextProvider);
      stationSyncStatusDaoProvider = DoubleCheck.provider(StationSyncStatusDao_Factory.create(gordonDatabaseSupportProvider));
      // The weblab is memoized, while the hash code generator built from it is not. Each
      // StationListSync gets a fresh generator that reads the same weblab instance.
      stationHashV2WeblabProvider = DoubleCheck.provider(StationHashV2Weblab_Factory.create());
      stationListHashCodeGeneratorProvider = StationListHashCodeGenerator_Factory.create(stationHashV2WeblabProvider);
      // This provider is not memoized, so each get() builds a new StationListSync. The executor
      // factory is also created inline and unscoped here. Whether StationListSync and
      // GcsProgramLineupLookup share one executor depends on what the module method returns.
      stationListSyncProvider = StationListSync_Factory.create(appContextProvider, accountManagerProvider, sharedPrefsProvider, ContentServiceModule_ExecutorServiceFactory.create(), stationSyncStatusDaoProvider, stationListHashCodeGeneratorProvider, (Provider) shadowModeProviderRegistryProvider, timeProvider, workManagerProvider, (Provider) minervaMetricRepositoryProvider);
      tifStationAdapterProvider = DoubleCheck.provider(TifStationAdapter_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) builtInInfoDataSourceImplProvider));
      databaseSizeMetricDataSourceImplProvider = DoubleCheck.provider(DatabaseSizeMetricDataSourceImpl_Factory.create());
      databaseSizeDataSourceImplProvider = DoubleCheck.provider(DatabaseSizeDataSourceImpl_Factory.create(appContextProvider));
      // The size metric repository is memoized and bound to applicationScope, so work it launches
      // lives as long as that scope. StationSyncMetricsReporter is unscoped, but every copy of it
      // reaches this single repository.
      databaseSizeMetricRepositoryImplProvider = DoubleCheck.provider(DatabaseSizeMetricRepositoryImpl_Factory.create(applicationScopeProvider, (Provider) databaseSizeMetricDataSourceImplProvider, databaseSizeDataSourceImplProvider));
      // This is unscoped, so a new reporter is built per consumer. All copies share the memoized
      // database size repository.
      stationSyncMetricsReporterProvider = StationSyncMetricsReporter_Factory.create((Provider) shadowModeStationRegistryProvider, databaseSizeMetricRepositoryImplProvider);
      tifExtensionHelperProvider = TifExtensionHelper_Factory.create(tifStationAdapterProvider);
      // This is unscoped, so StationSync and the tag, rank and bulk-rank updaters each get their
      // own UserRankGenerator. State kept inside one is not seen by the others.
      userRankGeneratorProvider = UserRankGenerator_Factory.create(userStationPreferenceDaoProvider);
      tvInputDataSourceProvider = TvInputDataSource_Factory.create(appContextProvider);
      // The settings tab manager is memoized. StationSync reads it, so this line must stay before
      // stationSyncProvider is assigned.
      liveSettingsTabManagerProvider = DoubleCheck.provider(LiveSettingsTabManager_Factory.create(appContextProvider, (Provider) shadowModeStationRegistryProvider, (Provider) gcsProviderConfigurationDaoProvider, (Provider) shadowModeProviderRegistryProvider, tvInputDataSourceProvider));
      // This is a placeholder for the sync scheduler. StationSync takes it as a dependency, and
      // SyncScheduler in turn takes stationSyncProvider, so neither can be built first. The
      // delegate is filled in right after StationSync is assigned.
      syncSchedulerProvider = new DelegateFactory<>();
      preferenceReportWeblabProvider = DoubleCheck.provider(PreferenceReportWeblab_Factory.create());
      lostPreferenceReportRepositoryImplProvider = LostPreferenceReportRepositoryImpl_Factory.create(applicationScopeProvider, profileRegistryProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider, wtfWrapperProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) builtInInfoDataSourceImplProvider);
      lostPreferenceCheckUseCaseImplProvider = LostPreferenceCheckUseCaseImpl_Factory.create(preferenceReportWeblabProvider, (Provider) lostPreferenceReportRepositoryImplProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider);
      // StationSync is memoized. Its unscoped dependencies, such as stationListSyncProvider and
      // userRankGeneratorProvider, therefore give it its own instances, separate from those built
      // for other consumers like StationTagAddRemove.
      stationSyncProvider = DoubleCheck.provider(StationSync_Factory.create(appContextProvider, tifStationLoaderProvider, stationMetadataDaoProvider, gcsUserProviderPreferenceDaoProvider, userStationPreferenceDaoProvider, stationMetadataRegistryProvider, (Provider) shadowModeStationRegistryProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) amzStationMatcherProvider, stationLogoGeneratorProvider, stationListSyncProvider, TifStationFilter_Factory.create(), tifStationAdapterProvider, stationSyncMetricsReporterProvider, stationExternalIdMapHelperProvider, tifExtensionHelperProvider, userRankGeneratorProvider, profileRegistryProvider, liveSettingsTabManagerProvider, invalidatorProvider, syncSchedulerProvider, (Provider) lostPreferenceCheckUseCaseImplProvider));
      // This closes the StationSync/SyncScheduler cycle. Both sides are memoized with DoubleCheck,
      // so the scheduler StationSync reaches through the placeholder is the same single instance
      // every other consumer gets.
      DelegateFactory.setDelegate(syncSchedulerProvider, DoubleCheck.provider(SyncScheduler_Factory.create(workManagerProvider, appContextProvider, stationSyncProvider, invalidatorProvider, configurationManagerProvider)));
      // This reads the EPG client placeholder, which has been resolved by now. The monitor below
      // depends on this provider, so it must be assigned first.
      providerPreferenceSyncProvider = DoubleCheck.provider(ProviderPreferenceSync_Factory.create(amzEpgServiceClientProvider, sharedPrefsProvider, (Provider) shadowModeProviderRegistryProvider, liveEventProviderRegistryProvider, profileRegistryProvider));
      userProviderPreferenceMonitorProvider = DoubleCheck.provider(UserProviderPreferenceMonitor_Factory.create(appContextProvider, (Provider) gcsUserProviderPreferenceDaoProvider, providerPreferenceSyncProvider));
      providerManagerProvider = DoubleCheck.provider(ProviderManager_Factory.create((Provider) shadowModeProviderRegistryProvider));
      epgGenreTranslatorProvider = DoubleCheck.provider(EpgGenreTranslator_Factory.create());
      genreManagerProvider = DoubleCheck.provider(GenreManager_Factory.create(configurationManagerProvider, epgGenreTranslatorProvider));
      stationAdMixListProvider = StationAdMixList_Factory.create((Provider) shadowModeStationRegistryProvider);
      stationListOrderedForPlayerOnNowProvider = StationListOrderedForPlayerOnNow_Factory.create((Provider) shadowModeStationRegistryProvider);
      stationListOrderedByRecentTunedProvider = StationListOrderedByRecentTuned_Factory.create((Provider) shadowModeStationRegistryProvider);
      stationPreferenceSchedulerProvider = StationPreferenceScheduler_Factory.create(appContextProvider);
      // The ContentResolver is memoized, so all resolvers and updaters below share one resolver
      // taken from the application context.
      contentResolverProvider = DoubleCheck.provider(ContentServiceModule_ContentResolverFactory.create(appContextProvider));
      // This depends on ldsProviderRegistryProvider from the start of this method. It is memoized
      // so that both customization repositories below share one invalidator.
      ldsCacheInvalidatorProvider = DoubleCheck.provider(LdsCacheInvalidator_Factory.create(ldsProviderRegistryProvider, ldsStationRegistryProvider));
      // A new IO dispatcher factory is created inline, as in the other repositories. Sharing of
      // the dispatcher depends on the module method, not on this wiring.
      stationCustomizationRepositoryProvider = DoubleCheck.provider(StationCustomizationRepository_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), liveDeviceServiceStationGroupsCacheProvider, ldsCacheInvalidatorProvider, profileRegistryProvider, ldsStationRegistryProvider, liveDeviceClientProvider, (Provider) lDSEnablementUseCaseImplProvider, shadowModeEnablementUseCaseProvider));
      providerStationsShowHideUpdateProvider = ProviderStationsShowHideUpdate_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider, invalidatorProvider, stationPreferenceSchedulerProvider, contentResolverProvider, stationCustomizationRepositoryProvider);
      stationItemLookupProvider = StationItemLookup_Factory.create((Provider) shadowModeStationRegistryProvider);
      stationItemLookupByProvider = StationItemLookupBy_Factory.create(appContextProvider, (Provider) shadowModeStationRegistryProvider);
      tifProgramMetricsImplProvider = DoubleCheck.provider(TifProgramMetricsImpl_Factory.create());
      // The metrics object is memoized, while this database model is not. Every model instance
      // therefore reports into the same TifProgramMetricsImpl.
      tifProgramAiringDatabaseModelProvider = TifProgramAiringDatabaseModel_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider, tifProgramMetricsImplProvider);
      multiSourceProgramAiringItemLookupProvider = MultiSourceProgramAiringItemLookup_Factory.create(contentResolverProvider, gordonDatabaseSupportProvider, (Provider) shadowModeStationRegistryProvider, tifProgramAiringDatabaseModelProvider, (Provider) minervaMetricRepositoryProvider);
      stationTouchProvider = StationTouch_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider, stationCustomizationRepositoryProvider);
      stationProviderLookupProvider = StationProviderLookup_Factory.create((Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider);
      stationListSyncSchedulerProvider = StationListSyncScheduler_Factory.create(appContextProvider);
      stationUpdateHandlerProvider = StationUpdateHandler_Factory.create((Provider) lDSEnablementUseCaseImplProvider, invalidatorProvider);
      stationTagAddRemoveProvider = StationTagAddRemove_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider, userRankGeneratorProvider, stationPreferenceSchedulerProvider, stationListSyncSchedulerProvider, invalidatorProvider, contentResolverProvider, stationUpdateHandlerProvider, stationCustomizationRepositoryProvider);
      stationUserRankUpdateProvider = StationUserRankUpdate_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider, (Provider) gcsUserProviderPreferenceDaoProvider, stationListSyncSchedulerProvider, (Provider) shadowModeProviderRegistryProvider, invalidatorProvider, stationCustomizationRepositoryProvider);
      stationUserRankBulkUpdateProvider = StationUserRankBulkUpdate_Factory.create((Provider) shadowModeStationRegistryProvider, (Provider) shadowModeProviderRegistryProvider, userStationPreferenceDaoProvider, (Provider) gcsUserProviderPreferenceDaoProvider, stationListSyncSchedulerProvider, invalidatorProvider);
      programSearchProvider = ProgramSearch_Factory.create(contentResolverProvider, (Provider) shadowModeStationRegistryProvider, gordonDatabaseSupportProvider);
      stationTagTranslatorProvider = DoubleCheck.provider(StationTagTranslator_Factory.create());
      providerDrawableRetrieverProvider = ProviderDrawableRetriever_Factory.create(channelManagerEnablementRepositoryProvider);
      // This factory feeds both StationGroupListLookup and StationGroupItemLookup. Because it is
      // unscoped, each of those gets its own StationGroupFactory.
      stationGroupFactoryProvider = StationGroupFactory_Factory.create(appContextProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider, programSearchProvider, epgGenreTranslatorProvider, stationTagTranslatorProvider, providerDrawableRetrieverProvider, (Provider) lDSEnablementUseCaseImplProvider, ldsStationRegistryProvider);
      stationGroupListLookupProvider = StationGroupListLookup_Factory.create(stationGroupFactoryProvider);
      stationGroupItemLookupProvider = StationGroupItemLookup_Factory.create(stationGroupFactoryProvider);
      stationRecentTunedProvider = StationRecentTuned_Factory.create((Provider) shadowModeStationRegistryProvider, (Provider) shadowModeProviderRegistryProvider);
      providerListLookupProvider = ProviderListLookup_Factory.create((Provider) shadowModeProviderRegistryProvider);
      providerGroupListLookupProvider = ProviderGroupListLookup_Factory.create(providerGroupRegistryProvider);
      providerLookupProvider = ProviderLookup_Factory.create((Provider) shadowModeProviderRegistryProvider);
      preferredProviderLookupProvider = PreferredProviderLookup_Factory.create((Provider) shadowModeProviderRegistryProvider, profileRegistryProvider);
      // This repository is memoized. UserProviderUpdate and ProviderStationSort, which are both
      // unscoped, therefore share one StationGroupCustomizationRepository.
      stationGroupCustomizationRepositoryProvider = DoubleCheck.provider(StationGroupCustomizationRepository_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), liveDeviceClientProvider, profileRegistryProvider, ldsStationRegistryProvider, ldsProviderRegistryProvider, liveDeviceServiceStationGroupsCacheProvider, ldsCacheInvalidatorProvider, (Provider) lDSEnablementUseCaseImplProvider, shadowModeEnablementUseCaseProvider));
      userProviderUpdateProvider = UserProviderUpdate_Factory.create((Provider) shadowModeProviderRegistryProvider, (Provider) gcsUserProviderPreferenceDaoProvider, providerUserSharedPreferencesProvider, stationGroupCustomizationRepositoryProvider);
      profileLookupProvider = ProfileLookup_Factory.create(profileRegistryProvider);
      providerStationSortProvider = ProviderStationSort_Factory.create(invalidatorProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) gcsUserProviderPreferenceDaoProvider, stationGroupCustomizationRepositoryProvider);
      stationUriToStationListLookupProvider = StationUriToStationListLookup_Factory.create((Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider);
      providerConfigurationUpdaterProvider = DoubleCheck.provider(ProviderConfigurationUpdater_Factory.create((Provider) gcsProviderConfigurationDaoProvider, (Provider) gcsProviderGroupConfigurationDaoProvider));
      // This is assigned after the EPG client delegate and after
      // providerConfigurationUpdaterProvider. ProviderAppAsinsLookup below reads it, so the order
      // of these three lines matters.
      lCSProviderSyncProvider = DoubleCheck.provider(LCSProviderSync_Factory.create(amzEpgServiceClientProvider, sharedPrefsProvider, providerConfigurationUpdaterProvider));
      providerAppAsinsLookupProvider = ProviderAppAsinsLookup_Factory.create((Provider) gcsProviderConfigurationDaoProvider, lCSProviderSyncProvider);
      programComparisonLoggerProvider = DoubleCheck.provider(ProgramComparisonLogger_Factory.create());
      tifProgramAiringItemLookupProvider = TifProgramAiringItemLookup_Factory.create(contentResolverProvider, (Provider) shadowModeStationRegistryProvider, tifProgramAiringDatabaseModelProvider);
      programAiringDataSourceProvider = ProgramAiringDataSource_Factory.create(liveDeviceClientProvider);
      // The repository is memoized so that all four LDS program lookups below share one
      // ProgramAiringRepositoryImpl and its cached state.
      programAiringRepositoryImplProvider = DoubleCheck.provider(ProgramAiringRepositoryImpl_Factory.create(programAiringDataSourceProvider, liveDeviceServiceStationsCacheProvider));
      programsDataHelperImplProvider = DoubleCheck.provider(ProgramsDataHelperImpl_Factory.create());
      // Unlike the other LDS lookups below, this one is memoized. Callers of it get one shared
      // instance, while the catalog and Amazon-id lookups are rebuilt per get().
      ldsTifProgramAiringItemLookupProvider = DoubleCheck.provider(LdsTifProgramAiringItemLookup_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, programsDataHelperImplProvider));
      gcsProgramAiringItemLookupProvider = GcsProgramAiringItemLookup_Factory.create(gordonDatabaseSupportProvider, (Provider) shadowModeStationRegistryProvider, (Provider) minervaMetricRepositoryProvider);
      ldsCatalogProgramAiringItemLookupProvider = LdsCatalogProgramAiringItemLookup_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider);
      // The GCS lookups take amzGuideProgramSyncerProvider. They are safe to create here only
      // because its EPG client dependency was resolved earlier in this method.
      gcsBaseProgramItemLookupWithAmazonIdProvider = GcsBaseProgramItemLookupWithAmazonId_Factory.create(gordonDatabaseSupportProvider, amzGuideProgramSyncerProvider, (Provider) minervaMetricRepositoryProvider);
      ldsBaseProgramItemLookupWithAmazonIdProvider = LdsBaseProgramItemLookupWithAmazonId_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider);
      gcsProgramAiringItemLookupWithAmazonIdProvider = GcsProgramAiringItemLookupWithAmazonId_Factory.create(gordonDatabaseSupportProvider, amzGuideProgramSyncerProvider, (Provider) minervaMetricRepositoryProvider);
      ldsProgramAiringItemLookupWithAmazonIdProvider = LdsProgramAiringItemLookupWithAmazonId_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider);
      // This is a placeholder for Hub. ProgramManager and GcsProgramLineupLookup capture it now.
      // Its delegate must be set before any ProgramManager is created, or get() on it throws
      // IllegalStateException.
      hubProvider = new DelegateFactory<>();
      programManagerProvider = ProgramManager_Factory.create(hubProvider);
      // This lookup receives the Hub placeholder indirectly through programManagerProvider, and
      // the EPG client, whose delegate is already set by this point.
      gcsProgramLineupLookupProvider = GcsProgramLineupLookup_Factory.create(programSearchProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider, programDetailBucketDAOProvider, ContentServiceModule_ExecutorServiceFactory.create(), amzEpgServiceClientProvider, programManagerProvider);
    }
  }
}
