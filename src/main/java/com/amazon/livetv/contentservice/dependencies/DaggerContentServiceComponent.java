package com.amazon.livetv.contentservice.dependencies;
import android.os.Handler;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.ReceiverRegistrar;
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilitiesDao;
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilityDataSourceImpl;
import com.amazon.livetv.contentservice.db.LoggingSupportSQLiteOpenHelperFactory;
import com.amazon.livetv.contentservice.db.ProgramDAO;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO;
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventPreviewProgramNullCursorMetricDataSource;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifChannelDataSourceImpl;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifPreviewProgramDataSourceImpl;
import com.amazon.livetv.contentservice.liveevent.repository.LiveEventProviderAllowlistRepositoryImpl;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventDbUpdater;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventProviderRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramDao;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync;
import com.amazon.livetv.contentservice.profile.ProfilePreferenceRepositoryImpl;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.LocalProviderConfigurationsRepositoryImpl;
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider;
import com.amazon.livetv.contentservice.provider.NonFreeViewPlayProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationOptionList;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry;
import com.amazon.livetv.contentservice.provider.ProviderGroupFactory;
import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.provider.ProviderNameRetriever;
import com.amazon.livetv.contentservice.provider.ProviderRegistry;
import com.amazon.livetv.contentservice.provider.ProviderUserSharedPreferences;
import com.amazon.livetv.contentservice.provider.sync.ProviderConfigurationUpdater;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSync;
import com.amazon.livetv.contentservice.resolver.MultiSourceProgramAiringItemLookup;
import com.amazon.livetv.contentservice.resolver.PreferredProviderLookup;
import com.amazon.livetv.contentservice.resolver.ProfileLookup;
import com.amazon.livetv.contentservice.resolver.ProgramSearch;
import com.amazon.livetv.contentservice.resolver.ProviderAppAsinsLookup;
import com.amazon.livetv.contentservice.resolver.ProviderGroupListLookup;
import com.amazon.livetv.contentservice.resolver.ProviderListLookup;
import com.amazon.livetv.contentservice.resolver.ProviderLookup;
import com.amazon.livetv.contentservice.resolver.ProviderStationSort;
import com.amazon.livetv.contentservice.resolver.ProviderStationsShowHideUpdate;
import com.amazon.livetv.contentservice.sync.LostPreferenceCheckUseCaseImpl;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.contentservice.sync.ProviderModeSync;
import com.amazon.livetv.contentservice.sync.repository.LostPreferenceReportRepositoryImpl;
import com.amazon.livetv.contentservice.utils.LatencyTimeProvider;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache;
import com.amazon.livetv.livedeviceservice.datasource.LDSStationDataSource;
import com.amazon.livetv.livedeviceservice.datasource.ProgramAiringDataSource;
import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.ProgramComparisonLogger;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepositoryImpl;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceCategoryCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationGroupCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsBaseProgramItemLookupWithAmazonId;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsCatalogProgramAiringItemLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramAiringItemLookupWithAmazonId;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramLineupLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsStationProgramLineupLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsTifProgramAiringItemLookup;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCaseImpl;
import com.amazon.livetv.livedeviceservice.utility.LDSGlobalSyncHelper;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsEnableDisableHelper;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelperImpl;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepositoryImpl;
import com.amazon.tv.livetv.account.PreferredMarketplaceDataSource;
import com.amazon.tv.livetv.cardmanagement.OnNowItemInvalidator;
import com.amazon.tv.livetv.cardmanagement.ParcelFileDescriptorWrapper;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupMonitor;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupPusher;
import com.amazon.tv.livetv.cardmanagement.usecase.ProviderStationMapUseCase;
import com.amazon.tv.livetv.cardmanagement.utils.LiveTvItemTemplateUtil;
import com.amazon.tv.livetv.channelmanagement.LdsLiveDataSourceAdapter;
import com.amazon.tv.livetv.channelmanagement.LiveStationAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidatorImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.guideintentdetails.ProtonGuideIntentDetails;
import com.amazon.tv.livetv.metrics.datasource.MinervaClientDataSourceImpl;
import com.amazon.tv.livetv.metrics.repository.MinervaAggregationRepositoryImpl;
import com.amazon.tv.livetv.metrics.repository.MinervaMetricRepository;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSourceImpl;
import com.amazon.tv.livetv.utils.PackageManagerWrapper;
import com.amazon.tv.livetv.utils.ProviderConfigurationChooser;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.LiveWelcomeExperienceWeblab;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab;
import com.amazon.tv.livetv.weblab.experiments.PersonalizationPlaybackEventWeblab;
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowBetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionBetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Outer holder for the component implementation. It has no members of its own, so all the
 * dependency wiring sits in the nested class.
 */
public final class DaggerContentServiceComponent {

  /**
   * Private, static and final, so code outside this file can only reach it as a
   * ContentServiceComponent. Being static, it keeps no reference to an instance of the outer
   * class.
   */
  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    /**
     * None of these fields is final or set where it is declared. Each stays null until it is
     * assigned. Calling get() on one that is still null throws NullPointerException, so a field
     * must be assigned before anything that depends on it asks for its value.
     */
    private Provider<ILiveDeviceClient> liveDeviceClientProvider;

    private Provider<MAPAccountManager> mapAccountManagerProvider;

    private Provider<LiveEventRegistry> liveEventRegistryProvider;

    private Provider<LiveTvSourcesInvalidatorImpl> liveTvSourcesInvalidatorImplProvider;

    private Provider<ObjectMapper> objectMapperProvider;

    private Provider<LiveStationAdapterImpl> liveStationAdapterImplProvider;

    private Provider<LiveDeviceServiceStationsCache> liveDeviceServiceStationsCacheProvider;

    private Provider<ScheduledExecutorService> scheduledExecutorServiceProvider;

    /**
     * This field is typed only as Handler. Nothing in the type ties it to a particular thread or
     * looper, so the name is the only hint about which thread will run the posted work.
     */
    private Provider<Handler> mainHandlerProvider;

    /**
     * The field name drops the usual "Provider" suffix because the wrapped type's name already
     * ends in it. Calling get() on this field returns a LatencyTimeProvider, not a
     * javax.inject.Provider.
     */
    private Provider<LatencyTimeProvider> latencyTimeProvider;

    /**
     * Each weblab experiment gets its own field, typed to its own experiment class. Mixing up two
     * experiments therefore fails to compile, unlike the EnablementRepository and
     * RecordTriggerForWeblabExperimentUseCase fields below.
     */
    private Provider<Null200ResponseWeblab> null200ResponseWeblabProvider;

    private Provider<PreferenceReportWeblab> preferenceReportWeblabProvider;

    private Provider<RecommendationRowBetaWeblab> recommendationRowBetaWeblabProvider;

    private Provider<RecommendationRowExpansionBetaWeblab> recommendationRowExpansionBetaWeblabProvider;

    private Provider<RecommendationRowExpansionSMPWeblab> recommendationRowExpansionSMPWeblabProvider;

    private Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowExpansionFTVEWeblabProvider;

    private Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider;

    private Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider;

    private Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider;

    private Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider;

    private Provider<LiveWelcomeExperienceWeblab> liveWelcomeExperienceWeblabProvider;

    private Provider<PersonalizationPlaybackEventWeblab> personalizationPlaybackEventWeblabProvider;

    private Provider<LiveDeviceServiceStationGroupsCache>
            liveDeviceServiceStationGroupsCacheProvider;

    private Provider<LdsStationRegistry> ldsStationRegistryProvider;

    private Provider<LdsLiveDataSourceAdapter> ldsLiveDataSourceAdapterProvider;

    private Provider<LdsCacheInvalidator> ldsCacheInvalidatorProvider;

    private Provider<ProviderStationMapUseCase> providerStationMapUseCaseProvider;

    private Provider<LdsCatalogProgramAiringItemLookup> ldsCatalogProgramAiringItemLookupProvider;

    private Provider<LdsStationProgramLineupLookup> ldsStationProgramLineupLookupProvider;

    private Provider<ProtonGuideIntentDetails> protonGuideIntentDetailsProvider;

    private Provider<LdsProgramLineupLookup> ldsProgramLineupLookupProvider;

    private Provider<ProgramAiringDataSource> programAiringDataSourceProvider;

    private Provider<ProgramAiringRepositoryImpl> programAiringRepositoryImplProvider;

    private Provider<LDSStationDataSource> lDSStationDataSourceProvider;

    private Provider<MultiSourceProgramAiringItemLookup> multiSourceProgramAiringItemLookupProvider;

    private Provider<LdsBaseProgramItemLookupWithAmazonId>
            ldsBaseProgramItemLookupWithAmazonIdProvider;

    private Provider<LdsProgramAiringItemLookupWithAmazonId>
            ldsProgramAiringItemLookupWithAmazonIdProvider;

    private Provider<LDSEnablementSyncUseCase> lDSEnablementSyncUseCaseProvider;

    private Provider<LDSEnablementUseCaseImpl> lDSEnablementUseCaseImplProvider;

    private Provider<LdsProviderRegistry> ldsProviderRegistryProvider;

    private Provider<LdsTifProgramAiringItemLookup> ldsTifProgramAiringItemLookupProvider;

    private Provider<LiveDeviceCategoryCustomizationRepository>
            liveDeviceCategoryCustomizationRepositoryProvider;

    private Provider<LiveDeviceStationCustomizationRepository>
            liveDeviceStationCustomizationRepositoryProvider;

    private Provider<LiveDeviceStationGroupCustomizationRepository>
            liveDeviceStationGroupCustomizationRepositoryProvider;

    private Provider<LiveEventDbUpdater> liveEventDbUpdaterProvider;

    private Provider<LiveEventPreviewProgramNullCursorMetricDataSource>
            liveEventPreviewProgramNullCursorMetricDataSourceProvider;

    private Provider<LiveEventProviderAllowlistRepositoryImpl>
            liveEventProviderAllowlistRepositoryImplProvider;

    private Provider<LiveEventProviderRegistry> liveEventProviderRegistryProvider;

    private Provider<LiveInputMetricSource> liveInputMetricSourceProvider;

    /**
     * This field has the same type as personalizationPlaybackEventsEnablementRepositoryProvider.
     * The compiler will accept either field wherever one is expected, so only the names keep the
     * two enablement repositories from being swapped.
     */
    private Provider<EnablementRepository> livePlayerTwoEnablementRepositoryProvider;

    private Provider<LiveSettingsTabManager> liveSettingsTabManagerProvider;

    private Provider<LiveTvContentServiceClient> liveTvContentServiceClientProvider;

    private Provider<LiveTvItemTemplateUtil> liveTvItemTemplateUtilProvider;

    private Provider<LiveTvSourcesDataAdapterImpl> liveTvSourcesDataAdapterImplProvider;

    private Provider<LiveTvStationsDataAdapterImpl> liveTvStationsDataAdapterImplProvider;

    private Provider<LocalProviderConfigurationsRepositoryImpl>
            localProviderConfigurationsRepositoryImplProvider;

    private Provider<LoggingSupportSQLiteOpenHelperFactory>
            loggingSupportSQLiteOpenHelperFactoryProvider;

    private Provider<LostPreferenceCheckUseCaseImpl> lostPreferenceCheckUseCaseImplProvider;

    private Provider<LostPreferenceReportRepositoryImpl> lostPreferenceReportRepositoryImplProvider;

    private Provider<MinervaAggregationRepositoryImpl> minervaAggregationRepositoryImplProvider;

    private Provider<MinervaClientDataSourceImpl> minervaClientDataSourceImplProvider;

    private Provider<MinervaMetricRepository> minervaMetricRepositoryProvider;

    /**
     * As with latencyTimeProvider, get() here returns a NetworkConnectivityProvider. It does not
     * return a connectivity value directly.
     */
    private Provider<NetworkConnectivityProvider> networkConnectivityProvider;

    private Provider<NonFreeViewPlayProviderConfiguration>
            nonFreeViewPlayProviderConfigurationProvider;

    private Provider<NotifyLdsEnableDisableHelper> notifyLdsEnableDisableHelperProvider;

    private Provider<OnNowItemInvalidator> onNowItemInvalidatorProvider;

    private Provider<PackageManagerWrapper> packageManagerWrapperProvider;

    private Provider<ParcelFileDescriptorWrapper> parcelFileDescriptorWrapperProvider;

    private Provider<ParentalControlsRepository> parentalControlsRepositoryProvider;

    /**
     * This is the second Provider<EnablementRepository>. Keep it separate from
     * livePlayerTwoEnablementRepositoryProvider, because a swap between the two still type-checks.
     */
    private Provider<EnablementRepository> personalizationPlaybackEventsEnablementRepositoryProvider;

    private Provider<PlaybackDeviceInfoRepositoryImpl> playbackDeviceInfoRepositoryImplProvider;

    private Provider<PreferredMarketplaceDataSource> preferredMarketplaceDataSourceProvider;

    private Provider<PreferredProviderLookup> preferredProviderLookupProvider;

    private Provider<PreviewProgramDao> previewProgramDaoProvider;

    private Provider<PreviewProgramsSync> previewProgramsSyncProvider;

    private Provider<ProfileLookup> profileLookupProvider;

    private Provider<ProfilePreferenceRepositoryImpl> profilePreferenceRepositoryImplProvider;

    private Provider<ProfileRegistry> profileRegistryProvider;

    private Provider<ProgramComparisonLogger> programComparisonLoggerProvider;

    private Provider<ProgramDAO> programDAOProvider;

    private Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider;

    private Provider<ProgramLineupMonitor> programLineupMonitorProvider;

    private Provider<ProgramLineupPusher> programLineupPusherProvider;

    private Provider<ProgramManager> programManagerProvider;

    private Provider<ProgramSearch> programSearchProvider;

    private Provider<ProgramsDataHelperImpl> programsDataHelperImplProvider;

    /**
     * The "provide" prefix and "Provider" suffix make up the field name. The value this field
     * supplies is an LDSGlobalSyncHelper.
     */
    private Provider<LDSGlobalSyncHelper> provideLDSGlobalSyncHelperProvider;

    /**
     * Go by the type here, not the name. Despite "Boot" in the field name, get() returns a
     * NotifyLdsStationChangeHelper. A caller that needs the station change helper should use this
     * field.
     */
    private Provider<NotifyLdsStationChangeHelper> provideNotifyLDSBootHelperProvider;

    /**
     * This supplies a raw List of ProviderConfiguration. providerConfigurationOptionListProvider
     * below supplies a ProviderConfigurationOptionList, which is a separate type. The two are not
     * interchangeable, and replacing one with the other does not compile.
     */
    private Provider<List<ProviderConfiguration>> provideProviderConfigurationOptionsProvider;

    private Provider<ProviderAppAsinsLookup> providerAppAsinsLookupProvider;

    private Provider<ProviderConfigurationChooser> providerConfigurationChooserProvider;

    private Provider<ProviderConfigurationOptionList> providerConfigurationOptionListProvider;

    private Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider;

    private Provider<ProviderConfigurationUpdater> providerConfigurationUpdaterProvider;

    private Provider<ProviderDrawableRetriever> providerDrawableRetrieverProvider;

    private Provider<ProviderGroupFactory> providerGroupFactoryProvider;

    private Provider<ProviderGroupListLookup> providerGroupListLookupProvider;

    private Provider<ProviderGroupRegistry> providerGroupRegistryProvider;

    private Provider<ProviderListLookup> providerListLookupProvider;

    private Provider<ProviderLookup> providerLookupProvider;

    private Provider<ProviderManager> providerManagerProvider;

    private Provider<ProviderModeSync> providerModeSyncProvider;

    private Provider<ProviderNameRetriever> providerNameRetrieverProvider;

    private Provider<ProviderPreferenceSync> providerPreferenceSyncProvider;

    private Provider<ProviderRegistry> providerRegistryProvider;

    private Provider<ProviderStationSort> providerStationSortProvider;

    private Provider<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateProvider;

    private Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider;

    private Provider<PublishedAlexaCapabilitiesDao> publishedAlexaCapabilitiesDaoProvider;

    private Provider<PublishedAlexaCapabilityDataSourceImpl>
            publishedAlexaCapabilityDataSourceImplProvider;

    private Provider<RawTifChannelDataSourceImpl> rawTifChannelDataSourceImplProvider;

    private Provider<RawTifPreviewProgramDataSourceImpl> rawTifPreviewProgramDataSourceImplProvider;

    private Provider<ReceiverRegistrar> receiverRegistrarProvider;

    /**
     * This has the same type as recordTriggerForRecommendationRowLaunchExperimentUseCaseProvider.
     * The expansion experiment and the launch experiment use one use case class, so only the field
     * name shows which trigger is recorded.
     */
    private Provider<RecordTriggerForWeblabExperimentUseCase>
            recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider;

    /**
     * This is the launch-experiment counterpart of the field above. Assigning the two the wrong
     * way round compiles, and each experiment would then record the other's trigger.
     */
    private Provider<RecordTriggerForWeblabExperimentUseCase>
            recordTriggerForRecommendationRowLaunchExperimentUseCaseProvider;

    private Provider<RecordedProgramManager> recordedProgramManagerProvider;

    private Provider<ScheduleBucketDAO> scheduleBucketDAOProvider;

    private Provider<ScheduleRecordingManager> scheduleRecordingManagerProvider;

    private Provider<SecureSettingsDataSourceImpl> secureSettingsDataSourceImplProvider;

    private Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;
  }
}
