package com.amazon.livetv.contentservice.dependencies;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import androidx.sqlite.db.SupportSQLiteDatabase;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.db.EventDAO;
import com.amazon.livetv.contentservice.db.EventDAO_Factory;
import com.amazon.livetv.contentservice.db.GordonDatabase;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventDbUpdater;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventDbUpdater_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync_Factory;
import com.amazon.livetv.contentservice.provider.GcsProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.GcsUserProviderPreferenceDao;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader;
import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer;
import com.amazon.livetv.contentservice.sync.AmzGuideSync;
import com.amazon.livetv.contentservice.sync.AmzGuideSync_Factory;
import com.amazon.livetv.contentservice.sync.BatchScheduleFetcher;
import com.amazon.livetv.contentservice.sync.BatchScheduleFetcher_Factory;
import com.amazon.livetv.contentservice.sync.CheckCDAStateUseCaseImpl;
import com.amazon.livetv.contentservice.sync.CheckCDAStateUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.sync.GuidePrefetchDatesProvider_Factory;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.ProviderModeSync_Factory;
import com.amazon.livetv.contentservice.sync.SkipGuideSyncUseCase_Factory;
import com.amazon.livetv.contentservice.sync.SmartPrefetchStationSyncUseCase_Factory;
import com.amazon.livetv.contentservice.sync.StationListAdapter_Factory;
import com.amazon.livetv.contentservice.sync.StationListSyncOdotClient_Factory;
import com.amazon.livetv.contentservice.sync.StationPreferenceSync_Factory;
import com.amazon.livetv.contentservice.sync.SyncCanceller_Factory;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.utils.WorkManagerUtil_Factory;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;
import com.amazon.livetv.livedeviceservice.datasource.UserCustomizationDataSource_Factory;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.CopyUserCustomizationUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.CopyUserCustomizationUseCase_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceCategoryCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceCategoryCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationGroupCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationGroupCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCaseImpl;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsEnableDisableHelper_Factory;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.cardmanagement.ParcelFileDescriptorWrapper_Factory;
import com.amazon.tv.livetv.cardmanagement.datasource.ExistingCardDataSourceImpl;
import com.amazon.tv.livetv.cardmanagement.datasource.ExistingCardDataSourceImpl_Factory;
import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardCanvas_Factory;
import com.amazon.tv.livetv.channelmanagement.CMLiveDataSourceAdapter;
import com.amazon.tv.livetv.channelmanagement.CMLiveDataSourceAdapter_Factory;
import com.amazon.tv.livetv.channelmanagement.ChannelManagementModule_CustomListsEnablementRepositoryFactory;
import com.amazon.tv.livetv.channelmanagement.GcsLiveDataSourceAdapter;
import com.amazon.tv.livetv.channelmanagement.GcsLiveDataSourceAdapter_Factory;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationFromBroadcastRequestUseCase;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationFromBroadcastRequestUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.LdsLiveDataSourceAdapter;
import com.amazon.tv.livetv.channelmanagement.LdsLiveDataSourceAdapter_Factory;
import com.amazon.tv.livetv.channelmanagement.LiveStationAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.LiveStationAdapterImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapterImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidatorImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapterImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.StationGroupIconProviderImpl_Factory;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSourceImpl;
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager;
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager_Factory;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager_Factory;
import com.amazon.tv.livetv.player.LivePlayerManagementModule_LivePlayerTwoEnablementRepositoryFactory;
import com.amazon.tv.livetv.routing.KarmaManager;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper_Factory;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab;
import dagger.internal.DoubleCheck;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holder for the generated implementation of ContentServiceComponent. The wiring below is produced
 * by Dagger, so a change in any module or injected constructor changes it.
 */
public final class DaggerContentServiceComponent {

    /**
     * Keeps one Provider field per binding. Fields typed as EnablementRepository are kept apart by
     * field name, because several bindings share that type. A field only sees the object graph
     * once it has been assigned in an initialize step.
     */
    private static final class ContentServiceComponentImpl extends ContentServiceComponent {
        private Provider<AccountManager> accountManagerProvider;
        private Provider<AmazonTvInputRecordingCapabilityManager> amazonTvInputRecordingCapabilityManagerProvider;
        private Provider<AmzEpgServiceClient> amzEpgServiceClientProvider;
        private Provider<AmzGuideDownloader> amzGuideDownloaderProvider;
        private Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider;
        private Provider<AmzGuideSync> amzGuideSyncProvider;
        private Provider<Context> appContextProvider;
        private Provider<CoroutineScope> applicationScopeProvider;
        private Provider<AutoCropEpgStationLogoWeblab> autoCropEpgStationLogoWeblabProvider;
        private Provider<BatchScheduleFetcher> batchScheduleFetcherProvider;
        private Provider<CMLiveDataSourceAdapter> cMLiveDataSourceAdapterProvider;
        private Provider<CardProducerClient> cardProducerClientProvider;
        private Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;
        private Provider<ChannelScanDataSource> channelScanDataSourceProvider;
        private Provider<CheckCDAStateUseCaseImpl> checkCDAStateUseCaseImplProvider;
        private Provider<ConfigurationManager> configurationManagerProvider;
        private Provider<ContentResolver> contentResolverProvider;
        private Provider<CopyUserCustomizationUseCase> copyUserCustomizationUseCaseProvider;
        private Provider<EnablementRepository> customListsEnablementRepositoryProvider;
        private Provider<DeviceInfoDataSourceImpl> deviceInfoDataSourceImplProvider;
        private Provider<Handler> dvrHandlerProvider;
        private Provider<EventDAO> eventDAOProvider;
        private Provider<ExistingCardDataSourceImpl> existingCardDataSourceImplProvider;
        private Provider<GcsLiveDataSourceAdapter> gcsLiveDataSourceAdapterProvider;
        private Provider<GcsProviderConfigurationDao> gcsProviderConfigurationDaoProvider;
        private Provider<GcsUserProviderPreferenceDao> gcsUserProviderPreferenceDaoProvider;
        private Provider<GenreManager> genreManagerProvider;
        private Provider<GordonDatabase> gordonDatabaseProvider;
        private Provider<SupportSQLiteDatabase> gordonDatabaseSupportProvider;
        private Provider<EnablementRepository> guideAutoCropStationLogoEnablementRepositoryProvider;
        private Provider<EnablementRepository> guideLdsEnableForStationListV2Provider;
        private Provider<EnablementRepository> guideMiniDetailsV2Provider;
        private Provider<EnablementRepository> guideRecommendationRowEnablementRepositoryProvider;
        private Provider<EnablementRepository> guideRecommendationRowExpansionEnablementRepositoryProvider;
        private Provider<EnablementRepository> guideStationListV2Provider;
        private Provider<ExecutorService> guideThreadPoolProvider;
        private Provider<HideOrDeleteStationFromBroadcastRequestUseCase> hideOrDeleteStationFromBroadcastRequestUseCaseProvider;
        private Provider<Invalidator> invalidatorProvider;
        private Provider<KarmaManager> karmaManagerProvider;
        private Provider<LDSEnablementSyncUseCase> lDSEnablementSyncUseCaseProvider;
        private Provider<LDSEnablementUseCaseImpl> lDSEnablementUseCaseImplProvider;
        private Provider<LdsCacheInvalidator> ldsCacheInvalidatorProvider;
        private Provider<LdsLiveDataSourceAdapter> ldsLiveDataSourceAdapterProvider;
        private Provider<LdsStationRegistry> ldsStationRegistryProvider;
        private Provider<LiveDeviceCategoryCustomizationRepository> liveDeviceCategoryCustomizationRepositoryProvider;
        private Provider<ILiveDeviceClient> liveDeviceClientProvider;
        private Provider<LiveDeviceServiceStationGroupsCache> liveDeviceServiceStationGroupsCacheProvider;
        private Provider<LiveDeviceStationCustomizationRepository> liveDeviceStationCustomizationRepositoryProvider;
        private Provider<LiveDeviceStationGroupCustomizationRepository> liveDeviceStationGroupCustomizationRepositoryProvider;
        private Provider<LiveEventDbUpdater> liveEventDbUpdaterProvider;
        private Provider<LiveEventRegistry> liveEventRegistryProvider;
        private Provider<EnablementRepository> livePlayerTwoEnablementRepositoryProvider;
        private Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider;
        private Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider;
        private Provider<LiveStationAdapterImpl> liveStationAdapterImplProvider;
        private Provider<LiveTvSourcesDataAdapterImpl> liveTvSourcesDataAdapterImplProvider;
        private Provider<Handler> mainHandlerProvider;

        /**
         * Assigns provider fields in dependency order. Every field passed to a create call must
         * already be non-null when that call runs. Each factory keeps the Provider reference it
         * was given, so a field assigned later is not seen, and the failure shows up only when
         * get() is first called. Building providers here constructs no service objects. Instances
         * are made lazily on the first get().
         */
        private void initialize4(final Application applicationParam) {
            // The main and DVR handlers are wrapped in DoubleCheck, so every consumer shares one
            // Handler per binding. That Handler is created on the first get(), not when the
            // component is built.
            this.mainHandlerProvider = DoubleCheck.provider(ContentServiceModule_MainHandlerFactory.create());
            this.dvrHandlerProvider = DoubleCheck.provider(DvrModule_DvrHandlerFactory.create());
            // The (Provider) casts drop the generic type so that a provider of an implementation
            // class can be passed where another type is declared. Erasure means a wrong binding
            // fails with ClassCastException at get() time, not at compile time.
            this.customListsEnablementRepositoryProvider = DoubleCheck.provider(ChannelManagementModule_CustomListsEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.configurationManagerProvider, this.channelManagerEnablementRepositoryProvider));
            this.ukGordonCXEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_UkGordonCXEnablementRepositoryFactory.create(SystemPropertiesWrapper_Factory.create(), (Provider) this.smartTvDeviceInfoRepositoryImplProvider));
            // The row and row-expansion repositories take the same SMP and FTVE weblab providers
            // as the record-trigger use cases on the next two lines. Because those weblab
            // providers are shared, the enablement decision and the trigger recording read from
            // the same providers.
            this.guideRecommendationRowEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_GuideRecommendationRowEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.recommendationRowBetaWeblabProvider, this.recommendationRowFTVEWeblabProvider, this.recommendationRowSMPWeblabProvider, this.configurationManagerProvider));
            this.recordTriggerForRecommendationRowLaunchExperimentUseCaseProvider = DoubleCheck.provider(ContentServiceModule_RecordTriggerForRecommendationRowLaunchExperimentUseCaseFactory.create(this.recommendationRowSMPWeblabProvider, this.recommendationRowFTVEWeblabProvider, (Provider) this.deviceInfoDataSourceImplProvider));
            this.recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider = DoubleCheck.provider(ContentServiceModule_RecordTriggerForRecommendationRowExpansionExperimentUseCaseFactory.create(this.recommendationRowExpansionSMPWeblabProvider, this.recommendationRowExpansionFTVEWeblabProvider, (Provider) this.deviceInfoDataSourceImplProvider));
            this.guideRecommendationRowExpansionEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_GuideRecommendationRowExpansionEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.recommendationRowExpansionBetaWeblabProvider, this.recommendationRowExpansionFTVEWeblabProvider, this.recommendationRowExpansionSMPWeblabProvider, this.configurationManagerProvider));
            this.personalizationPlaybackEventsEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_PersonalizationPlaybackEventsEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.personalizationPlaybackEventWeblabProvider));
            this.guideAutoCropStationLogoEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_GuideAutoCropStationLogoEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.autoCropEpgStationLogoWeblabProvider));
            this.guideStationListV2Provider = DoubleCheck.provider(ContentServiceModule_GuideStationListV2Factory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.configurationManagerProvider));
            this.guideMiniDetailsV2Provider = DoubleCheck.provider(ContentServiceModule_GuideMiniDetailsV2Factory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.configurationManagerProvider));
            this.guideLdsEnableForStationListV2Provider = DoubleCheck.provider(ContentServiceModule_GuideLdsEnableForStationListV2Factory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.configurationManagerProvider));
            // This binding is wired from LivePlayerManagementModule, while its neighbours come
            // from ContentServiceModule. It is still memoized in the same way.
            this.livePlayerTwoEnablementRepositoryProvider = DoubleCheck.provider(LivePlayerManagementModule_LivePlayerTwoEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.livePlayerTwoFTVEWeblabProvider, this.livePlayerTwoSMPWeblabProvider));
            this.scheduleRecordingManagerProvider = DoubleCheck.provider(ScheduleRecordingManager_Factory.create(this.appContextProvider, (Provider) this.shadowModeStationRegistryProvider, this.programManagerProvider));
            this.amazonTvInputRecordingCapabilityManagerProvider = DoubleCheck.provider(AmazonTvInputRecordingCapabilityManager_Factory.create(this.appContextProvider));
            this.stationGroupIconProviderImplProvider = DoubleCheck.provider(StationGroupIconProviderImpl_Factory.create(this.appContextProvider));
            this.liveStationAdapterImplProvider = DoubleCheck.provider(LiveStationAdapterImpl_Factory.create(this.stationRegistryProvider));
            this.gcsLiveDataSourceAdapterProvider = DoubleCheck.provider(GcsLiveDataSourceAdapter_Factory.create(this.appContextProvider, (Provider) this.shadowModeProviderRegistryProvider, this.profileRegistryProvider, (Provider) this.shadowModeStationRegistryProvider, this.providerConfigurationRegistryProvider, this.tvInputDataSourceProvider, this.userStationPreferenceDaoProvider, (Provider) this.gcsUserProviderPreferenceDaoProvider, this.invalidatorProvider, this.stationPreferenceSchedulerProvider, this.stationListSyncSchedulerProvider, this.contentResolverProvider, (Provider) this.liveStationAdapterImplProvider, this.channelScanDataSourceProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.smartTvDeviceInfoRepositoryImplProvider, (Provider) this.stationGroupIconProviderImplProvider));
            // This factory is not wrapped in DoubleCheck, so every get() builds a new
            // LdsLiveDataSourceAdapter. The local variable and the field point to the same factory
            // object, so passing either one below is equivalent.
            LdsLiveDataSourceAdapter_Factory ldsLiveDataSourceAdapter_Factory = LdsLiveDataSourceAdapter_Factory.create(this.appContextProvider, this.profileRegistryProvider, this.channelScanDataSourceProvider, this.liveDeviceClientProvider, this.tvContractDataSourceProvider, this.tvInputDataSourceProvider, this.ldsStationRegistryProvider, this.ldsCacheInvalidatorProvider, (Provider) this.stationGroupIconProviderImplProvider);
            this.ldsLiveDataSourceAdapterProvider = ldsLiveDataSourceAdapter_Factory;
            // CMLiveDataSourceAdapter is also unscoped. Each consumer that calls get() receives
            // its own instance, and each of those holds its own LdsLiveDataSourceAdapter. The GCS
            // adapter is memoized, so that one is shared.
            CMLiveDataSourceAdapter_Factory cmLiveDataSourceAdapterFactory = CMLiveDataSourceAdapter_Factory.create((Provider) this.lDSEnablementUseCaseImplProvider, ldsLiveDataSourceAdapter_Factory, this.gcsLiveDataSourceAdapterProvider);
            this.cMLiveDataSourceAdapterProvider = cmLiveDataSourceAdapterFactory;
            // Both data adapter singletons here wrap the unscoped CM factory. Each singleton
            // captures a separate CMLiveDataSourceAdapter at its own first get().
            this.liveTvSourcesDataAdapterImplProvider = DoubleCheck.provider(LiveTvSourcesDataAdapterImpl_Factory.create(cmLiveDataSourceAdapterFactory));
            this.liveTvSourcesInvalidatorImplProvider = DoubleCheck.provider(LiveTvSourcesInvalidatorImpl_Factory.create(this.invalidatorProvider));
            // This reads the field assigned two lines up. Moving it above that assignment would
            // hand the factory a null provider.
            this.liveTvStationsDataAdapterImplProvider = DoubleCheck.provider(LiveTvStationsDataAdapterImpl_Factory.create((Provider) this.cMLiveDataSourceAdapterProvider, SystemPropertiesWrapper_Factory.create()));
            this.liveEventDbUpdaterProvider = DoubleCheck.provider(LiveEventDbUpdater_Factory.create(this.previewProgramDaoProvider));
            this.previewProgramsSyncProvider = DoubleCheck.provider(PreviewProgramsSync_Factory.create(this.appContextProvider, this.liveEventDbUpdaterProvider, this.liveEventRegistryProvider, this.tifPreviewProgramLoaderProvider));
            this.stationPreferenceSyncProvider = DoubleCheck.provider(StationPreferenceSync_Factory.create(this.amzEpgServiceClientProvider, this.sharedPrefsProvider, this.profileRegistryProvider));
            this.syncCancellerProvider = DoubleCheck.provider(SyncCanceller_Factory.create(this.syncSchedulerProvider));
            this.provideNotifyLDSBootHelperProvider = DoubleCheck.provider(ContentServiceModule_Companion_ProvideNotifyLDSBootHelperFactory.create(this.appContextProvider, (Provider) this.lDSEnablementUseCaseImplProvider, this.shadowModeEnablementUseCaseProvider));
            // This depends on the sources and stations adapter fields, so it must stay after their
            // assignments.
            this.hideOrDeleteStationFromBroadcastRequestUseCaseProvider = DoubleCheck.provider(HideOrDeleteStationFromBroadcastRequestUseCase_Factory.create((Provider) this.liveTvSourcesDataAdapterImplProvider, (Provider) this.liveTvStationsDataAdapterImplProvider, this.channelScanDataSourceProvider));
            // This is left unscoped, so LDSEnablementSyncUseCase gets a new helper instance from
            // each get() it makes.
            this.notifyLdsEnableDisableHelperProvider = NotifyLdsEnableDisableHelper_Factory.create(this.appContextProvider);
            this.workManagerUtilProvider = DoubleCheck.provider(WorkManagerUtil_Factory.create(this.workManagerProvider));
            // This must be assigned before the LDS global sync helper binding on the next line,
            // which takes this field.
            this.lDSEnablementSyncUseCaseProvider = DoubleCheck.provider(LDSEnablementSyncUseCase_Factory.create(this.shadowModeEnablementUseCaseProvider, this.notifyLdsEnableDisableHelperProvider, this.shadowModeMetricsHelperProvider, this.sharedPreferenceDataSourceProvider, (Provider) this.lDSEnablementUseCaseImplProvider, this.workManagerUtilProvider));
            this.provideLDSGlobalSyncHelperProvider = DoubleCheck.provider(ContentServiceModule_Companion_ProvideLDSGlobalSyncHelperFactory.create(this.appContextProvider, (Provider) this.lDSEnablementUseCaseImplProvider, this.lDSEnablementSyncUseCaseProvider));
            this.simplifiedCxCardCanvasProvider = SimplifiedCxCardCanvas_Factory.create(this.appContextProvider);
            this.parcelFileDescriptorWrapperProvider = DoubleCheck.provider(ParcelFileDescriptorWrapper_Factory.create());
            this.tunerDetailsFilterProvider = DoubleCheck.provider(ContentServiceModule_TunerDetailsFilterFactory.create());
            // This is a single memoized executor. The batch schedule fetcher and AmzGuideSync both
            // receive this same provider, so guide downloads and batch fetches share one pool.
            this.guideThreadPoolProvider = DoubleCheck.provider(ContentServiceModule_GuideThreadPoolFactory.create());
            // BatchScheduleFetcher is unscoped. Each AmzGuideSync built below gets a new fetcher,
            // but all of them share the pooled executor.
            this.batchScheduleFetcherProvider = BatchScheduleFetcher_Factory.create(this.amzEpgServiceClientProvider, this.guideThreadPoolProvider);
            // EventDAO is unscoped. Each get() creates a new DAO over whatever the support
            // database provider returns.
            this.eventDAOProvider = EventDAO_Factory.create(this.gordonDatabaseSupportProvider);
            // SkipGuideSyncUseCase and SmartPrefetchStationSyncUseCase are unscoped. AmzGuideSync
            // receives a fresh instance of each whenever it is built.
            this.skipGuideSyncUseCaseProvider = SkipGuideSyncUseCase_Factory.create(this.profileRegistryProvider, this.appContextProvider, this.skipNonLiveUserGuideSyncWeblabProvider, this.timeProvider, SystemPropertiesWrapper_Factory.create(), this.configurationManagerProvider);
            this.smartPrefetchStationSyncUseCaseProvider = SmartPrefetchStationSyncUseCase_Factory.create((Provider) this.shadowModeStationRegistryProvider, (Provider) this.shadowModeProviderRegistryProvider, this.profileRegistryProvider, this.smartPrefetchStationSyncProvider, (Provider) this.sortOnNowRowStationUseCaseImplProvider, this.configurationManagerProvider, SystemPropertiesWrapper_Factory.create(), this.genreManagerProvider);
            // AmzGuideSync is not memoized, so each get() yields a new syncer. Its dependencies
            // are rebuilt for it, except the memoized ones such as the thread pool and the LDS
            // enablement use case. Every provider listed here must already be assigned, which is
            // why the four provider fields it uses are set just above it.
            this.amzGuideSyncProvider = AmzGuideSync_Factory.create(this.amzGuideDownloaderProvider, this.amzGuideProgramSyncerProvider, (Provider) this.shadowModeStationRegistryProvider, GuidePrefetchDatesProvider_Factory.create(), this.guideThreadPoolProvider, this.scheduleBucketDAOProvider, this.programDAOProvider, this.invalidatorProvider, this.appContextProvider, this.batchScheduleFetcherProvider, this.eventDAOProvider, this.programDetailBucketDAOProvider, this.accountManagerProvider, (Provider) this.lDSEnablementUseCaseImplProvider, this.skipGuideSyncUseCaseProvider, this.smartPrefetchStationSyncUseCaseProvider);
            this.providerModeSyncProvider = ProviderModeSync_Factory.create(this.stationMetadataRegistryProvider, this.stationMetadataDaoProvider, (Provider) this.gcsProviderConfigurationDaoProvider, this.timeProvider, this.amzEpgServiceClientProvider);
            // This unscoped factory is kept in a local so it can be passed straight to
            // CheckCDAStateUseCaseImpl. It is the same object as the field, so each
            // CheckCDAStateUseCaseImpl gets its own card data source.
            ExistingCardDataSourceImpl_Factory existingCardDataSourceFactory = ExistingCardDataSourceImpl_Factory.create(this.appContextProvider, this.cardProducerClientProvider);
            this.existingCardDataSourceImplProvider = existingCardDataSourceFactory;
            // The IO dispatcher is supplied through a factory built inline rather than a field.
            // Each creation of this use case therefore asks that factory for the dispatcher again.
            this.checkCDAStateUseCaseImplProvider = CheckCDAStateUseCaseImpl_Factory.create(this.profileRegistryProvider, this.invalidatorProvider, (Provider) existingCardDataSourceFactory, (Provider) this.sortOnNowRowStationUseCaseImplProvider, this.applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create());
            // The uploader is memoized and must exist before the ODOT client on the next line,
            // which captures it.
            this.stationListUploaderProvider = DoubleCheck.provider(ContentServiceModule_StationListUploaderFactory.create(this.appContextProvider));
            // StationListAdapter is built inline and unscoped. The memoized ODOT client captures
            // it once, at that client's first get().
            this.stationListSyncOdotClientProvider = DoubleCheck.provider(StationListSyncOdotClient_Factory.create(this.stationListUploaderProvider, this.karmaManagerProvider, StationListAdapter_Factory.create()));
            this.userCustomizationDataSourceProvider = UserCustomizationDataSource_Factory.create(this.liveDeviceClientProvider, this.ldsCacheInvalidatorProvider);
            // StationsByKeyDAO is memoized from the GordonDatabase provider. It has to be assigned
            // before the station customization repository that takes it on the next line.
            this.stationsByKeyDAOProvider = DoubleCheck.provider(ContentServiceModule_StationsByKeyDAOFactory.create(this.gordonDatabaseProvider));
            // The three customization repositories are unscoped. CopyUserCustomizationUseCase is
            // memoized, so it captures one instance of each at its first get(), and those
            // instances stay with it.
            this.liveDeviceStationCustomizationRepositoryProvider = LiveDeviceStationCustomizationRepository_Factory.create(this.userStationPreferenceDaoProvider, this.stationsByKeyDAOProvider, this.timeProvider);
            this.liveDeviceStationGroupCustomizationRepositoryProvider = LiveDeviceStationGroupCustomizationRepository_Factory.create(this.liveDeviceServiceStationGroupsCacheProvider, (Provider) this.gcsUserProviderPreferenceDaoProvider);
            // The category factory is kept in a local and passed directly to the copy use case. It
            // is the same object as the field assigned on the next line.
            LiveDeviceCategoryCustomizationRepository_Factory categoryCustomizationRepositoryFactory = LiveDeviceCategoryCustomizationRepository_Factory.create(this.liveDeviceServiceStationGroupsCacheProvider, (Provider) this.gcsUserProviderPreferenceDaoProvider);
            this.liveDeviceCategoryCustomizationRepositoryProvider = categoryCustomizationRepositoryFactory;
            // This is the last binding in this step and needs every customization provider above
            // it. Any binding added that depends on this use case must come after this line.
            this.copyUserCustomizationUseCaseProvider = DoubleCheck.provider(CopyUserCustomizationUseCase_Factory.create(this.liveDeviceClientProvider, this.profileRegistryProvider, this.userCustomizationDataSourceProvider, this.liveDeviceStationCustomizationRepositoryProvider, this.liveDeviceStationGroupCustomizationRepositoryProvider, categoryCustomizationRepositoryFactory));
        }
    }
}
