package com.amazon.livetv.contentservice.dependencies;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;
import com.amazon.alexa.router.capabilityagent.discovery.EndpointDiscoveryClient;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livetv.contentservice.AppState;
import com.amazon.livetv.contentservice.AppState_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientDataStoreDataSourceImpl;
import com.amazon.livetv.contentservice.ambient.AmbientDataStoreDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientHubImpl;
import com.amazon.livetv.contentservice.ambient.AmbientHubImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientProgramAiringsRepositoryImpl;
import com.amazon.livetv.contentservice.ambient.AmbientProgramAiringsRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientProgramLineupRepositoryImpl;
import com.amazon.livetv.contentservice.ambient.AmbientProgramLineupRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientStationRepositoryImpl;
import com.amazon.livetv.contentservice.ambient.AmbientStationRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientSyncUseCase;
import com.amazon.livetv.contentservice.ambient.AmbientSyncUseCase_Factory;
import com.amazon.livetv.contentservice.capability.AddOrUpdateEndpointRequestBuilder;
import com.amazon.livetv.contentservice.capability.AddOrUpdateEndpointRequestBuilder_Factory;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityClientImpl;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityClientImpl_Factory;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityClientMetricsImpl;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityClientMetricsImpl_Factory;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityRespositoryMetricsImpl;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityRespositoryMetricsImpl_Factory;
import com.amazon.livetv.contentservice.capability.AlexaCapabilitySyncUseCase;
import com.amazon.livetv.contentservice.capability.AlexaCapabilitySyncUseCase_Factory;
import com.amazon.livetv.contentservice.capability.InstalledAlexaCapabilityDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.capability.InstalledCapabilityProvider_Factory;
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilityDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.capability.UnpublishedAlexaCapabilityChangeRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSourceImpl;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.profile.ProfilePreferenceRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider_Factory;
import com.amazon.livetv.contentservice.resolver.AddChannelTogglePreview;
import com.amazon.livetv.contentservice.resolver.AddChannelTogglePreview_Factory;
import com.amazon.livetv.contentservice.resolver.Hub_Factory;
import com.amazon.livetv.contentservice.resolver.StationProgramLineupLookup_Factory;
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.station.TunedStationUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader;
import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor;
import com.amazon.livetv.contentservice.sync.ExternalRecentUpdater;
import com.amazon.livetv.contentservice.sync.ExternalRecentUpdater_Factory;
import com.amazon.livetv.contentservice.sync.StaticLogoDirectory_Factory;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource_Factory;
import com.amazon.livetv.contentservice.voice.AlexaDirectiveParserImpl;
import com.amazon.livetv.contentservice.voice.AlexaDirectiveParserImpl_Factory;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTunerImpl;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTunerImpl_Factory;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseImpl;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseMetricsImpl;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseMetricsImpl_Factory;
import com.amazon.livetv.contentservice.voice.TuneServiceIntentBuilder_Factory;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramLineupLookup_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsStationProgramLineupLookup_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.ShadowModeProgramSyncResolver_Factory;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.cardmanagement.CardJobStrategyScheduler;
import com.amazon.tv.livetv.cardmanagement.CardJobStrategyScheduler_Factory;
import com.amazon.tv.livetv.cardmanagement.CardProducer;
import com.amazon.tv.livetv.cardmanagement.CardProducer_Factory;
import com.amazon.tv.livetv.cardmanagement.CdaUtils;
import com.amazon.tv.livetv.cardmanagement.CdaUtils_Factory;
import com.amazon.tv.livetv.cardmanagement.IntentBuilder_Factory;
import com.amazon.tv.livetv.cardmanagement.OnNowItemInvalidator_Factory;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupMonitor_Factory;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupPusher_Factory;
import com.amazon.tv.livetv.cardmanagement.usecase.ProviderStationMapUseCase_Factory;
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardUriUseCase_Factory;
import com.amazon.tv.livetv.cardmanagement.usecase.UpdateHomeTabUseCaseImpl_Factory;
import com.amazon.tv.livetv.cardmanagement.utils.LiveTvItemTemplateUtil_Factory;
import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardUriBuilder_Factory;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository_Factory;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSourceImpl;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager_Factory;
import com.amazon.tv.livetv.guideintentdetails.AmznGuideIntentDetails;
import com.amazon.tv.livetv.guideintentdetails.AmznGuideIntentDetails_Factory;
import com.amazon.tv.livetv.guideintentdetails.FunaiGuideIntentDetails_Factory;
import com.amazon.tv.livetv.guideintentdetails.GuideIntentInfoRepository_Factory;
import com.amazon.tv.livetv.guideintentdetails.ProtonGuideIntentDetails_Factory;
import com.amazon.tv.livetv.guideintentdetails.VewdGuideIntentDetails_Factory;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.CevicheMetrics_Factory;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource_Factory;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsRefresher;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsRefresher_Factory;
import com.amazon.tv.livetv.metrics.IngressOriginCevicheConverter_Factory;
import com.amazon.tv.livetv.metrics.reporters.ThreadPoolMetricsReporter_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsRepository;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsRepository_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSourceImpl_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSourceImpl_Factory;
import com.amazon.tv.livetv.utils.DeviceStrategyChooser;
import com.amazon.tv.livetv.utils.DeviceStrategyChooser_Factory;
import com.amazon.tv.livetv.utils.DeviceStrategyInfoRepositoryImpl;
import com.amazon.tv.livetv.utils.DeviceStrategyInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper_Factory;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.WeblabFactory_Factory;
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab;
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.AlexaCapabilitySyncWeblab;
import com.amazon.tv.livetv.weblab.experiments.AlexaCapabilitySyncWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab;
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServicePrimaryWeblab;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServiceShadowModeWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.PersonalizationPlaybackEventWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowBetaWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionBetaWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.SkipNonLiveUserGuideSyncWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.SmartPrefetchStationSync_Factory;
import com.amazon.tv.livetv.weblab.experiments.StorageWTFWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.UnentitledIngressFeature_Factory;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepositoryImpl_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import java.util.concurrent.Executor;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger implementation of ContentServiceComponent. Each binding is held as a
 * javax.inject.Provider field, and the object graph is wired once, in order, inside the initialize
 * steps.
 */
public final class DaggerContentServiceComponent {

  /**
   * Holds one Provider per binding. A binding wrapped in DoubleCheck.provider builds its object on
   * the first get() and returns that same instance for the life of the component. A plain
   * Factory.create binding builds a new instance on every get().
   */
  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    /**
     * These fields are not final because they are assigned in the initialize steps rather than in
     * a constructor. A field must be assigned before any later create call reads it. The create
     * call captures the field's current value, so a provider that is still null at that point
     * stays null inside the factory and fails only when get() is called.
     */
    private Provider<AccountManager> accountManagerProvider;

    private Provider<AddChannelTogglePreview> addChannelTogglePreviewProvider;

    private Provider<AddChannelsEnablementWeblab> addChannelsEnablementWeblabProvider;

    private Provider<AddChannelsRepository> addChannelsRepositoryProvider;

    private Provider<AddOrUpdateEndpointRequestBuilder> addOrUpdateEndpointRequestBuilderProvider;

    private Provider<AlexaCapabilityClientImpl> alexaCapabilityClientImplProvider;

    private Provider<AlexaCapabilityClientMetricsImpl> alexaCapabilityClientMetricsImplProvider;

    private Provider<AlexaCapabilityRespositoryMetricsImpl> alexaCapabilityRespositoryMetricsImplProvider;

    private Provider<AlexaCapabilitySyncUseCase> alexaCapabilitySyncUseCaseProvider;

    private Provider<AlexaCapabilitySyncWeblab> alexaCapabilitySyncWeblabProvider;

    private Provider<AlexaDirectiveParserImpl> alexaDirectiveParserImplProvider;

    private Provider<AlexaVoiceTunerImpl> alexaVoiceTunerImplProvider;

    private Provider<AlexaVoiceTuningUseCaseImpl> alexaVoiceTuningUseCaseImplProvider;

    private Provider<AlexaVoiceTuningUseCaseMetricsImpl> alexaVoiceTuningUseCaseMetricsImplProvider;

    private Provider<AmazonProfileDataSourceImpl> amazonProfileDataSourceImplProvider;

    private Provider<AmbientDataStoreDataSourceImpl> ambientDataStoreDataSourceImplProvider;

    private Provider<AmbientHubImpl> ambientHubImplProvider;

    private Provider<AmbientProgramAiringsRepositoryImpl> ambientProgramAiringsRepositoryImplProvider;

    private Provider<AmbientProgramLineupRepositoryImpl> ambientProgramLineupRepositoryImplProvider;

    private Provider<AmbientStationRepositoryImpl> ambientStationRepositoryImplProvider;

    private Provider<AmbientSyncUseCase> ambientSyncUseCaseProvider;

    private Provider<AmzGuideDownloader> amzGuideDownloaderProvider;

    private Provider<AmznGuideIntentDetails> amznGuideIntentDetailsProvider;

    private Provider<Context> appContextProvider;

    private Provider<AppState> appStateProvider;

    private Provider<CoroutineScope> applicationScopeProvider;

    private Provider<Executor> asyncTaskThreadPoolProvider;

    private Provider<AutoCropEpgStationLogoWeblab> autoCropEpgStationLogoWeblabProvider;

    private Provider<CardJobStrategyScheduler> cardJobStrategySchedulerProvider;

    private Provider<CardProducerClient> cardProducerClientProvider;

    /**
     * There is one Handler for the card producer. It is scoped, so CardProducer and any other user
     * share the same looper-bound instance.
     */
    private Provider<Handler> cardProducerHandlerProvider;

    private Provider<CardProducer> cardProducerProvider;

    private Provider<CardSmartRefreshController> cardSmartRefreshControllerProvider;

    private Provider<CdaUtils> cdaUtilsProvider;

    private Provider<CevicheMetrics> cevicheMetricsProvider;

    /**
     * The declared type is the EnablementRepository interface rather than an implementation.
     * Everything that receives this provider (CardProducer, AddChannelsRepository) gets the same
     * binding.
     */
    private Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

    private Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwo7ABetaWeblabProvider;

    private Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwo7ASMPWeblabProvider;

    private Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwo7ASmartTvWeblabProvider;

    private Provider<ChannelScanDataSource> channelScanDataSourceProvider;

    private Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider;

    private Provider<CollectUsageMetricsRefresher> collectUsageMetricsRefresherProvider;

    private Provider<ContentResolver> contentResolverProvider;

    private Provider<DeviceInfoDataSourceImpl> deviceInfoDataSourceImplProvider;

    private Provider<DeviceSleepMonitor> deviceSleepMonitorProvider;

    private Provider<DeviceStrategyChooser> deviceStrategyChooserProvider;

    private Provider<DeviceStrategyInfoRepositoryImpl> deviceStrategyInfoRepositoryImplProvider;

    private Provider<DirectiveClient> directiveClientProvider;

    private Provider<EndpointDiscoveryClient> endpointDiscoveryClientProvider;

    private Provider<SharedPreferences> epgFilterSharedPrefsProvider;

    private Provider<ExternalRecentUpdater> externalRecentUpdaterProvider;

    private Provider<FeatureEnablementProvider> featureEnablementProvider;

    private Provider<FireTvLiveDeviceServicePrimaryWeblab> fireTvLiveDeviceServicePrimaryWeblabProvider;

    private Provider<FireTvLiveDeviceServiceShadowModeWeblab> fireTvLiveDeviceServiceShadowModeWeblabProvider;

    /**
     * This step continues the wiring. Every provider it reads must already have been assigned,
     * either earlier in this method or in a preceding initialize step. Moving a line above the
     * line that assigns one of its inputs makes that input null.
     */
    private void initialize3(final Application applicationParam) {
      // The raw (Provider) casts pass implementation-typed providers where the factory expects an
      // interface-typed one. Generics are erased, so no check happens at runtime, and a mismatched
      // binding surfaces only as a ClassCastException at get().
      this.ldsProgramLineupLookupProvider = LdsProgramLineupLookup_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider);
      this.stationProgramLineupLookupProvider = StationProgramLineupLookup_Factory.create(programSearchProvider, amzGuideDownloaderProvider, (Provider) shadowModeStationRegistryProvider);
      this.ldsStationProgramLineupLookupProvider = LdsStationProgramLineupLookup_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) shadowModeStationRegistryProvider, (Provider) programsDataHelperImplProvider);
      // This binding is unscoped, so each get() builds a new resolver. It takes both the gcs/tif
      // and the lds variant of each lookup, plus the three lookups assigned just above. It must
      // come after those three and before the router, which captures it.
      this.shadowModeProgramSyncResolverProvider = ShadowModeProgramSyncResolver_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), programComparisonLoggerProvider, shadowModeMetricsHelperProvider, shadowModeEnablementUseCaseProvider, (Provider) lDSEnablementUseCaseImplProvider, tifProgramAiringItemLookupProvider, ldsTifProgramAiringItemLookupProvider, gcsProgramAiringItemLookupProvider, ldsCatalogProgramAiringItemLookupProvider, gcsBaseProgramItemLookupWithAmazonIdProvider, ldsBaseProgramItemLookupWithAmazonIdProvider, gcsProgramAiringItemLookupWithAmazonIdProvider, ldsProgramAiringItemLookupWithAmazonIdProvider, gcsProgramLineupLookupProvider, ldsProgramLineupLookupProvider, stationProgramLineupLookupProvider, ldsStationProgramLineupLookupProvider);
      // The router is scoped, so all routes share one instance. It captures
      // shadowModeProgramSyncResolverProvider, which is why that line comes first. The hub
      // delegate set next depends on this provider, so the router must exist before the hub is
      // wired.
      this.uriRouterProvider = DoubleCheck.provider(RouterModule_UriRouterFactory.create(stationAdMixListProvider, stationListOrderedForPlayerOnNowProvider, stationListOrderedByRecentTunedProvider, providerStationsShowHideUpdateProvider, stationItemLookupProvider, stationItemLookupByProvider, multiSourceProgramAiringItemLookupProvider, stationTouchProvider, stationProviderLookupProvider, stationTagAddRemoveProvider, stationUserRankUpdateProvider, stationUserRankBulkUpdateProvider, stationGroupListLookupProvider, stationGroupItemLookupProvider, stationRecentTunedProvider, providerListLookupProvider, providerGroupListLookupProvider, providerLookupProvider, preferredProviderLookupProvider, userProviderUpdateProvider, profileLookupProvider, providerStationSortProvider, stationUriToStationListLookupProvider, providerAppAsinsLookupProvider, shadowModeProgramSyncResolverProvider));
      // hubProvider is a delegate placeholder so that bindings created earlier can depend on the hub
      DelegateFactory.setDelegate(hubProvider, DoubleCheck.provider(Hub_Factory.create(uriRouterProvider)));
      // This is one shared SimplifiedCx repository. The card URI use case, the item template util
      // and the feature enablement provider all read the same instance.
      this.simplifiedCxRepositoryImplProvider = DoubleCheck.provider(SimplifiedCxRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider, SystemPropertiesWrapper_Factory.create()));
      // The URI builder takes no inputs. It is scoped, so one instance serves every card URI.
      this.simplifiedCxCardUriBuilderProvider = DoubleCheck.provider(SimplifiedCxCardUriBuilder_Factory.create());
      this.simplifiedCxCardUriUseCaseProvider = DoubleCheck.provider(SimplifiedCxCardUriUseCase_Factory.create((Provider) simplifiedCxRepositoryImplProvider, simplifiedCxCardUriBuilderProvider));
      // This must follow the use case line and the repository line. Both are captured by value
      // here.
      this.liveTvItemTemplateUtilProvider = DoubleCheck.provider(LiveTvItemTemplateUtil_Factory.create(simplifiedCxCardUriUseCaseProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) simplifiedCxRepositoryImplProvider));
      // This is created after the hub delegate is set. However, the pusher factory only stores
      // hubProvider and calls get() later, so what matters is that the delegate is set before the
      // first get(), not before this create. This binding is unscoped: OnNowItemInvalidator,
      // CardProducer and ProgramLineupMonitor each get their own pusher when they are constructed.
      this.programLineupPusherProvider = ProgramLineupPusher_Factory.create(hubProvider, appContextProvider, programManagerProvider, providerManagerProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) programAiringRepositoryImplProvider, (Provider) lDSEnablementUseCaseImplProvider, liveTvItemTemplateUtilProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) programsDataHelperImplProvider);
      // This binding is unscoped. Each get() builds a new invalidator with a new pusher.
      this.onNowItemInvalidatorProvider = OnNowItemInvalidator_Factory.create(programLineupPusherProvider, (Provider) shadowModeStationRegistryProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) minervaMetricRepositoryProvider);
      // The parser takes no inputs and is shared by RecordedProgramManager through the scoped
      // provider.
      this.tvRecordedProgramDataParserProvider = DoubleCheck.provider(DvrModule_TvRecordedProgramDataParserFactory.create());
      this.recordedProgramManagerProvider = DoubleCheck.provider(RecordedProgramManager_Factory.create(appContextProvider, tvRecordedProgramDataParserProvider, programManagerProvider, (Provider) shadowModeStationRegistryProvider));
      // This binding is unscoped. Each get() builds a new StaticLogoDirectory from the app
      // context.
      this.staticLogoDirectoryProvider = StaticLogoDirectory_Factory.create(appContextProvider);
      this.cardProducerHandlerProvider = DoubleCheck.provider(ContentServiceModule_CardProducerHandlerFactory.create());
      this.ingressOriginCevicheConverterProvider = DoubleCheck.provider(IngressOriginCevicheConverter_Factory.create());
      this.cardJobStrategySchedulerProvider = DoubleCheck.provider(CardJobStrategyScheduler_Factory.create(appContextProvider));
      // These three inputs to the feature enablement provider must be assigned before the next
      // line reads them.
      this.liveWelcomeExperienceWeblabProvider = DoubleCheck.provider(ContentServiceModule_LiveWelcomeExperienceWeblabFactory.create());
      this.unentitledIngressFeatureProvider = DoubleCheck.provider(UnentitledIngressFeature_Factory.create(preferredMarketplaceDataSourceProvider));
      this.networkConnectivityProvider = DoubleCheck.provider(NetworkConnectivityProvider_Factory.create(appContextProvider));
      // This is built from a module method rather than a class factory. It reads the SimplifiedCx
      // repository and the three providers above, so all four must be assigned first.
      this.featureEnablementProvider = DoubleCheck.provider(ContentServiceModule_FeatureEnablementProviderFactory.create((Provider) simplifiedCxRepositoryImplProvider, liveWelcomeExperienceWeblabProvider, unentitledIngressFeatureProvider, networkConnectivityProvider));
      // These two use cases are unscoped. CardProducer and AmbientStationRepositoryImpl each
      // receive their own instance.
      this.sortOnNowRowStationUseCaseImplProvider = SortOnNowRowStationUseCaseImpl_Factory.create((Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider);
      this.updateHomeTabUseCaseImplProvider = UpdateHomeTabUseCaseImpl_Factory.create(providerGroupRegistryProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.intentBuilderProvider = DoubleCheck.provider(IntentBuilder_Factory.create());
      this.cdaUtilsProvider = DoubleCheck.provider(CdaUtils_Factory.create());
      // This binding is unscoped. It shares timeProvider with CardProducer and AppState.
      this.tunedStationUseCaseImplProvider = TunedStationUseCaseImpl_Factory.create((Provider) shadowModeProviderRegistryProvider, timeProvider);
      // One secure settings source is shared by parental controls, the usage metrics refresher,
      // AppState and the track cache enablement source.
      this.secureSettingsDataSourceImplProvider = DoubleCheck.provider(SecureSettingsDataSourceImpl_Factory.create(appContextProvider));
      this.parentalControlsRepositoryProvider = DoubleCheck.provider(ParentalControlsRepository_Factory.create(secureSettingsDataSourceImplProvider));
      // This binding is unscoped. CardProducer gets a fresh ChannelScanDataSource when it is
      // built.
      this.channelScanDataSourceProvider = ChannelScanDataSource_Factory.create(appContextProvider);
      this.providerStationMapUseCaseProvider = DoubleCheck.provider(ProviderStationMapUseCase_Factory.create());
      // CardProducer takes 29 providers in a fixed positional order matching the factory's
      // parameters. Reordering or omitting one shifts the remaining arguments, so any change has
      // to follow the factory's signature exactly. Every provider listed must be assigned above
      // this line. Because CardProducer is scoped, the unscoped inputs such as the pusher and the
      // invalidator are built only once, when the producer is first requested.
      this.cardProducerProvider = DoubleCheck.provider(CardProducer_Factory.create(appContextProvider, invalidatorProvider, cardProducerClientProvider, (Provider) shadowModeStationRegistryProvider, providerManagerProvider, (Provider) shadowModeProviderRegistryProvider, profileRegistryProvider, providerGroupRegistryProvider, genreManagerProvider, onNowItemInvalidatorProvider, recordedProgramManagerProvider, staticLogoDirectoryProvider, cardProducerHandlerProvider, ingressOriginCevicheConverterProvider, cardJobStrategySchedulerProvider, featureEnablementProvider, timeProvider, (Provider) sortOnNowRowStationUseCaseImplProvider, (Provider) updateHomeTabUseCaseImplProvider, intentBuilderProvider, cdaUtilsProvider, (Provider) tunedStationUseCaseImplProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, parentalControlsRepositoryProvider, channelManagerEnablementRepositoryProvider, channelScanDataSourceProvider, (Provider) lDSEnablementUseCaseImplProvider, providerStationMapUseCaseProvider, programLineupPusherProvider));
      this.jobSchedulerProvider = DoubleCheck.provider(ContentServiceModule_JobSchedulerFactory.create(appContextProvider));
      this.threadPoolMetricsReporterProvider = DoubleCheck.provider(ThreadPoolMetricsReporter_Factory.create());
      // The thread pool must be assigned before the timed executor that wraps it. Both are scoped,
      // so a single pool backs every task submitted through the wrapper.
      this.asyncTaskThreadPoolProvider = DoubleCheck.provider(ContentServiceModule_AsyncTaskThreadPoolFactory.create());
      this.timedMetricExecutorProvider = DoubleCheck.provider(TimedMetricExecutor_Factory.create(threadPoolMetricsReporterProvider, latencyTimeProvider, asyncTaskThreadPoolProvider));
      // The monitor holds a pusher instance separate from the one held by CardProducer, because
      // the pusher binding is unscoped.
      this.programLineupMonitorProvider = DoubleCheck.provider(ProgramLineupMonitor_Factory.create(appContextProvider, (Provider) shadowModeStationRegistryProvider, programLineupPusherProvider, jobSchedulerProvider, timedMetricExecutorProvider));
      // This is scoped and reused. WeblabFactory and AlexaCapabilitySyncUseCase read the same
      // weblab instance.
      this.alexaCapabilitySyncWeblabProvider = DoubleCheck.provider(AlexaCapabilitySyncWeblab_Factory.create());
      this.storageWTFWeblabProvider = DoubleCheck.provider(StorageWTFWeblab_Factory.create());
      this.livePlayerTwoFTVEWeblabProvider = DoubleCheck.provider(LivePlayerTwoFTVEWeblab_Factory.create());
      this.livePlayerTwoSMPWeblabProvider = DoubleCheck.provider(LivePlayerTwoSMPWeblab_Factory.create());
      this.recommendationRowBetaWeblabProvider = DoubleCheck.provider(RecommendationRowBetaWeblab_Factory.create());
      this.recommendationRowFTVEWeblabProvider = DoubleCheck.provider(RecommendationRowFTVEWeblab_Factory.create());
      this.recommendationRowSMPWeblabProvider = DoubleCheck.provider(RecommendationRowSMPWeblab_Factory.create());
      this.skipNonLiveUserGuideSyncWeblabProvider = DoubleCheck.provider(SkipNonLiveUserGuideSyncWeblab_Factory.create());
      this.recommendationRowExpansionBetaWeblabProvider = DoubleCheck.provider(RecommendationRowExpansionBetaWeblab_Factory.create());
      this.recommendationRowExpansionFTVEWeblabProvider = DoubleCheck.provider(RecommendationRowExpansionFTVEWeblab_Factory.create());
      this.recommendationRowExpansionSMPWeblabProvider = DoubleCheck.provider(RecommendationRowExpansionSMPWeblab_Factory.create());
      this.autoCropEpgStationLogoWeblabProvider = DoubleCheck.provider(AutoCropEpgStationLogoWeblab_Factory.create());
      this.smartPrefetchStationSyncProvider = DoubleCheck.provider(SmartPrefetchStationSync_Factory.create());
      this.personalizationPlaybackEventWeblabProvider = DoubleCheck.provider(PersonalizationPlaybackEventWeblab_Factory.create());
      this.addChannelsEnablementWeblabProvider = DoubleCheck.provider(AddChannelsEnablementWeblab_Factory.create());
      // WeblabFactory receives every weblab provider positionally. A new weblab needs its provider
      // assigned above this line and passed in the position the factory declares.
      this.weblabFactoryProvider = DoubleCheck.provider(WeblabFactory_Factory.create(alexaCapabilitySyncWeblabProvider, storageWTFWeblabProvider, null200ResponseWeblabProvider, stationHashV2WeblabProvider, preferenceReportWeblabProvider, channelManagerTwo7ABetaWeblabProvider, channelManagerTwo7ASmartTvWeblabProvider, channelManagerTwo7ASMPWeblabProvider, livePlayerTwoFTVEWeblabProvider, livePlayerTwoSMPWeblabProvider, recommendationRowBetaWeblabProvider, recommendationRowFTVEWeblabProvider, recommendationRowSMPWeblabProvider, skipNonLiveUserGuideSyncWeblabProvider, recommendationRowExpansionBetaWeblabProvider, recommendationRowExpansionFTVEWeblabProvider, recommendationRowExpansionSMPWeblabProvider, fireTvLiveDeviceServiceShadowModeWeblabProvider, fireTvLiveDeviceServicePrimaryWeblabProvider, autoCropEpgStationLogoWeblabProvider, smartPrefetchStationSyncProvider, personalizationPlaybackEventWeblabProvider, addChannelsEnablementWeblabProvider));
      // Both the installed capability provider and the installed data source read the same
      // shadow-mode provider registry.
      this.installedCapabilityProvider = DoubleCheck.provider(InstalledCapabilityProvider_Factory.create((Provider) shadowModeProviderRegistryProvider));
      this.installedAlexaCapabilityDataSourceImplProvider = DoubleCheck.provider(InstalledAlexaCapabilityDataSourceImpl_Factory.create((Provider) shadowModeProviderRegistryProvider, installedCapabilityProvider));
      // The DAO is obtained from the shared database binding and kept as one scoped instance.
      this.publishedAlexaCapabilitiesDaoProvider = DoubleCheck.provider(ContentServiceModule_PublishedAlexaCapabilitiesDaoFactory.create(gordonDatabaseProvider));
      this.publishedAlexaCapabilityDataSourceImplProvider = DoubleCheck.provider(PublishedAlexaCapabilityDataSourceImpl_Factory.create(publishedAlexaCapabilitiesDaoProvider, wtfWrapperProvider));
      this.alexaCapabilityRespositoryMetricsImplProvider = DoubleCheck.provider(AlexaCapabilityRespositoryMetricsImpl_Factory.create());
      // This must follow both capability data sources and the repository metrics, because it
      // captures all three.
      this.unpublishedAlexaCapabilityChangeRepositoryImplProvider = DoubleCheck.provider(UnpublishedAlexaCapabilityChangeRepositoryImpl_Factory.create((Provider) installedAlexaCapabilityDataSourceImplProvider, (Provider) publishedAlexaCapabilityDataSourceImplProvider, alexaCapabilityRespositoryMetricsImplProvider));
      this.endpointDiscoveryClientProvider = DoubleCheck.provider(ContentServiceModule_EndpointDiscoveryClientFactory.create(appContextProvider));
      this.addOrUpdateEndpointRequestBuilderProvider = DoubleCheck.provider(AddOrUpdateEndpointRequestBuilder_Factory.create(objectMapperProvider));
      this.alexaCapabilityClientMetricsImplProvider = DoubleCheck.provider(AlexaCapabilityClientMetricsImpl_Factory.create());
      // The endpoint discovery client, the request builder and the client metrics must all be
      // assigned before this line.
      this.alexaCapabilityClientImplProvider = DoubleCheck.provider(AlexaCapabilityClientImpl_Factory.create(endpointDiscoveryClientProvider, addOrUpdateEndpointRequestBuilderProvider, alexaCapabilityClientMetricsImplProvider));
      // This runs on applicationScopeProvider. Its lifetime therefore follows that scope, not the
      // caller's.
      this.alexaCapabilitySyncUseCaseProvider = DoubleCheck.provider(AlexaCapabilitySyncUseCase_Factory.create(applicationScopeProvider, (Provider) unpublishedAlexaCapabilityChangeRepositoryImplProvider, alexaCapabilityClientImplProvider, alexaCapabilitySyncWeblabProvider, wtfWrapperProvider));
      // Each ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create() call here builds
      // a separate provider object. What get() returns is decided by that factory.
      this.ambientStationRepositoryImplProvider = DoubleCheck.provider(AmbientStationRepositoryImpl_Factory.create(ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), (Provider) sortOnNowRowStationUseCaseImplProvider, profileRegistryProvider));
      // This reads hubProvider, whose delegate is already set above.
      this.ambientHubImplProvider = DoubleCheck.provider(AmbientHubImpl_Factory.create(hubProvider));
      this.ambientProgramLineupRepositoryImplProvider = DoubleCheck.provider(AmbientProgramLineupRepositoryImpl_Factory.create(ambientHubImplProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create()));
      // The station repository and the lineup repository must be assigned before this line.
      this.ambientProgramAiringsRepositoryImplProvider = DoubleCheck.provider(AmbientProgramAiringsRepositoryImpl_Factory.create((Provider) ambientStationRepositoryImplProvider, ambientProgramLineupRepositoryImplProvider, (Provider) shadowModeProviderRegistryProvider));
      this.ambientDataStoreDataSourceImplProvider = DoubleCheck.provider(AmbientDataStoreDataSourceImpl_Factory.create(appContextProvider));
      // The sync use case captures the airings repository and the data store source. Both must
      // come first.
      this.ambientSyncUseCaseProvider = DoubleCheck.provider(AmbientSyncUseCase_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), (Provider) ambientProgramAiringsRepositoryImplProvider, (Provider) ambientDataStoreDataSourceImplProvider, timeProvider));
      this.collectUsageMetricsDataSourceProvider = DoubleCheck.provider(CollectUsageMetricsDataSource_Factory.create());
      // This reads contentResolverProvider and the shared secure settings source.
      this.collectUsageMetricsRefresherProvider = DoubleCheck.provider(CollectUsageMetricsRefresher_Factory.create(contentResolverProvider, collectUsageMetricsDataSourceProvider, (Provider) secureSettingsDataSourceImplProvider));
      // AppState pulls together the card producer, the lineup monitor, the weblab factory, both
      // sync use cases and the usage metrics refresher. It has to stay below all of them. Its 17
      // arguments are positional.
      this.appStateProvider = DoubleCheck.provider(AppState_Factory.create(receiverRegistrarProvider, accountManagerProvider, appContextProvider, mapAccountManagerProvider, deviceSleepMonitorProvider, cardSmartRefreshControllerProvider, syncSchedulerProvider, userProviderPreferenceMonitorProvider, cardProducerProvider, programLineupMonitorProvider, timeProvider, weblabFactoryProvider, sharedPrefsProvider, (Provider) secureSettingsDataSourceImplProvider, alexaCapabilitySyncUseCaseProvider, ambientSyncUseCaseProvider, collectUsageMetricsRefresherProvider));
      this.liveTvContentServiceClientProvider = DoubleCheck.provider(LiveTvContentServiceClient_Factory.create(appContextProvider));
      // One configuration registry is shared by the live input metric source and
      // AddChannelsRepository.
      this.providerConfigurationRegistryProvider = DoubleCheck.provider(ContentServiceModule_ProviderConfigurationRegistryFactory.create((Provider) gcsProviderConfigurationDaoProvider));
      this.liveInputMetricSourceProvider = DoubleCheck.provider(LiveInputMetricSource_Factory.create(providerConfigurationRegistryProvider));
      // This shares the converter with CardProducer and the usage data source with the refresher,
      // through the scoped providers above.
      this.cevicheMetricsProvider = DoubleCheck.provider(CevicheMetrics_Factory.create(ingressOriginCevicheConverterProvider, collectUsageMetricsDataSourceProvider));
      // This binding is unscoped. It is only read by the scoped AddChannelsRepository below, so in
      // practice one preview is built when that repository is first requested.
      this.addChannelTogglePreviewProvider = AddChannelTogglePreview_Factory.create((Provider) gcsUserProviderPreferenceDaoProvider);
      // Fifteen positional arguments, including two direct factory calls that are not cached in
      // fields: the IO dispatcher factory and SystemPropertiesWrapper.
      this.addChannelsRepositoryProvider = DoubleCheck.provider(AddChannelsRepository_Factory.create(appContextProvider, (Provider) shadowModeProviderRegistryProvider, profileRegistryProvider, (Provider) shadowModeStationRegistryProvider, providerConfigurationRegistryProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), applicationScopeProvider, syncSchedulerProvider, addChannelTogglePreviewProvider, providerStationsShowHideUpdateProvider, providerNameRetrieverProvider, SystemPropertiesWrapper_Factory.create(), cevicheMetricsProvider, channelManagerEnablementRepositoryProvider, providerDrawableRetrieverProvider));
      this.playbackDeviceInfoRepositoryImplProvider = DoubleCheck.provider(PlaybackDeviceInfoRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider));
      // The parser and the intent builder share the same wtfWrapperProvider as the capability data
      // source and the sync use case.
      this.alexaDirectiveParserImplProvider = DoubleCheck.provider(AlexaDirectiveParserImpl_Factory.create(objectMapperProvider, wtfWrapperProvider));
      this.tuneServiceIntentBuilderProvider = DoubleCheck.provider(TuneServiceIntentBuilder_Factory.create(wtfWrapperProvider));
      this.alexaVoiceTunerImplProvider = DoubleCheck.provider(AlexaVoiceTunerImpl_Factory.create(tuneServiceIntentBuilderProvider, appContextProvider));
      this.alexaVoiceTuningUseCaseMetricsImplProvider = DoubleCheck.provider(AlexaVoiceTuningUseCaseMetricsImpl_Factory.create());
      this.directiveClientProvider = DoubleCheck.provider(ContentServiceModule_DirectiveClientFactory.create(appContextProvider));
      // The parser, the tuner, the metrics and the directive client must all be assigned before
      // this line.
      this.alexaVoiceTuningUseCaseImplProvider = DoubleCheck.provider(AlexaVoiceTuningUseCaseImpl_Factory.create((Provider) alexaDirectiveParserImplProvider, (Provider) alexaVoiceTunerImplProvider, (Provider) alexaVoiceTuningUseCaseMetricsImplProvider, directiveClientProvider));
      this.deviceStrategyInfoRepositoryImplProvider = DoubleCheck.provider(DeviceStrategyInfoRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider));
      // The chooser captures the strategy info repository, so the repository line must come first.
      this.deviceStrategyChooserProvider = DoubleCheck.provider(DeviceStrategyChooser_Factory.create(deviceStrategyInfoRepositoryImplProvider));
      this.themeUtilProvider = DoubleCheck.provider(ContentServiceModule_ThemeUtilFactory.create());
      // This binding is unscoped. Each get() builds a new updater.
      this.externalRecentUpdaterProvider = ExternalRecentUpdater_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider);
      this.protonGuideIntentDetailsProvider = DoubleCheck.provider(ProtonGuideIntentDetails_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider));
      this.funaiGuideIntentDetailsProvider = DoubleCheck.provider(FunaiGuideIntentDetails_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider));
      this.vewdGuideIntentDetailsProvider = DoubleCheck.provider(VewdGuideIntentDetails_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) deviceInfoDataSourceImplProvider));
      this.amznGuideIntentDetailsProvider = DoubleCheck.provider(AmznGuideIntentDetails_Factory.create());
      // Four device-specific intent detail sources are passed positionally. Each is scoped, so the
      // repository always sees the same four instances.
      this.guideIntentInfoRepositoryProvider = DoubleCheck.provider(GuideIntentInfoRepository_Factory.create(protonGuideIntentDetailsProvider, funaiGuideIntentDetailsProvider, vewdGuideIntentDetailsProvider, amznGuideIntentDetailsProvider));
      this.tvTrackCacheEnablementDataSourceImplProvider = DoubleCheck.provider(TvTrackCacheEnablementDataSourceImpl_Factory.create((Provider) secureSettingsDataSourceImplProvider));
      this.amazonProfileDataSourceImplProvider = DoubleCheck.provider(AmazonProfileDataSourceImpl_Factory.create(appContextProvider));
      // This must follow the Amazon profile data source it captures.
      this.profilePreferenceRepositoryImplProvider = DoubleCheck.provider(ProfilePreferenceRepositoryImpl_Factory.create(amazonProfileDataSourceImplProvider, (Provider) gcsUserProviderPreferenceDaoProvider));
      this.epgFilterSharedPrefsProvider = DoubleCheck.provider(ContentServiceModule_EpgFilterSharedPrefsFactory.create(appContextProvider));
      // One scheduled executor is shared by everything that injects this binding, because it is
      // scoped.
      this.scheduledExecutorServiceProvider = DoubleCheck.provider(ContentServiceModule_ScheduledExecutorServiceFactory.create());
    }
  }
}
