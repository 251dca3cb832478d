package com.amazon.livetv.contentservice.dependencies;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import com.amazon.livetv.contentservice.AppState;
import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.livetv.contentservice.liveevent.PreviewProgramsSyncService;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSourceImpl;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentservice.provider.GcsProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSyncService;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.LocationUpdateService;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.contentservice.sync.StationListSyncService;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentservice.utils.LiveSettingsSyncService;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCase;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseImpl;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.livedeviceservice.datasource.IStationDataSource;
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeStationRegistry;
import com.amazon.livetv.livedeviceservice.repositories.IStationRepository;
import com.amazon.livetv.livedeviceservice.repositories.StationRepository;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCaseImpl;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelperImpl;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepositoryImpl;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.cardmanagement.CardsJobService;
import com.amazon.tv.livetv.cardmanagement.LineupJobService;
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapter;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidator;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidatorImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapter;
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSourceImpl;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepositoryImpl;
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowRepository;
import com.amazon.tv.livetv.guideintentdetails.GuideIntentInfoRepository;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.repository.MinervaMetricRepository;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsRepository;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSourceImpl;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSourceImpl;
import com.amazon.tv.livetv.utils.DeviceStrategyChooser;
import com.amazon.tv.livetv.utils.PackageManagerWrapper;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepositoryImpl;
import dagger.internal.DoubleCheck;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DaggerContentServiceComponent {
  /**
   * Implementation of ContentServiceComponent. Each interface accessor either returns what a
   * provider field yields or builds a fresh object in place. Callers that keep state must not
   * assume two calls hand back the same instance unless the accessor reads a provider field.
   */
  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    private Provider<Context> appContextProvider;

    private Provider<AppState> appStateProvider;

    private Provider<LiveTvContentServiceClient> liveTvContentServiceClientProvider;

    private Provider<Invalidator> invalidatorProvider;

    private Provider<LiveInputMetricSource> liveInputMetricSourceProvider;

    private Provider<Hub> hubProvider;

    private Provider<StationRepository> stationRepositoryProvider;

    private Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

    private Provider<GcsProviderConfigurationDao> gcsProviderConfigurationDaoProvider;

    private Provider<WorkManager> workManagerProvider;

    private Provider<CevicheMetrics> cevicheMetricsProvider;

    private Provider<SyncScheduler> syncSchedulerProvider;

    private Provider<AddChannelsRepository> addChannelsRepositoryProvider;

    private Provider<DeviceInfoDataSourceImpl> deviceInfoDataSourceImplProvider;

    private Provider<FeatureEnablementProvider> featureEnablementProvider;

    private Provider<AlexaVoiceTuningUseCaseImpl> alexaVoiceTuningUseCaseImplProvider;

    private Provider<DeviceStrategyChooser> deviceStrategyChooserProvider;

    private Provider<SmartTvDeviceInfoRepositoryImpl> smartTvDeviceInfoRepositoryImplProvider;

    private Provider<LDSEnablementUseCaseImpl> lDSEnablementUseCaseImplProvider;

    private Provider<ProgramsDataHelperImpl> programsDataHelperImplProvider;

    private Provider<ThemeUtil> themeUtilProvider;

    private Provider<SimplifiedCxRepositoryImpl> simplifiedCxRepositoryImplProvider;

    private Provider<TimedMetricExecutor> timedMetricExecutorProvider;

    private Provider<MinervaMetricRepository> minervaMetricRepositoryProvider;

    private Provider<GuideIntentInfoRepository> guideIntentInfoRepositoryProvider;

    private Provider<SecureSettingsDataSourceImpl> secureSettingsDataSourceImplProvider;

    private Provider<TvTrackCacheEnablementDataSourceImpl> tvTrackCacheEnablementDataSourceImplProvider;

    private Provider<AmazonProfileDataSourceImpl> amazonProfileDataSourceImplProvider;

    private Provider<SharedPreferences> epgFilterSharedPrefsProvider;

    private Provider<ConfigurationManager> configurationManagerProvider;

    private Provider<Handler> dvrHandlerProvider;

    private Provider<AccountManager> accountManagerProvider;

    private Provider<AmazonTvInputRecordingCapabilityManager> amazonTvInputRecordingCapabilityManagerProvider;

    private Provider<CoroutineScope> applicationScopeProvider;

    /**
     * Several fields share the EnablementRepository type and are told apart only by name. Each
     * accessor below must read its own field, because a swap still compiles and silently hands out
     * a different flag.
     */
    private Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

    private Provider<GenreManager> genreManagerProvider;

    private Provider<EnablementRepository> guideAutoCropStationLogoEnablementRepositoryProvider;

    private Provider<EnablementRepository> guideLdsEnableForStationListV2Provider;

    private Provider<EnablementRepository> guideMiniDetailsV2Provider;

    private Provider<EnablementRepository> guideRecommendationRowEnablementRepositoryProvider;

    private Provider<EnablementRepository> guideRecommendationRowExpansionEnablementRepositoryProvider;

    private Provider<EnablementRepository> guideStationListV2Provider;

    private Provider<EnablementRepository> livePlayerTwoEnablementRepositoryProvider;

    private Provider<LiveTvSourcesDataAdapterImpl> liveTvSourcesDataAdapterImplProvider;

    private Provider<LiveTvSourcesInvalidatorImpl> liveTvSourcesInvalidatorImplProvider;

    private Provider<LiveTvStationsDataAdapterImpl> liveTvStationsDataAdapterImplProvider;

    private Provider<NetworkConnectivityProvider> networkConnectivityProvider;

    private Provider<EnablementRepository> personalizationPlaybackEventsEnablementRepositoryProvider;

    private Provider<PlaybackDeviceInfoRepositoryImpl> playbackDeviceInfoRepositoryImplProvider;

    private Provider<ProfileRegistry> profileRegistryProvider;

    private Provider<ProviderManager> providerManagerProvider;

    /**
     * These two RecordTriggerForWeblabExperimentUseCase fields have the same type. Keep the
     * expansion and launch accessors paired with the matching field, since the compiler cannot
     * catch a mix-up.
     */
    private Provider<RecordTriggerForWeblabExperimentUseCase> recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider;

    private Provider<RecordTriggerForWeblabExperimentUseCase> recordTriggerForRecommendationRowLaunchExperimentUseCaseProvider;

    private Provider<RecordedProgramManager> recordedProgramManagerProvider;

    private Provider<ScheduleRecordingManager> scheduleRecordingManagerProvider;

    private Provider<ShadowModeProviderRegistry> shadowModeProviderRegistryProvider;

    private Provider<ShadowModeStationRegistry> shadowModeStationRegistryProvider;

    private Provider<StationMetadataRegistry> stationMetadataRegistryProvider;

    /**
     * Every inject overload delegates to a per-service member injector. Overloads are chosen by
     * the static argument type, so a service must be passed as its declared class to get its own
     * fields filled.
     */
    @Override
    public void inject(PreviewProgramsSyncService service) {
      injectPreviewProgramsSyncService(service);
    }

    @Override
    public void inject(ProviderPreferenceSyncService service) {
      injectProviderPreferenceSyncService(service);
    }

    @Override
    public void inject(LocationUpdateService service) {
      injectLocationUpdateService(service);
    }

    @Override
    public void inject(StationListSyncService service) {
      injectStationListSyncService(service);
    }

    @Override
    public void inject(LiveSettingsSyncService service) {
      injectLiveSettingsSyncService(service);
    }

    @Override
    public void inject(CardsJobService service) {
      injectCardsJobService(service);
    }

    @Override
    public void inject(LineupJobService service) {
      injectLineupJobService(service);
    }

    @Override
    public void inject(RecastLineupJobService service) {
      injectRecastLineupJobService(service);
    }

    @Override
    public Context context() {
      // This Context comes from the component's app context binding. The same provider feeds
      // packageManagerWrapper(), so both see one context.
      return appContextProvider.get();
    }

    @Override
    public AppState appState() {
      return appStateProvider.get();
    }

    @Override
    public LiveTvContentServiceClient contentServiceClient() {
      return liveTvContentServiceClientProvider.get();
    }

    @Override
    public ExecutorService executor() {
      // No provider field is kept for the executor; each call goes back to the module factory.
      // Whether callers share one ExecutorService is decided inside that factory method.
      return ContentServiceModule_ExecutorServiceFactory.executorService();
    }

    @Override
    public Invalidator invalidator() {
      return invalidatorProvider.get();
    }

    @Override
    public IProviderRegistry providerRegistry() {
      // Callers asking for the IProviderRegistry interface receive the ShadowModeProviderRegistry
      // binding. Changing the field read here changes which registry every consumer of this
      // accessor talks to.
      return shadowModeProviderRegistryProvider.get();
    }

    @Override
    public LiveInputMetricSource liveInputMetricSource() {
      return liveInputMetricSourceProvider.get();
    }

    @Override
    public ProgramManager programManager() {
      // Each call builds a new ProgramManager. The Hub is not resolved yet: DoubleCheck.lazy
      // defers hubProvider.get() until the ProgramManager first asks for it, then caches that one
      // result for this ProgramManager's lifetime, thread-safely. This keeps Hub construction off
      // the path of anyone who only needs the manager object.
      return new ProgramManager(DoubleCheck.lazy(hubProvider));
    }

    @Override
    public IStationRegistry stationRegistry() {
      // The IStationRegistry interface is served by the ShadowModeStationRegistry binding,
      // mirroring providerRegistry().
      return shadowModeStationRegistryProvider.get();
    }

    @Override
    public IStationRepository stationRepository() {
      return stationRepositoryProvider.get();
    }

    @Override
    public StationMetadataRegistry stationMetadataRegistry() {
      return stationMetadataRegistryProvider.get();
    }

    @Override
    public UserStationPreferenceDao userStationPreferenceDao() {
      return userStationPreferenceDaoProvider.get();
    }

    @Override
    public AccountManager accountManager() {
      return accountManagerProvider.get();
    }

    @Override
    public ProviderManager providerManager() {
      return providerManagerProvider.get();
    }

    @Override
    public ProviderConfigurationDao providerConfigurationDao() {
      // The ProviderConfigurationDao interface is bound to the GCS-backed DAO. Consumers of the
      // interface and consumers of the concrete GCS type share this one provider.
      return gcsProviderConfigurationDaoProvider.get();
    }

    @Override
    public WorkManager workManager() {
      return workManagerProvider.get();
    }

    @Override
    public CevicheMetrics cevicheMetrics() {
      return cevicheMetricsProvider.get();
    }

    @Override
    public GenreManager genreManager() {
      return genreManagerProvider.get();
    }

    @Override
    public SyncScheduler syncScheduler() {
      return syncSchedulerProvider.get();
    }

    @Override
    public ProfileRegistry profileRegistry() {
      return profileRegistryProvider.get();
    }

    @Override
    public AddChannelsRepository provideAddChannelsRepository() {
      return addChannelsRepositoryProvider.get();
    }

    @Override
    public DeviceInfoDataSource deviceInfoDataSource() {
      // The interface is served by the Impl binding. Callers get the concrete
      // DeviceInfoDataSourceImpl behind the DeviceInfoDataSource type.
      return deviceInfoDataSourceImplProvider.get();
    }

    @Override
    public PlaybackDeviceInfoRepository playbackDeviceInfoRepository() {
      return playbackDeviceInfoRepositoryImplProvider.get();
    }

    @Override
    public SystemPropertiesWrapper systemPropertiesWrapper() {
      // Unscoped: every call returns a new SystemPropertiesWrapper. It takes no dependencies, so
      // there is nothing to share.
      return new SystemPropertiesWrapper();
    }

    @Override
    public CoroutineDispatcher ioDispatcher() {
      // As with executor(), the dispatcher comes straight from the companion factory on every call
      // rather than from a held provider.
      return ContentServiceModule_Companion_ProvidesIoDispatcherFactory.providesIoDispatcher();
    }

    @Override
    public CoroutineScope applicationScope() {
      // The application-wide coroutine scope. Work launched in it outlives any single service that
      // pulled it from here.
      return applicationScopeProvider.get();
    }

    @Override
    public FeatureEnablementProvider featureEnablementProvider() {
      return featureEnablementProvider.get();
    }

    @Override
    public AlexaVoiceTuningUseCase alexaVoiceTuningUseCase() {
      return alexaVoiceTuningUseCaseImplProvider.get();
    }

    @Override
    public DeviceStrategyChooser deviceInfoChooser() {
      return deviceStrategyChooserProvider.get();
    }

    @Override
    public SmartTvDeviceInfoRepository smartTvDeviceInfoRepository() {
      return smartTvDeviceInfoRepositoryImplProvider.get();
    }

    @Override
    public LDSEnablementUseCase ldsEnablementUseCase() {
      return lDSEnablementUseCaseImplProvider.get();
    }

    @Override
    public ProgramsDataHelper programsDataHelper() {
      return programsDataHelperImplProvider.get();
    }

    @Override
    public ThemeUtil themeUtil() {
      return themeUtilProvider.get();
    }

    @Override
    public SimplifiedCxRepository simplifiedCxRepository() {
      return simplifiedCxRepositoryImplProvider.get();
    }

    @Override
    public TimedMetricExecutor timedMetricExecutor() {
      return timedMetricExecutorProvider.get();
    }

    /**
     * The worker factory is assembled by a helper on each call instead of read from a provider
     * field. Register the result with WorkManager once rather than calling this repeatedly.
     */
    @Override
    public WorkerFactory workerFactory() {
      return contentServiceWorkerFactory();
    }

    @Override
    public MetricRepository metricRepository() {
      // MetricRepository resolves to the Minerva-backed implementation for all interface callers.
      return minervaMetricRepositoryProvider.get();
    }

    @Override
    public GuideIntentInfoRepository guideIntentInfoRepositot() {
      return guideIntentInfoRepositoryProvider.get();
    }

    @Override
    public SecureSettingsDataSource secureSettingsDataSource() {
      return secureSettingsDataSourceImplProvider.get();
    }

    @Override
    public TvTrackCacheEnablementDataSource tvTrackCacheEnablementDataSource() {
      return tvTrackCacheEnablementDataSourceImplProvider.get();
    }

    @Override
    public AmazonProfileDataSource amazonProfileDataSource() {
      return amazonProfileDataSourceImplProvider.get();
    }

    @Override
    public PackageManagerWrapper packageManagerWrapper() {
      // A new wrapper is built per call around the application context from appContextProvider.
      // Holders should keep their own reference rather than expect identity across calls.
      return new PackageManagerWrapper(appContextProvider.get());
    }

    /**
     * This SharedPreferences is the EPG-filter binding, kept in its own field so it is not
     * confused with other SharedPreferences bindings of the same type.
     */
    @Override
    public SharedPreferences epgFilterSharedPref() {
      return epgFilterSharedPrefsProvider.get();
    }

    @Override
    public ConfigurationManager configurationManager() {
      return configurationManagerProvider.get();
    }

    /**
     * A Handler bound for DVR work. Messages posted to it run on whatever looper the binding was
     * created with, not on the caller's thread.
     */
    @Override
    public Handler dvrHandler() {
      return dvrHandlerProvider.get();
    }

    @Override
    public EnablementRepository channelManagerEnablementRepository() {
      return channelManagerEnablementRepositoryProvider.get();
    }

    @Override
    public EnablementRepository guideRecommendationRowEnablementRepository() {
      return guideRecommendationRowEnablementRepositoryProvider.get();
    }

    @Override
    public RecordTriggerForWeblabExperimentUseCase recordTriggerForRecommendationRowLaunchExperimentUseCase(
        ) {
      return recordTriggerForRecommendationRowLaunchExperimentUseCaseProvider.get();
    }

    @Override
    public RecordTriggerForWeblabExperimentUseCase recordTriggerForRecommendationRowExpansionExperimentUseCase(
        ) {
      return recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider.get();
    }

    @Override
    public EnablementRepository guideRecommendationRowExpansionEnablementRepository() {
      return guideRecommendationRowExpansionEnablementRepositoryProvider.get();
    }

    @Override
    public EnablementRepository personalizationPlaybackEventEnablementRepository() {
      return personalizationPlaybackEventsEnablementRepositoryProvider.get();
    }

    @Override
    public EnablementRepository guideAutoCropStationLogoEnablementRepository() {
      return guideAutoCropStationLogoEnablementRepositoryProvider.get();
    }

    @Override
    public EnablementRepository guideStationListV2() {
      return guideStationListV2Provider.get();
    }

    @Override
    public EnablementRepository guideMiniDetailsV2() {
      return guideMiniDetailsV2Provider.get();
    }

    @Override
    public EnablementRepository guideLdsEnableForStationListV2() {
      return guideLdsEnableForStationListV2Provider.get();
    }

    @Override
    public EnablementRepository livePlayerTwoEnablementRepository() {
      return livePlayerTwoEnablementRepositoryProvider.get();
    }

    @Override
    public RecordedProgramManager recordedProgramManager() {
      return recordedProgramManagerProvider.get();
    }

    @Override
    public ScheduleRecordingManager scheduleRecordingManager() {
      return scheduleRecordingManagerProvider.get();
    }

    @Override
    public AmazonTvInputRecordingCapabilityManager amazonTvInputRecordingCapabilityManager() {
      return amazonTvInputRecordingCapabilityManagerProvider.get();
    }

    @Override
    public LiveTvSourcesDataAdapter liveTvSourcesDataAdapter() {
      return liveTvSourcesDataAdapterImplProvider.get();
    }

    @Override
    public LiveTvSourcesInvalidator liveTvSourcesInvalidator() {
      return liveTvSourcesInvalidatorImplProvider.get();
    }

    @Override
    public LiveTvStationsDataAdapter liveTvStationsDataAdapter() {
      return liveTvStationsDataAdapterImplProvider.get();
    }

    /**
     * Built through a helper method rather than a provider field, so repeated calls may yield
     * separate repository objects.
     */
    @Override
    public RecommendationRowRepository recommendationRowRepository() {
      return recommendationRowRepositoryImpl();
    }

    @Override
    public NetworkConnectivityProvider networkConnectivityProvider() {
      return networkConnectivityProvider.get();
    }

    @Override
    public SharedPreferenceDataSource sharedPreferenceDataSource() {
      // A new SharedPreferenceDataSource is made on every call. Only the SharedPreferences it
      // wraps comes from a provider, so state must live in the preferences, not in the wrapper.
      return new SharedPreferenceDataSource(sharedPrefsProvider.get());
    }

    @Override
    public ParentalControlsRepository parentalControlsRepository() {
      return parentalControlsRepositoryProvider.get();
    }

    @Override
    public ProviderDrawableRetriever providerDrawableRetriever() {
      // A fresh retriever per call, built on the channel-manager enablement flag. It reads the
      // same provider as channelManagerEnablementRepository(), so both see one flag binding.
      return new ProviderDrawableRetriever(channelManagerEnablementRepositoryProvider.get());
    }

    @Override
    public CollectUsageMetricsDataSource collectUsageMetricsDataSource() {
      return collectUsageMetricsDataSourceProvider.get();
    }

    /**
     * GCS and LDS station sources share the IStationDataSource type and are exposed under separate
     * accessors. Pick by method name, since the type alone does not identify the source.
     */
    @Override
    public IStationDataSource gcsStationDataSource() {
      return gCSStationDataSource();
    }

    @Override
    public IStationDataSource ldsStationDataSource() {
      return lDSStationDataSource();
    }
  }
}
