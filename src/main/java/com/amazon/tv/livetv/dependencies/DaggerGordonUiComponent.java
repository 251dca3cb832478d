/*
 * Wires the UI layer's objects and fills the fields of activities, services, receivers, fragments
 * and views when asked. A builder takes two upstream components, and the component it returns sets
 * up all of its providers once, in its constructor. Most leaf values come from the content-service
 * component, either through small adapter providers or through direct calls. The other component
 * supplies only the live tuner. Providers wrapped by DoubleCheck.provider give one shared instance
 * per component, while unwrapped providers and the private helper methods build a new object on
 * every call.
 */
package com.amazon.tv.livetv.dependencies;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentservice.provider.ProviderNameRetriever;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.livedeviceservice.datasource.IStationDataSource;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.tv.dvrplayer.RecordedPlayerActivity;
import com.amazon.tv.dvrplayer.RecordedPlayerActivity_MembersInjector;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.BasePlayerActivity_MembersInjector;
import com.amazon.tv.livetv.ForegroundActivityTracker;
import com.amazon.tv.livetv.ForegroundPackageRetriever;
import com.amazon.tv.livetv.GetMinimalStationForTune;
import com.amazon.tv.livetv.GetMinimalStationForTune_Factory;
import com.amazon.tv.livetv.GuideWrapperActivity;
import com.amazon.tv.livetv.GuideWrapperActivity_MembersInjector;
import com.amazon.tv.livetv.HiddenStationUseCase_Factory;
import com.amazon.tv.livetv.LanguageButtonReceiver;
import com.amazon.tv.livetv.LanguageButtonReceiver_MembersInjector;
import com.amazon.tv.livetv.LivePlaybackInfoDataSource;
import com.amazon.tv.livetv.LivePlaybackInfoDataSource_Factory;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.PlaybackManager;
import com.amazon.tv.livetv.PlaybackManager_MembersInjector;
import com.amazon.tv.livetv.RecentUpdater;
import com.amazon.tv.livetv.RecordingReceiver;
import com.amazon.tv.livetv.RecordingReceiver_MembersInjector;
import com.amazon.tv.livetv.RemoteTvViewLifecycleObserver;
import com.amazon.tv.livetv.RemoteTvViewLifecycleObserver_MembersInjector;
import com.amazon.tv.livetv.StationNumberRouter;
import com.amazon.tv.livetv.StationNumberRouter_MembersInjector;
import com.amazon.tv.livetv.StationNumberRoutingService;
import com.amazon.tv.livetv.StationNumberRoutingService_MembersInjector;
import com.amazon.tv.livetv.TeletextEnabledRepositoryImpl;
import com.amazon.tv.livetv.TeletextEnabledRepositoryImpl_Factory;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.TimeShiftManager_MembersInjector;
import com.amazon.tv.livetv.TuneService;
import com.amazon.tv.livetv.TuneService_MembersInjector;
import com.amazon.tv.livetv.TvChannelsPlayerActivity;
import com.amazon.tv.livetv.TvChannelsPlayerActivity_MembersInjector;
import com.amazon.tv.livetv.TvPlayerApplication;
import com.amazon.tv.livetv.TvPlayerApplication_MembersInjector;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.config.ArcusConfigSyncScheduler;
import com.amazon.tv.livetv.config.ArcusConfigSyncScheduler_Factory;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.controller.JumpToLiveController;
import com.amazon.tv.livetv.controller.JumpToLiveController_MembersInjector;
import com.amazon.tv.livetv.controller.WatchFromEarliestController;
import com.amazon.tv.livetv.controller.WatchFromEarliestController_MembersInjector;
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepositoryImpl;
import com.amazon.tv.livetv.core.data.repositories.StationInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.core.data.sources.StationInfoCacheDataSourceImpl_Factory;
import com.amazon.tv.livetv.details.fragment.CoreMiniDetailsFragment;
import com.amazon.tv.livetv.details.fragment.CoreMiniDetailsFragment_MembersInjector;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvr.DeleteRecordingsActivity;
import com.amazon.tv.livetv.dvr.DeleteRecordingsActivity_MembersInjector;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.dvrcontentviewer.OpenMyRecordingsReceiver;
import com.amazon.tv.livetv.dvrcontentviewer.OpenMyRecordingsReceiver_MembersInjector;
import com.amazon.tv.livetv.feature_manage_channels.ui.ChannelManagementDetailLayout;
import com.amazon.tv.livetv.feature_manage_channels.ui.ChannelManagementDetailLayout_MembersInjector;
import com.amazon.tv.livetv.guide.GuideActivity;
import com.amazon.tv.livetv.guide.GuideActivityLatencyTracker;
import com.amazon.tv.livetv.guide.GuideActivity_MembersInjector;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.GuideManager_MembersInjector;
import com.amazon.tv.livetv.guide.GuideViewModelImpl;
import com.amazon.tv.livetv.guide.GuideViewModelImpl_Factory;
import com.amazon.tv.livetv.guide.GuideViewModelImpl_Factory_Impl;
import com.amazon.tv.livetv.guide.data.datasource.StationCache;
import com.amazon.tv.livetv.guide.data.datasource.StationDataSourceImpl;
import com.amazon.tv.livetv.guide.data.datasource.StationDataSourceImpl_Factory;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepositoryImpl;
import com.amazon.tv.livetv.guide.minidetails.data.model.RatingMapper;
import com.amazon.tv.livetv.guide.minidetails.v1.MiniDetailsMetadataFragment;
import com.amazon.tv.livetv.guide.minidetails.v1.MiniDetailsMetadataFragment_MembersInjector;
import com.amazon.tv.livetv.guide.minidetails.v2.LiveMiniDetailsMetadataContainerV2;
import com.amazon.tv.livetv.guide.minidetails.v2.LiveMiniDetailsMetadataContainerV2_Factory;
import com.amazon.tv.livetv.guide.minidetails.v2.LiveMiniDetailsMetadataContainerV2_Factory_Impl;
import com.amazon.tv.livetv.guide.pills.GuidePillsContainer;
import com.amazon.tv.livetv.guide.pills.GuidePillsContainer_Factory;
import com.amazon.tv.livetv.guide.pills.GuidePillsContainer_Factory_Impl;
import com.amazon.tv.livetv.guide.pills.data.datasource.LastSelectedGuidePillDataSourceImpl;
import com.amazon.tv.livetv.guide.pills.data.datasource.LastSelectedGuidePillDataSourceImpl_Factory;
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository;
import com.amazon.tv.livetv.guide.pills.data.repository.LastSelectedGuidePillRepositoryImpl;
import com.amazon.tv.livetv.guide.pills.data.repository.LastSelectedGuidePillRepositoryImpl_Factory;
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillContentDescriptionUseCaseImpl;
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillContentDescriptionUseCaseImpl_Factory;
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillDisplayNameUseCaseImpl;
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillDisplayNameUseCaseImpl_Factory;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowAdapterImpl;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowAdapterImpl_Factory;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowLayoutContainer;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowLayoutContainer_Factory;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowLayoutContainer_Factory_Impl;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowRepository;
import com.amazon.tv.livetv.guide.stationlist.v1.data.GuidePeriodRefreshUseCase;
import com.amazon.tv.livetv.guide.stationlist.v1.data.ProviderManagerWrapper;
import com.amazon.tv.livetv.guide.stationlist.v1.domain.AddAutoCropStyleTagToMSAUrlUseCaseImpl;
import com.amazon.tv.livetv.guide.stationlist.v1.domain.AddAutoCropStyleTagToMSAUrlUseCaseImpl_Factory;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.GuideRowView_MembersInjector;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.NotAiringProgramEventDialogFragment;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.NotAiringProgramEventDialogFragment_MembersInjector;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.ProgramEventView;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.ProgramEventViewHolder;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.ProgramEventViewHolder_MembersInjector;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.ProgramEventView_MembersInjector;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.StationGuideRowView;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.StationGuideRowView_MembersInjector;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.TimelineViewRow;
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.TimelineViewRow_MembersInjector;
import com.amazon.tv.livetv.guide.stationlist.v2.StationListContainerV2;
import com.amazon.tv.livetv.guide.stationlist.v2.StationListContainerV2_Factory;
import com.amazon.tv.livetv.guide.stationlist.v2.StationListContainerV2_Factory_Impl;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCaseImpl;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCaseImpl_Factory;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.PerfReporter;
import com.amazon.tv.livetv.metrics.util.PerfReporter_Factory;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.metrics.util.Stopwatch_Factory;
import com.amazon.tv.livetv.miniguide.MiniGuideFeatureEnablementRepository;
import com.amazon.tv.livetv.miniguide.MiniguideFragment;
import com.amazon.tv.livetv.miniguide.MiniguideFragment_MembersInjector;
import com.amazon.tv.livetv.miniguide.MultiModalMiniGuideFeatureEnablementRepository;
import com.amazon.tv.livetv.miniguide.MultiModalMiniGuideFeatureEnablementRepository_Factory;
import com.amazon.tv.livetv.miniguide.PlayerDpadRightAction;
import com.amazon.tv.livetv.miniguide.PlayerDpadRightAction_Factory;
import com.amazon.tv.livetv.miniguide.SmartTvMiniGuideFeatureEnablementRepository;
import com.amazon.tv.livetv.miniguide.SmartTvMiniGuideFeatureEnablementRepository_Factory;
import com.amazon.tv.livetv.miniguide.SmpMiniGuideFeatureEnablementRepository;
import com.amazon.tv.livetv.miniguide.SmpMiniGuideFeatureEnablementRepository_Factory;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.model.RecordedPlaybackInfo;
import com.amazon.tv.livetv.onnow.OnNowRowAdapter;
import com.amazon.tv.livetv.onnow.OnNowRowAdapter_MembersInjector;
import com.amazon.tv.livetv.onnow.view.OnNowFragmentView;
import com.amazon.tv.livetv.onnow.view.OnNowFragmentView_MembersInjector;
import com.amazon.tv.livetv.opapp.OpAppLauncher;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;
import com.amazon.tv.livetv.personalization.PersonalizationEventCreator;
import com.amazon.tv.livetv.personalization.PersonalizationEventCreator_Factory;
import com.amazon.tv.livetv.personalization.PersonalizationEventValidator;
import com.amazon.tv.livetv.personalization.PersonalizationEventValidator_Factory;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackPublisher;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackPublisher_Factory;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackReceiver;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackReceiver_Factory;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackTrackerFactory;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackTrackerFactory_Impl;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackTracker_Factory;
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsActivity;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsActivity_MembersInjector;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsViewModel;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.settings.debug.DebugFragment;
import com.amazon.tv.livetv.settings.debug.DebugFragment_MembersInjector;
import com.amazon.tv.livetv.utils.BadgeFactory;
import com.amazon.tv.livetv.utils.BadgeFactory_Factory;
import com.amazon.tv.livetv.utils.BaseModelAdapter;
import com.amazon.tv.livetv.utils.BaseModelAdapter_Factory;
import com.amazon.tv.livetv.utils.DeviceStrategyChooser;
import com.amazon.tv.livetv.utils.PackageManagerWrapper;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.view.GordonGlideModule;
import com.amazon.tv.livetv.view.GordonGlideModule_MembersInjector;
import com.amazon.tv.livetv.view.IChromeFactory;
import com.amazon.tv.livetv.view.PlayerChromeDelayProvider;
import com.amazon.tv.livetv.voice.AlexaVoiceTuningReceiver;
import com.amazon.tv.livetv.voice.AlexaVoiceTuningReceiver_MembersInjector;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Suppresses unchecked and rawtypes warnings for the whole class. Several providers are declared
 * with an implementation type but passed where a provider of an interface type is expected, for
 * example the LastSelectedGuidePillDataSourceImpl provider. Java generics are invariant, so those
 * calls go through raw (Provider) casts, which would otherwise warn at each use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerGordonUiComponent {
  // Hands back a new, empty Builder on every call, so two callers never share half-set state.
  // Nothing is built until build() runs.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the two upstream components that the UI component reads from. Both setters must be
  // called before build(). The order of the calls does not matter, and calling a setter again
  // replaces the value stored earlier.
  public static final class Builder {
    /**
     * Stays null until contentServiceComponent(...) is called. build() checks it, so a builder
     * with this unset cannot produce a component.
     */
    private ContentServiceComponent contentServiceComponent;

    private GordonAppComponent gordonAppComponent;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException at once on a null argument, so a
     * null never reaches the field. A missing component is therefore reported here or in build(),
     * not later during injection. Returns this so the setters can be chained.
     */
    public Builder contentServiceComponent(ContentServiceComponent contentServiceComponent) {
      this.contentServiceComponent = Preconditions.checkNotNull(contentServiceComponent);
      return this;
    }

    /**
     * Same contract as the other setter. A null argument throws right away, a second call
     * overwrites the first, and the builder itself is returned for chaining.
     */
    public Builder gordonAppComponent(GordonAppComponent gordonAppComponent) {
      this.gordonAppComponent = Preconditions.checkNotNull(gordonAppComponent);
      return this;
    }

    /**
     * Fails with an IllegalStateException naming the missing type if either component was never
     * set. Each call constructs a separate GordonUiComponentImpl, and DoubleCheck singletons
     * belong to one impl instance. So calling build() twice on the same builder gives two graphs
     * that share the upstream components but hold separate copies of every scoped object, such as
     * the station cache.
     */
    public GordonUiComponent build() {
      Preconditions.checkBuilderRequirement(contentServiceComponent, ContentServiceComponent.class);
      Preconditions.checkBuilderRequirement(gordonAppComponent, GordonAppComponent.class);
      return new GordonUiComponentImpl(contentServiceComponent, gordonAppComponent);
    }
  }

  // The only implementation of GordonUiComponent. It is reachable only through Builder.build(). It
  // keeps both upstream components for direct calls and holds one provider field per binding that
  // needs a provider, all set by initialize().
  private static final class GordonUiComponentImpl extends GordonUiComponent {
    /**
     * Read by most injection methods and by every adapter provider created in initialize(). It is
     * stored in the constructor before initialize() runs.
     */
    private final ContentServiceComponent contentServiceComponent;

    /**
     * Used only to fetch the live tuner, for the guide activity, both player activities,
     * PlaybackManager and the channel management layout.
     */
    private final GordonAppComponent gordonAppComponent;

    private final GordonUiComponentImpl gordonUiComponentImpl = this;

    private Provider<SyncScheduler> syncSchedulerProvider;

    private Provider<WorkManager> workManagerProvider;

    private Provider<Context> contextProvider;

    private Provider<ConfigurationManager> configurationManagerProvider;

    private Provider<ArcusConfigSyncScheduler> arcusConfigSyncSchedulerProvider;

    /**
     * Scoped with DoubleCheck, so the application, TuneService, StationNumberRouter and
     * LanguageButtonReceiver all receive the same tracker object. Whatever one of them records is
     * visible to the others.
     */
    private Provider<ForegroundActivityTracker> activityLifecycleTrackerProvider;

    /**
     * An unscoped factory used only as an input to the playback tracker factory. The publisher
     * injected straight into TvChannelsPlayerActivity comes from
     * personalizationPlaybackPublisher() instead, so it is a different object. Both paths share
     * the one scoped playback receiver.
     */
    private Provider<PersonalizationPlaybackPublisher> personalizationPlaybackPublisherProvider;

    private Provider<SharedPreferences> epgFilterSharedPrefProvider;

    private Provider<LastSelectedGuidePillDataSourceImpl> lastSelectedGuidePillDataSourceImplProvider;

    /**
     * Scoped, so the pill repository, the recommendation row containers, every personalization
     * event creator and TvChannelsPlayerActivity all read time from one TimeProvider instance.
     */
    private Provider<TimeProvider> timeProvider;

    private Provider<LastSelectedGuidePillRepositoryImpl> lastSelectedGuidePillRepositoryImplProvider;

    private Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

    private Provider<AddChannelsEnablementWeblab> addChannelsEnablementWeblabProvider;

    private Provider<AddChannelsPillEnablementRepository> addChannelsPillEnablementRepositoryProvider;

    private Provider<ProviderNameRetriever> providerNameRetrieverProvider;

    private Provider<GetGuidePillDisplayNameUseCaseImpl> getGuidePillDisplayNameUseCaseImplProvider;

    private Provider<GetGuidePillContentDescriptionUseCaseImpl> getGuidePillContentDescriptionUseCaseImplProvider;

    private Provider<IProviderRegistry> providerRegistryProvider;

    private Provider<MetricRepository> metricRepositoryProvider;

    private Provider<ChannelScanDataSource> channelScanDataSourceProvider;

    private Provider<StationInfoRepositoryImpl> stationInfoRepositoryImplProvider;

    private Provider<StationGroupDisplayNameResolver> provideStationGroupDisplayNameResolverProvider;

    private Provider<OperatorNameDataSource> provideOperatorNameDataSourceProvider;

    private Provider<RecommendationRowRepository> recommendationRowRepositoryProvider;

    private Provider<EnablementRepository> guideRecommendationRowExpansionEnablementRepositoryProvider;

    private Provider<RecordTriggerForWeblabExperimentUseCase> recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider;

    private Provider<CoroutineDispatcher> ioDispatcherProvider;

    private Provider<RecommendationRowAdapterImpl> recommendationRowAdapterImplProvider;

    private Provider<FeatureEnablementProvider> featureEnablementProvider;

    private Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

    private Provider<RecommendationRowLayoutContainer.Factory> recommendationRowLayoutContainerFactoryProvider;

    /**
     * Kept as the concrete factory type, not a Provider, because the Factory_Impl wrapper on the
     * previous field is created from it. The same pairing is used for pills, station list, mini
     * details, view model factory, guide view model and playback tracker.
     */
    private RecommendationRowLayoutContainer_Factory recommendationRowLayoutContainerProvider;

    private Provider<GuidePillsContainer.Factory> guidePillsContainerFactoryProvider;

    private GuidePillsContainer_Factory guidePillsContainerProvider;

    private Provider<StationListContainerV2.Factory> stationListContainerV2FactoryProvider;

    private Provider<ProfileRegistry> profileRegistryProvider;

    private Provider<IStationDataSource> gcsStationDataSourceProvider;

    private Provider<IStationDataSource> ldsStationDataSourceProvider;

    private Provider<EnablementRepository> guideLdsEnableForStationListV2Provider;

    /**
     * Scoped, so GuideActivity and every StationDataSourceImpl built for station list containers
     * share a single StationCache. Entries written through one path can be seen through the others
     * while this component lives.
     */
    private Provider<StationCache> provideStationCacheProvider;

    /**
     * Unscoped, so every station info repository gets a new StationDataSourceImpl. Only the cache
     * inside it is shared.
     */
    private Provider<StationDataSourceImpl> stationDataSourceImplProvider;

    private StationListContainerV2_Factory stationListContainerV2Provider;

    /**
     * Unscoped, so every get() builds a new PerfReporter around the metric repository. Lazy
     * wrappers over it, as in the latency tracker, fix one reporter per consumer.
     */
    private Provider<PerfReporter> perfReporterProvider;

    private Provider<LiveMiniDetailsMetadataContainerV2.Factory> liveMiniDetailsMetadataContainerV2FactoryProvider;

    private LiveMiniDetailsMetadataContainerV2_Factory liveMiniDetailsMetadataContainerV2Provider;

    private Provider<ViewModelFactory.Factory> viewModelFactoryFactoryProvider;

    private ViewModelFactory_Factory viewModelFactoryProvider;

    private Provider<GuideViewModelImpl.Factory> guideViewModelImplFactoryProvider;

    private GuideViewModelImpl_Factory guideViewModelImplProvider;

    private Provider<RecordedProgramManager> recordedProgramManagerProvider;

    private Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    private Provider<LiveTvContentServiceClient> contentServiceClientProvider;

    private Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

    private Provider<StationMetadataRegistry> stationMetadataRegistryProvider;

    private Provider<AmazonProfileDataSource> amazonProfileDataSourceProvider;

    /**
     * Scoped and shared by TuneService, TvChannelsPlayerActivity and StationNumberRouter, so all
     * three use the same lookup object.
     */
    private Provider<GetMinimalStationForTune> getMinimalStationForTuneProvider;

    private Provider<OpAppLauncher> provideOpAppLauncherProvider;

    private Provider<EnablementRepository> livePlayerTwoEnablementRepositoryProvider;

    private Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

    private Provider<PlaybackDeviceInfoRepository> playbackDeviceInfoRepositoryProvider;

    /**
     * Scoped, and passed to both the live and the recording chrome factories. Both therefore read
     * one delay provider.
     */
    private Provider<PlayerChromeDelayProvider> providerPlayerChromeDelayProvider;

    private Provider<IChromeFactory<LivePlaybackInfo>> provideLiveChromeFactoryProvider;

    private Provider<DeviceStrategyChooser> deviceInfoChooserProvider;

    private Provider<MultiModalMiniGuideFeatureEnablementRepository> multiModalMiniGuideFeatureEnablementRepositoryProvider;

    private Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider;

    private Provider<SmartTvMiniGuideFeatureEnablementRepository> smartTvMiniGuideFeatureEnablementRepositoryProvider;

    private Provider<SmpMiniGuideFeatureEnablementRepository> smpMiniGuideFeatureEnablementRepositoryProvider;

    /**
     * Scoped over a module method that picks among three candidate repositories. The selection
     * runs at most once per component, and the result feeds the d-pad right action.
     */
    private Provider<MiniGuideFeatureEnablementRepository> miniGuideFeatureEnablementRepositoryProvider;

    private Provider<PlayerDpadRightAction> playerDpadRightActionProvider;

    private Provider<TeletextEnabledRepositoryImpl> teletextEnabledRepositoryImplProvider;

    /**
     * Scoped. The same instance is returned by programDetailUseCase(), injected into
     * TvChannelsPlayerActivity and resolved lazily by each ProgramEventViewHolder.
     */
    private Provider<ProgramDetailUseCaseImpl> programDetailUseCaseImplProvider;

    /**
     * Scoped, so every personalization publisher, whether built directly or through the tracker
     * factory, hands events to the same receiver.
     */
    private Provider<PersonalizationPlaybackReceiver> personalizationPlaybackReceiverProvider;

    private Provider<EnablementRepository> personalizationPlaybackEventEnablementRepositoryProvider;

    private Provider<PackageManagerWrapper> packageManagerWrapperProvider;

    private Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider;

    private Provider<PersonalizationEventValidator> personalizationEventValidatorProvider;

    private Provider<PersonalizationEventCreator> personalizationEventCreatorProvider;

    private Provider<LivePlaybackInfoDataSource> livePlaybackInfoDataSourceProvider;

    private PersonalizationPlaybackTracker_Factory personalizationPlaybackTrackerProvider;

    private Provider<PersonalizationPlaybackTrackerFactory> personalizationPlaybackTrackerFactoryProvider;

    private Provider<IChromeFactory<RecordedPlaybackInfo>> provideRecordingChromeFactoryProvider;

    private Provider<EnablementRepository> guideAutoCropStationLogoEnablementRepositoryProvider;

    private Provider<AddAutoCropStyleTagToMSAUrlUseCaseImpl> addAutoCropStyleTagToMSAUrlUseCaseImplProvider;

    /**
     * Scoped, so GuideManager and StationNumberRoutingService receive the same router object.
     */
    private Provider<StationNumberRouter> stationNumberRouterProvider;

    /**
     * Scoped. Each new ActivityStarterWrapper is handed the same BroadcastReceptionSettingLayout
     * instance.
     */
    private Provider<BroadcastReceptionSettingLayout> provideBroadcastReceptionSettingLayoutProvider;

    /**
     * Stores both components before calling initialize(). The adapter providers created there
     * capture the contentServiceComponent field, not the parameter. If the assignments ran
     * afterwards, every adapter would hold null and throw on its first get().
     */
    private GordonUiComponentImpl(ContentServiceComponent contentServiceComponentParam,
        GordonAppComponent gordonAppComponentParam) {
      this.contentServiceComponent = contentServiceComponentParam;
      this.gordonAppComponent = gordonAppComponentParam;
      initialize(contentServiceComponentParam, gordonAppComponentParam);

    }

    /**
     * Builds a new repository on every call from three upstream repositories. Each call asks the
     * content-service component again and throws a NullPointerException if any of them returns
     * null. GuideActivity, ProgramEventView, TimelineViewRow, GuideManager and StationGuideRowView
     * each get their own copy, and StationGuideRowView gets two.
     */
    private EpgUxFeatureRepositoryImpl epgUxFeatureRepositoryImpl() {
      return new EpgUxFeatureRepositoryImpl(Preconditions.checkNotNullFromComponent(contentServiceComponent.simplifiedCxRepository()), Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()), Preconditions.checkNotNullFromComponent(contentServiceComponent.playbackDeviceInfoRepository()));
    }

    /**
     * Gives each tracker three separate stopwatches and a Lazy over the unscoped reporter
     * provider. No PerfReporter is built until the tracker first calls get(), and after that the
     * same reporter is reused for that tracker only.
     */
    private GuideActivityLatencyTracker guideActivityLatencyTracker() {
      return new GuideActivityLatencyTracker(DoubleCheck.lazy(perfReporterProvider), new Stopwatch(), new Stopwatch(), new Stopwatch());
    }

    /**
     * Reads the same four inputs as the adapter factory set up in initialize(), but calls the
     * component directly. The adapter injected into GuideActivity is therefore a different object
     * from the adapters inside recommendation row layout containers.
     */
    private RecommendationRowAdapterImpl recommendationRowAdapterImpl() {
      return new RecommendationRowAdapterImpl(Preconditions.checkNotNullFromComponent(contentServiceComponent.recommendationRowRepository()), Preconditions.checkNotNullFromComponent(contentServiceComponent.guideRecommendationRowExpansionEnablementRepository()), Preconditions.checkNotNullFromComponent(contentServiceComponent.recordTriggerForRecommendationRowExpansionExperimentUseCase()), Preconditions.checkNotNullFromComponent(contentServiceComponent.ioDispatcher()));
    }

    /**
     * A new reporter on each call, used by TuneService and GuideWrapperActivity. The metric
     * repository comes straight from the component, not through the provider field.
     */
    private PerfReporter perfReporter() {
      return new PerfReporter(Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
    }

    /**
     * Built anew for every TuneService and TvChannelsPlayerActivity injection. All five inputs
     * come from the content-service component and each is checked for null.
     */
    private RecentUpdater recentUpdater() {
      return new RecentUpdater(Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()), Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()), Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()), Preconditions.checkNotNullFromComponent(contentServiceComponent.applicationScope()), Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
    }

    /**
     * Wraps the content-service Context in a new adapter on every call. TuneService,
     * TvChannelsPlayerActivity and GuideWrapperActivity each hold their own.
     */
    private OpAppManagerAdapter opAppManagerAdapter() {
      return new OpAppManagerAdapter(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()));
    }

    /**
     * Delegates to a static module method with the upstream Context. The method runs once per
     * TuneService injection.
     */
    private ForegroundPackageRetriever foregroundPackageRetriever() {
      return GordonUiModule_ForegroundPackageRetrieverFactory.foregroundPackageRetriever(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()));
    }

    /**
     * Built directly for the publisher created below. Its four inputs match the validator factory
     * in initialize(), but here they are read straight from the component on each call.
     */
    private PersonalizationEventValidator personalizationEventValidator() {
      return new PersonalizationEventValidator(Preconditions.checkNotNullFromComponent(contentServiceComponent.personalizationPlaybackEventEnablementRepository()), Preconditions.checkNotNullFromComponent(contentServiceComponent.packageManagerWrapper()), Preconditions.checkNotNullFromComponent(contentServiceComponent.collectUsageMetricsDataSource()), Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
    }

    /**
     * Each creator is new, but all share the scoped TimeProvider. Events made by different
     * creators therefore use one time source.
     */
    private PersonalizationEventCreator personalizationEventCreator() {
      return new PersonalizationEventCreator(timeProvider.get());
    }

    /**
     * Assembles a new publisher each call from a new validator and a new creator, but passes the
     * scoped receiver. A publisher made here and one made through the tracker factory deliver to
     * the same receiver.
     */
    private PersonalizationPlaybackPublisher personalizationPlaybackPublisher() {
      return new PersonalizationPlaybackPublisher(personalizationEventValidator(), personalizationEventCreator(), personalizationPlaybackReceiverProvider.get(), Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
    }

    /**
     * A new view model on each AddChannelsActivity injection, backed by the add-channels
     * repository from the content-service component.
     */
    private AddChannelsViewModel addChannelsViewModel() {
      return new AddChannelsViewModel(Preconditions.checkNotNullFromComponent(contentServiceComponent.provideAddChannelsRepository()));
    }

    /**
     * Runs once, from the constructor. Each create call keeps the provider references passed to it
     * at that moment, so a provider must be assigned before any factory that uses it. For example,
     * perfReporterProvider captures metricRepositoryProvider. Swapping those two assignments would
     * store null in the factory, and the failure would show only on the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ContentServiceComponent contentServiceComponentParam,
        final GordonAppComponent gordonAppComponentParam) {
      // Each adapter provider asks the content-service component again on every get() and caches
      // nothing. Any caching comes only from a DoubleCheck wrapper placed around it or around its
      // consumer.
      this.syncSchedulerProvider = new SyncSchedulerProvider(contentServiceComponent);
      this.workManagerProvider = new WorkManagerProvider(contentServiceComponent);
      this.contextProvider = new ContextProvider(contentServiceComponent);
      this.configurationManagerProvider = new ConfigurationManagerProvider(contentServiceComponent);
      // Left unscoped. It is consumed only through a Lazy in TvPlayerApplication, so the
      // scheduler, with its WorkManager, Context and configuration manager, is built when the
      // application first asks for it.
      this.arcusConfigSyncSchedulerProvider = ArcusConfigSyncScheduler_Factory.create(workManagerProvider, contextProvider, configurationManagerProvider);
      // The module factory takes no inputs. The DoubleCheck wrapper makes the tracker a
      // per-component singleton.
      this.activityLifecycleTrackerProvider = DoubleCheck.provider(GordonUiModule_ActivityLifecycleTrackerFactory.create());
      this.epgFilterSharedPrefProvider = new EpgFilterSharedPrefProvider(contentServiceComponent);
      // Scoped, so the EPG filter SharedPreferences is fetched from upstream at most once along
      // this path.
      this.lastSelectedGuidePillDataSourceImplProvider = DoubleCheck.provider(LastSelectedGuidePillDataSourceImpl_Factory.create(epgFilterSharedPrefProvider));
      this.timeProvider = DoubleCheck.provider(GordonUiModule_TimeProviderFactory.create());
      // The raw cast lets a provider typed with the implementation class stand in for the
      // interface-typed provider the repository factory expects. The wrapped repository is scoped
      // and shares the scoped TimeProvider.
      this.lastSelectedGuidePillRepositoryImplProvider = DoubleCheck.provider(LastSelectedGuidePillRepositoryImpl_Factory.create((Provider) lastSelectedGuidePillDataSourceImplProvider, timeProvider));
      this.systemPropertiesWrapperProvider = new SystemPropertiesWrapperProvider(contentServiceComponent);
      this.addChannelsEnablementWeblabProvider = new AddChannelsEnablementWeblabProvider(contentServiceComponent);
      // Scoped, and combines system properties with the add-channels enablement source.
      // GuideActivity and MiniguideFragment therefore see the same enablement repository instance.
      this.addChannelsPillEnablementRepositoryProvider = DoubleCheck.provider(GordonUiModule_AddChannelsPillEnablementRepositoryFactory.create(systemPropertiesWrapperProvider, addChannelsEnablementWeblabProvider));
      this.providerNameRetrieverProvider = DoubleCheck.provider(GordonUiModule_ProviderNameRetrieverFactory.create());
      // Scoped, and needs the Context and the scoped provider name retriever set up on the line
      // before.
      this.getGuidePillDisplayNameUseCaseImplProvider = DoubleCheck.provider(GetGuidePillDisplayNameUseCaseImpl_Factory.create(contextProvider, providerNameRetrieverProvider));
      this.getGuidePillContentDescriptionUseCaseImplProvider = DoubleCheck.provider(GetGuidePillContentDescriptionUseCaseImpl_Factory.create(contextProvider));
      this.providerRegistryProvider = new ProviderRegistryProvider(contentServiceComponent);
      this.metricRepositoryProvider = new MetricRepositoryProvider(contentServiceComponent);
      // Deliberately left unwrapped. Consumers that want one reporter wrap it themselves with
      // DoubleCheck.lazy, as the latency tracker and TvChannelsPlayerActivity do.
      this.perfReporterProvider = PerfReporter_Factory.create(metricRepositoryProvider);
      this.channelScanDataSourceProvider = ChannelScanDataSource_Factory.create(contextProvider);
      this.smartTvDeviceInfoRepositoryProvider = new SmartTvDeviceInfoRepositoryProvider(contentServiceComponent);
      // Scoped resolver. Its channel scan data source factory is unscoped, but because the
      // resolver itself is built once, the module method asks that factory for a data source only
      // once.
      this.provideStationGroupDisplayNameResolverProvider = DoubleCheck.provider(GordonUiModule_ProvideStationGroupDisplayNameResolverFactory.create(contextProvider, channelScanDataSourceProvider, smartTvDeviceInfoRepositoryProvider));
      // Scoped and built on the scoped resolver. Recommendation row containers, GuideActivity,
      // StationGuideRowView and GuideManager all read operator names through one object.
      this.provideOperatorNameDataSourceProvider = DoubleCheck.provider(GordonUiModule_ProvideOperatorNameDataSourceFactory.create(provideStationGroupDisplayNameResolverProvider));
      this.recommendationRowRepositoryProvider = new RecommendationRowRepositoryProvider(contentServiceComponent);
      this.guideRecommendationRowExpansionEnablementRepositoryProvider = new GuideRecommendationRowExpansionEnablementRepositoryProvider(contentServiceComponent);
      this.recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider = new RecordTriggerForRecommendationRowExpansionExperimentUseCaseProvider(contentServiceComponent);
      this.ioDispatcherProvider = new IoDispatcherProvider(contentServiceComponent);
      // Unscoped adapter factory. Each get() builds a new RecommendationRowAdapterImpl from the
      // four adapter providers just above.
      this.recommendationRowAdapterImplProvider = RecommendationRowAdapterImpl_Factory.create(recommendationRowRepositoryProvider, guideRecommendationRowExpansionEnablementRepositoryProvider, recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider, ioDispatcherProvider);
      this.contentServiceClientProvider = new ContentServiceClientProvider(contentServiceComponent);
      this.featureEnablementProvider = new FeatureEnablementProviderProvider(contentServiceComponent);
      this.channelManagerEnablementRepositoryProvider = new ChannelManagerEnablementRepositoryProvider(contentServiceComponent);
      // The raw cast passes the implementation-typed adapter provider where an interface-typed one
      // is expected. The seven inputs must all exist before this line. Each container the factory
      // creates gets a new adapter but shares the scoped time provider and operator name data
      // source.
      this.recommendationRowLayoutContainerProvider = RecommendationRowLayoutContainer_Factory.create((Provider) recommendationRowAdapterImplProvider, timeProvider, metricRepositoryProvider, contentServiceClientProvider, provideOperatorNameDataSourceProvider, featureEnablementProvider, channelManagerEnablementRepositoryProvider);
      // Wraps the concrete factory so GuideActivity receives the nested
      // RecommendationRowLayoutContainer.Factory type. The wrapper forwards to the concrete
      // factory.
      this.recommendationRowLayoutContainerFactoryProvider = RecommendationRowLayoutContainer_Factory_Impl.create(recommendationRowLayoutContainerProvider);
      // Created without any providers from this component, and wrapped on the next line in the
      // same way as the recommendation row factory.
      this.guidePillsContainerProvider = GuidePillsContainer_Factory.create();
      this.guidePillsContainerFactoryProvider = GuidePillsContainer_Factory_Impl.create(guidePillsContainerProvider);
      this.profileRegistryProvider = new ProfileRegistryProvider(contentServiceComponent);
      this.gcsStationDataSourceProvider = new GcsStationDataSourceProvider(contentServiceComponent);
      this.ldsStationDataSourceProvider = new LdsStationDataSourceProvider(contentServiceComponent);
      this.guideLdsEnableForStationListV2Provider = new GuideLdsEnableForStationListV2Provider(contentServiceComponent);
      this.provideStationCacheProvider = DoubleCheck.provider(GordonUiModule_ProvideStationCacheFactory.create());
      // Not scoped. Each StationDataSourceImpl receives the profile registry, both station data
      // sources, the station-list enablement repository and the scoped cache.
      this.stationDataSourceImplProvider = StationDataSourceImpl_Factory.create(profileRegistryProvider, gcsStationDataSourceProvider, ldsStationDataSourceProvider, guideLdsEnableForStationListV2Provider, provideStationCacheProvider);
      // The cache data source factory is created inline and is not kept in a field. Raw casts
      // adapt both implementation-typed providers to the interface types the repository factory
      // takes.
      this.stationInfoRepositoryImplProvider = StationInfoRepositoryImpl_Factory.create((Provider) stationDataSourceImplProvider, (Provider) StationInfoCacheDataSourceImpl_Factory.create());
      // Each station list container built through this factory gets a new repository chain, except
      // the shared scoped StationCache.
      this.stationListContainerV2Provider = StationListContainerV2_Factory.create((Provider) stationInfoRepositoryImplProvider);
      this.stationListContainerV2FactoryProvider = StationListContainerV2_Factory_Impl.create(stationListContainerV2Provider);
      this.liveMiniDetailsMetadataContainerV2Provider = LiveMiniDetailsMetadataContainerV2_Factory.create();
      this.liveMiniDetailsMetadataContainerV2FactoryProvider = LiveMiniDetailsMetadataContainerV2_Factory_Impl.create(liveMiniDetailsMetadataContainerV2Provider);
      // The view model factory, and the guide view model factory two lines below, are created with
      // no providers from this component and are exposed to GuideActivity through their
      // Factory_Impl wrappers.
      this.viewModelFactoryProvider = ViewModelFactory_Factory.create();
      this.viewModelFactoryFactoryProvider = ViewModelFactory_Factory_Impl.create(viewModelFactoryProvider);
      this.guideViewModelImplProvider = GuideViewModelImpl_Factory.create();
      this.guideViewModelImplFactoryProvider = GuideViewModelImpl_Factory_Impl.create(guideViewModelImplProvider);
      this.recordedProgramManagerProvider = new RecordedProgramManagerProvider(contentServiceComponent);
      this.userStationPreferenceDaoProvider = new UserStationPreferenceDaoProvider(contentServiceComponent);
      this.stationMetadataRegistryProvider = new StationMetadataRegistryProvider(contentServiceComponent);
      this.amazonProfileDataSourceProvider = new AmazonProfileDataSourceProvider(contentServiceComponent);
      // Scoped. The BaseModelAdapter factory is created inline, so the one
      // GetMinimalStationForTune instance gets the adapter built when it is first constructed.
      this.getMinimalStationForTuneProvider = DoubleCheck.provider(GetMinimalStationForTune_Factory.create(userStationPreferenceDaoProvider, stationMetadataRegistryProvider, contentServiceClientProvider, BaseModelAdapter_Factory.create(), amazonProfileDataSourceProvider));
      this.provideOpAppLauncherProvider = DoubleCheck.provider(GordonUiModule_ProvideOpAppLauncherFactory.create());
      this.livePlayerTwoEnablementRepositoryProvider = new LivePlayerTwoEnablementRepositoryProvider(contentServiceComponent);
      this.secureSettingsDataSourceProvider = new SecureSettingsDataSourceProvider(contentServiceComponent);
      this.playbackDeviceInfoRepositoryProvider = new PlaybackDeviceInfoRepositoryProvider(contentServiceComponent);
      // Scoped delay provider built from the live-player enablement flag, system properties,
      // secure settings and the Context. It must exist before the live chrome factory on the next
      // line and the recording chrome factory later on.
      this.providerPlayerChromeDelayProvider = DoubleCheck.provider(GordonUiModule_ProviderPlayerChromeDelayProviderFactory.create(livePlayerTwoEnablementRepositoryProvider, systemPropertiesWrapperProvider, secureSettingsDataSourceProvider, contextProvider));
      // Scoped live chrome factory. Every TvChannelsPlayerActivity injected by this component
      // receives the same factory object.
      this.provideLiveChromeFactoryProvider = DoubleCheck.provider(GordonUiModule_ProvideLiveChromeFactoryFactory.create(livePlayerTwoEnablementRepositoryProvider, secureSettingsDataSourceProvider, playbackDeviceInfoRepositoryProvider, providerPlayerChromeDelayProvider));
      this.deviceInfoChooserProvider = new DeviceInfoChooserProvider(contentServiceComponent);
      this.multiModalMiniGuideFeatureEnablementRepositoryProvider = DoubleCheck.provider(MultiModalMiniGuideFeatureEnablementRepository_Factory.create());
      this.simplifiedCxRepositoryProvider = new SimplifiedCxRepositoryProvider(contentServiceComponent);
      this.smartTvMiniGuideFeatureEnablementRepositoryProvider = DoubleCheck.provider(SmartTvMiniGuideFeatureEnablementRepository_Factory.create(simplifiedCxRepositoryProvider, smartTvDeviceInfoRepositoryProvider));
      this.smpMiniGuideFeatureEnablementRepositoryProvider = DoubleCheck.provider(SmpMiniGuideFeatureEnablementRepository_Factory.create());
      // The module method receives the device strategy chooser and all three candidate
      // repositories, each itself scoped, and returns one of them. Because this provider is scoped
      // too, the method runs once, and every later get() returns that first result.
      this.miniGuideFeatureEnablementRepositoryProvider = DoubleCheck.provider(GordonUiModule_MiniGuideFeatureEnablementRepositoryFactory.create(deviceInfoChooserProvider, multiModalMiniGuideFeatureEnablementRepositoryProvider, smartTvMiniGuideFeatureEnablementRepositoryProvider, smpMiniGuideFeatureEnablementRepositoryProvider));
      // Scoped d-pad right action that depends on the mini-guide repository chosen above. It is
      // injected only into TvChannelsPlayerActivity.
      this.playerDpadRightActionProvider = DoubleCheck.provider(PlayerDpadRightAction_Factory.create(miniGuideFeatureEnablementRepositoryProvider));
      this.teletextEnabledRepositoryImplProvider = DoubleCheck.provider(TeletextEnabledRepositoryImpl_Factory.create());
      this.programDetailUseCaseImplProvider = DoubleCheck.provider(ProgramDetailUseCaseImpl_Factory.create(smartTvDeviceInfoRepositoryProvider, simplifiedCxRepositoryProvider));
      // Scoped receiver that must be set before the publisher factory below captures it.
      this.personalizationPlaybackReceiverProvider = DoubleCheck.provider(PersonalizationPlaybackReceiver_Factory.create(contextProvider));
      this.personalizationPlaybackEventEnablementRepositoryProvider = new PersonalizationPlaybackEventEnablementRepositoryProvider(contentServiceComponent);
      this.packageManagerWrapperProvider = new PackageManagerWrapperProvider(contentServiceComponent);
      this.collectUsageMetricsDataSourceProvider = new CollectUsageMetricsDataSourceProvider(contentServiceComponent);
      // The validator, the creator on the next line and then the publisher form an unscoped chain.
      // Each get() on the publisher factory builds a new validator and a new creator around the
      // shared receiver and time provider.
      this.personalizationEventValidatorProvider = PersonalizationEventValidator_Factory.create(personalizationPlaybackEventEnablementRepositoryProvider, packageManagerWrapperProvider, collectUsageMetricsDataSourceProvider, metricRepositoryProvider);
      this.personalizationEventCreatorProvider = PersonalizationEventCreator_Factory.create(timeProvider);
      this.personalizationPlaybackPublisherProvider = PersonalizationPlaybackPublisher_Factory.create(personalizationEventValidatorProvider, personalizationEventCreatorProvider, personalizationPlaybackReceiverProvider, metricRepositoryProvider);
      this.livePlaybackInfoDataSourceProvider = DoubleCheck.provider(LivePlaybackInfoDataSource_Factory.create());
      // The playback tracker factory needs the publisher factory and the scoped live playback info
      // data source. Each tracker shares that data source but gets its own publisher.
      this.personalizationPlaybackTrackerProvider = PersonalizationPlaybackTracker_Factory.create(personalizationPlaybackPublisherProvider, livePlaybackInfoDataSourceProvider);
      this.personalizationPlaybackTrackerFactoryProvider = PersonalizationPlaybackTrackerFactory_Impl.create(personalizationPlaybackTrackerProvider);
      // The recording chrome factory depends only on the shared delay provider, unlike the live
      // chrome factory, which also reads enablement, secure settings and device info.
      this.provideRecordingChromeFactoryProvider = DoubleCheck.provider(GordonUiModule_ProvideRecordingChromeFactoryFactory.create(providerPlayerChromeDelayProvider));
      this.guideAutoCropStationLogoEnablementRepositoryProvider = new GuideAutoCropStationLogoEnablementRepositoryProvider(contentServiceComponent);
      // Scoped. Every StationGuideRowView shares one auto-crop use case built over the logo
      // enablement repository.
      this.addAutoCropStyleTagToMSAUrlUseCaseImplProvider = DoubleCheck.provider(AddAutoCropStyleTagToMSAUrlUseCaseImpl_Factory.create(guideAutoCropStationLogoEnablementRepositoryProvider));
      this.stationNumberRouterProvider = DoubleCheck.provider(GordonUiModule_StationNumberRouterFactory.create());
      // The last assignment. Nothing in initialize() depends on this provider;
      // activityStarterWrapper() reads it at call time.
      this.provideBroadcastReceptionSettingLayoutProvider = DoubleCheck.provider(GordonUiModule_ProvideBroadcastReceptionSettingLayoutFactory.create(contextProvider, smartTvDeviceInfoRepositoryProvider));
    }

    /**
     * Each inject override forwards to a private helper that sets the target's fields and returns
     * the same object, and the return value is ignored. Injecting an object twice overwrites its
     * fields. Unscoped values are rebuilt, while scoped ones come back as the same instances.
     */
    @Override
    public void inject(TvPlayerApplication tvPlayerApplication) {
      injectTvPlayerApplication(tvPlayerApplication);
    }

    @Override
    public void inject(GuideActivity guideActivity) {
      injectGuideActivity(guideActivity);
    }

    @Override
    public void inject(MiniDetailsMetadataFragment miniDetailsMetadataFragment) {
      injectMiniDetailsMetadataFragment(miniDetailsMetadataFragment);
    }

    @Override
    public void inject(RecordingReceiver recordingReceiver) {
      injectRecordingReceiver(recordingReceiver);
    }

    @Override
    public void inject(TuneService tuneService) {
      injectTuneService(tuneService);
    }

    /**
     * Runs the base player activity injectors first and then the activity's own. The live chrome
     * factory is used here.
     */
    @Override
    public void inject(TvChannelsPlayerActivity tvChannelsPlayerActivity) {
      injectTvChannelsPlayerActivity(tvChannelsPlayerActivity);
    }

    /**
     * Shares the base player activity wiring with the live player, but receives the recording
     * chrome factory.
     */
    @Override
    public void inject(RecordedPlayerActivity recordedPlayerActivity) {
      injectRecordedPlayerActivity(recordedPlayerActivity);
    }

    @Override
    public void inject(GuideWrapperActivity guideWrapperActivity) {
      injectGuideWrapperActivity(guideWrapperActivity);
    }

    @Override
    public void inject(OnNowFragmentView onNowFragmentView) {
      injectOnNowFragmentView(onNowFragmentView);
    }

    @Override
    public void inject(OnNowRowAdapter onNowRowAdapter) {
      injectOnNowRowAdapter(onNowRowAdapter);
    }

    @Override
    public void inject(DeleteRecordingsActivity deleteRecordingsActivity) {
      injectDeleteRecordingsActivity(deleteRecordingsActivity);
    }

    @Override
    public void inject(NotAiringProgramEventDialogFragment notAiringProgramEventDialogFragment) {
      injectNotAiringProgramEventDialogFragment(notAiringProgramEventDialogFragment);
    }

    @Override
    public void inject(ProgramEventViewHolder programEventViewHolder) {
      injectProgramEventViewHolder(programEventViewHolder);
    }

    @Override
    public void inject(ProgramEventView programEventView) {
      injectProgramEventView(programEventView);
    }

    @Override
    public void inject(StationGuideRowView stationGuideRowView) {
      injectStationGuideRowView(stationGuideRowView);
    }

    @Override
    public void inject(MiniguideFragment guideFragment) {
      injectMiniguideFragment(guideFragment);
    }

    @Override
    public void inject(PlaybackManager playbackManager) {
      injectPlaybackManager(playbackManager);
    }

    @Override
    public void inject(AddChannelsActivity addChannelsActivity) {
      injectAddChannelsActivity(addChannelsActivity);
    }

    @Override
    public void inject(ChannelManagementDetailLayout channelManagementDetailLayout) {
      injectChannelManagementDetailLayout(channelManagementDetailLayout);
    }

    @Override
    public void inject(GordonGlideModule gordonGlideModule) {
      injectGordonGlideModule(gordonGlideModule);
    }

    @Override
    public void inject(AlexaVoiceTuningReceiver alexaVoiceTuningReceiver) {
      injectAlexaVoiceTuningReceiver(alexaVoiceTuningReceiver);
    }

    @Override
    public void inject(TimelineViewRow timelineViewRow) {
      injectTimelineViewRow(timelineViewRow);
    }

    @Override
    public void inject(OpenMyRecordingsReceiver openMyRecordingsReceiver) {
      injectOpenMyRecordingsReceiver(openMyRecordingsReceiver);
    }

    @Override
    public void inject(DebugFragment debugFragment) {
      injectDebugFragment(debugFragment);
    }

    @Override
    public void inject(CoreMiniDetailsFragment coreMiniDetailsFragment) {
      injectCoreMiniDetailsFragment(coreMiniDetailsFragment);
    }

    @Override
    public void inject(TimeShiftManager timeShiftManager) {
      injectTimeShiftManager(timeShiftManager);
    }

    @Override
    public void inject(JumpToLiveController jumpToLiveController) {
      injectJumpToLiveController(jumpToLiveController);
    }

    @Override
    public void inject(WatchFromEarliestController watchFromEarliestController) {
      injectWatchFromEarliestController(watchFromEarliestController);
    }

    @Override
    public void inject(RemoteTvViewLifecycleObserver remoteTvViewLifecycleObserver) {
      injectRemoteTvViewLifecycleObserver(remoteTvViewLifecycleObserver);
    }

    @Override
    public void inject(GuideManager guideManager) {
      injectGuideManager(guideManager);
    }

    /**
     * Fills the fields of a router passed in by the caller. The router held by
     * stationNumberRouterProvider is created by its module method and is handed out as is.
     */
    @Override
    public void inject(StationNumberRouter stationNumberRouter) {
      injectStationNumberRouter(stationNumberRouter);
    }

    @Override
    public void inject(StationNumberRoutingService stationNumberRoutingService) {
      injectStationNumberRoutingService(stationNumberRoutingService);
    }

    @Override
    public void inject(LanguageButtonReceiver languageButtonReceiver) {
      injectLanguageButtonReceiver(languageButtonReceiver);
    }

    /**
     * Builds a new wrapper on every call, whether reached through this public method or from
     * injection of TvChannelsPlayerActivity, MiniguideFragment, AddChannelsActivity or
     * GuideManager. All of them share the scoped broadcast reception layout.
     */
    @Override
    public ActivityStarterWrapper activityStarterWrapper() {
      return new ActivityStarterWrapper(provideBroadcastReceptionSettingLayoutProvider.get(), Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()), Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
    }

    /**
     * Each call returns a new use case with its own new ProviderManagerWrapper. Only the
     * simplified CX repository comes from upstream.
     */
    @Override
    public GuidePeriodRefreshUseCase guidePeriodRefreshUseCase() {
      return new GuidePeriodRefreshUseCase(Preconditions.checkNotNullFromComponent(contentServiceComponent.simplifiedCxRepository()), new ProviderManagerWrapper());
    }

    /**
     * Passes the upstream client through unchanged, but throws a NullPointerException if the
     * content-service component returns null.
     */
    @Override
    public LiveTvContentServiceClient getLiveTvContentServiceClient() {
      return Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient());
    }

    /**
     * Returns the scoped instance, so callers get the same object that TvChannelsPlayerActivity
     * and the program event view holders use.
     */
    @Override
    public ProgramDetailUseCase programDetailUseCase() {
      return programDetailUseCaseImplProvider.get();
    }

    @Override
    public SmartTvDeviceInfoRepository smartTvDeviceInfoRepository() {
      return Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository());
    }

    /**
     * A new RatingMapper on each call. It is not shared with the mapper built inside
     * badgeFactory().
     */
    @Override
    public RatingMapper ratingMapper() {
      return new RatingMapper();
    }

    /**
     * newInstance calls the constructor directly, with its own new RatingMapper and the upstream
     * smart TV device info. A new BadgeFactory is returned on each call.
     */
    @Override
    public BadgeFactory badgeFactory() {
      return BadgeFactory_Factory.newInstance(new RatingMapper(), Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
    }

    /**
     * The Lazy wrappers defer building the sync scheduler, the config sync scheduler and the base
     * model adapter until the application first calls get(). Each Lazy then keeps its first
     * result. The foreground tracker is the scoped instance shared with other consumers.
     */
    private TvPlayerApplication injectTvPlayerApplication(TvPlayerApplication instance) {
      TvPlayerApplication_MembersInjector.injectMAppState(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.appState()));
      TvPlayerApplication_MembersInjector.injectMSyncScheduler(instance, DoubleCheck.lazy(syncSchedulerProvider));
      TvPlayerApplication_MembersInjector.injectMArcusConfigSyncScheduler(instance, DoubleCheck.lazy(arcusConfigSyncSchedulerProvider));
      TvPlayerApplication_MembersInjector.injectMCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      TvPlayerApplication_MembersInjector.injectMBaseModelAdapter(instance, DoubleCheck.lazy(BaseModelAdapter_Factory.create()));
      TvPlayerApplication_MembersInjector.injectMForegroundActivityTracker(instance, activityLifecycleTrackerProvider.get());
      return instance;
    }

    /**
     * Mixes three kinds of values. Some come straight from upstream and are checked for null, some
     * are scoped objects shared with other targets, and the rest are built new for this activity.
     * The container factories let the activity create its recommendation row, pills, station list
     * and mini details containers itself.
     */
    private GuideActivity injectGuideActivity(GuideActivity instance) {
      GuideActivity_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      GuideActivity_MembersInjector.injectMAccountManager(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.accountManager()));
      GuideActivity_MembersInjector.injectMCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      GuideActivity_MembersInjector.injectMPlaybackDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.playbackDeviceInfoRepository()));
      GuideActivity_MembersInjector.injectMThemeUtil(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.themeUtil()));
      GuideActivity_MembersInjector.injectMLastSelectedGuidePillRepository(instance, lastSelectedGuidePillRepositoryImplProvider.get());
      GuideActivity_MembersInjector.injectMAddChannelsPillEnablementRepository(instance, addChannelsPillEnablementRepositoryProvider.get());
      GuideActivity_MembersInjector.injectGetGuidePillDisplayNameUseCase(instance, getGuidePillDisplayNameUseCaseImplProvider.get());
      GuideActivity_MembersInjector.injectGetGuidePillContentDescriptionUseCase(instance, getGuidePillContentDescriptionUseCaseImplProvider.get());
      GuideActivity_MembersInjector.injectMSimplifiedCxRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.simplifiedCxRepository()));
      GuideActivity_MembersInjector.injectMParentalControlsRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.parentalControlsRepository()));
      GuideActivity_MembersInjector.injectMSmartTvDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      GuideActivity_MembersInjector.injectMTimedMetricExecutor(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.timedMetricExecutor()));
      // A new EPG UX repository for this activity, separate from those given to guide views and
      // GuideManager.
      GuideActivity_MembersInjector.injectMEpgUxFeatureRepository(instance, epgUxFeatureRepositoryImpl());
      GuideActivity_MembersInjector.injectMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      // A new stopwatch per activity instance, so timing starts clean each time the activity is
      // injected.
      GuideActivity_MembersInjector.injectEpgSessionTimer(instance, new Stopwatch());
      // Lazy, so the provider registry is fetched from upstream only when the activity first asks
      // for it, and then cached in that Lazy.
      GuideActivity_MembersInjector.injectProviderRegistry(instance, DoubleCheck.lazy(providerRegistryProvider));
      GuideActivity_MembersInjector.injectGuideActivityLatencyTracker(instance, guideActivityLatencyTracker());
      GuideActivity_MembersInjector.injectMOperatorNameDataSource(instance, provideOperatorNameDataSourceProvider.get());
      GuideActivity_MembersInjector.injectRecommendationRowLayoutContainerFactory(instance, recommendationRowLayoutContainerFactoryProvider.get());
      // The adapter comes from recommendationRowAdapterImpl(), not from the adapter factory, so it
      // is not the one inside any container created through the factory on the line above.
      GuideActivity_MembersInjector.injectRecommendationRowAdapter(instance, recommendationRowAdapterImpl());
      GuideActivity_MembersInjector.injectGuidePillsContainerFactory(instance, guidePillsContainerFactoryProvider.get());
      GuideActivity_MembersInjector.injectStationListContainerV2Factory(instance, stationListContainerV2FactoryProvider.get());
      GuideActivity_MembersInjector.injectMiniDetailsMetadataContainerV2Factory(instance, liveMiniDetailsMetadataContainerV2FactoryProvider.get());
      GuideActivity_MembersInjector.injectStationListV2EnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.guideStationListV2()));
      GuideActivity_MembersInjector.injectMiniDetailsV2EnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.guideMiniDetailsV2()));
      GuideActivity_MembersInjector.injectMLiveTuner(instance, Preconditions.checkNotNullFromComponent(gordonAppComponent.liveTuner()));
      // The scoped cache. It is the same object the station data sources behind the station list
      // container use.
      GuideActivity_MembersInjector.injectStationCache(instance, provideStationCacheProvider.get());
      GuideActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryFactoryProvider.get());
      GuideActivity_MembersInjector.injectGuideViewModelFactory(instance, guideViewModelImplFactoryProvider.get());
      return instance;
    }

    /**
     * Two fields, both read from the content-service component and checked for null. No scoped
     * objects from this component are involved.
     */
    private MiniDetailsMetadataFragment injectMiniDetailsMetadataFragment(
        MiniDetailsMetadataFragment instance) {
      MiniDetailsMetadataFragment_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      MiniDetailsMetadataFragment_MembersInjector.injectMDeviceInfo(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      return instance;
    }

    private RecordingReceiver injectRecordingReceiver(RecordingReceiver instance) {
      RecordingReceiver_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      return instance;
    }

    /**
     * TuneService receives many per-injection objects: a recent updater, a base model adapter, a
     * perf reporter, a stopwatch, an op-app adapter and a package retriever. It also gets shared
     * scoped ones: the station lookup, the op-app launcher and the foreground tracker.
     */
    private TuneService injectTuneService(TuneService instance) {
      TuneService_MembersInjector.injectMLiveTvContentServiceClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      // This line and the live input metric source line further down both read
      // liveInputMetricSource() from upstream. Two fields receive whatever that call returns each
      // time.
      TuneService_MembersInjector.injectMMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      TuneService_MembersInjector.injectMCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      TuneService_MembersInjector.injectMRecentUpdater(instance, recentUpdater());
      TuneService_MembersInjector.injectMBaseModelAdapter(instance, new BaseModelAdapter());
      // Lazy, so the recorded program manager is requested from upstream only on first use. The
      // hidden station use case on the next line is deferred the same way.
      TuneService_MembersInjector.injectMRecordedProgramManager(instance, DoubleCheck.lazy(recordedProgramManagerProvider));
      TuneService_MembersInjector.injectMHiddenStationUseCase(instance, DoubleCheck.lazy(HiddenStationUseCase_Factory.create()));
      TuneService_MembersInjector.injectMMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      TuneService_MembersInjector.injectMLiveInputMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      TuneService_MembersInjector.injectMGetMinimalStationForTune(instance, getMinimalStationForTuneProvider.get());
      TuneService_MembersInjector.injectPerfReporter(instance, perfReporter());
      TuneService_MembersInjector.injectTuneServicePerfTimer(instance, new Stopwatch());
      TuneService_MembersInjector.injectOpAppManagerAdapter(instance, opAppManagerAdapter());
      TuneService_MembersInjector.injectOpAppLauncher(instance, provideOpAppLauncherProvider.get());
      TuneService_MembersInjector.injectForegroundActivityTracker(instance, activityLifecycleTrackerProvider.get());
      TuneService_MembersInjector.injectForegroundPackageRetriever(instance, foregroundPackageRetriever());
      return instance;
    }

    /**
     * Base player activity fields are set first, then the activity's own. The three tune and
     * station-change stopwatches are separate objects. The perf reporter arrives as a Lazy, so one
     * reporter is built on first use.
     */
    private TvChannelsPlayerActivity injectTvChannelsPlayerActivity(
        TvChannelsPlayerActivity instance) {
      BasePlayerActivity_MembersInjector.injectMLiveTuner(instance, Preconditions.checkNotNullFromComponent(gordonAppComponent.liveTuner()));
      BasePlayerActivity_MembersInjector.injectMLiveTvContentServiceClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      BasePlayerActivity_MembersInjector.injectMSmartTvDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      BasePlayerActivity_MembersInjector.injectMSecureSettingsDataSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.secureSettingsDataSource()));
      BasePlayerActivity_MembersInjector.injectMLazyProfileRegistry(instance, DoubleCheck.lazy(profileRegistryProvider));
      BasePlayerActivity_MembersInjector.injectMLivePlayerTwoEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.livePlayerTwoEnablementRepository()));
      BasePlayerActivity_MembersInjector.injectMCm2EnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
      BasePlayerActivity_MembersInjector.injectMChromeFactory(instance, provideLiveChromeFactoryProvider.get());
      TvChannelsPlayerActivity_MembersInjector.injectMMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      TvChannelsPlayerActivity_MembersInjector.injectMAccountManager(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.accountManager()));
      TvChannelsPlayerActivity_MembersInjector.injectMCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      TvChannelsPlayerActivity_MembersInjector.injectMRecentUpdater(instance, recentUpdater());
      TvChannelsPlayerActivity_MembersInjector.injectMBaseModelAdapter(instance, new BaseModelAdapter());
      TvChannelsPlayerActivity_MembersInjector.injectMPlaybackDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.playbackDeviceInfoRepository()));
      TvChannelsPlayerActivity_MembersInjector.injectMPlayerDpadRightAction(instance, playerDpadRightActionProvider.get());
      TvChannelsPlayerActivity_MembersInjector.injectMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      TvChannelsPlayerActivity_MembersInjector.injectFullScreenSessionTimer(instance, new Stopwatch());
      TvChannelsPlayerActivity_MembersInjector.injectMTeletextEnabledRepository(instance, teletextEnabledRepositoryImplProvider.get());
      TvChannelsPlayerActivity_MembersInjector.injectMProgramDetailUseCase(instance, programDetailUseCaseImplProvider.get());
      TvChannelsPlayerActivity_MembersInjector.injectMGetMinimalStationForTune(instance, getMinimalStationForTuneProvider.get());
      TvChannelsPlayerActivity_MembersInjector.injectMActivityStarterWrapper(instance, activityStarterWrapper());
      TvChannelsPlayerActivity_MembersInjector.injectPerfReporter(instance, DoubleCheck.lazy(perfReporterProvider));
      TvChannelsPlayerActivity_MembersInjector.injectStationTuneColdStartPerfTimer(instance, new Stopwatch());
      TvChannelsPlayerActivity_MembersInjector.injectStationTuneWarmStartPerfTimer(instance, new Stopwatch());
      TvChannelsPlayerActivity_MembersInjector.injectStationChangePerfTimer(instance, new Stopwatch());
      TvChannelsPlayerActivity_MembersInjector.injectOpAppManagerAdapter(instance, opAppManagerAdapter());
      TvChannelsPlayerActivity_MembersInjector.injectOpAppLauncher(instance, provideOpAppLauncherProvider.get());
      TvChannelsPlayerActivity_MembersInjector.injectParentalControlsRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.parentalControlsRepository()));
      TvChannelsPlayerActivity_MembersInjector.injectMTimeProvider(instance, timeProvider.get());
      TvChannelsPlayerActivity_MembersInjector.injectMPersonalizationEventEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.personalizationPlaybackEventEnablementRepository()));
      // The publisher built by personalizationPlaybackPublisher() goes straight into the activity,
      // while the tracker factory on the next line creates its own publishers. Both kinds share
      // the scoped receiver.
      TvChannelsPlayerActivity_MembersInjector.injectMPersonalizationPlaybackPublisher(instance, personalizationPlaybackPublisher());
      TvChannelsPlayerActivity_MembersInjector.injectMPersonalizationPlaybackTrackerFactory(instance, personalizationPlaybackTrackerFactoryProvider.get());
      TvChannelsPlayerActivity_MembersInjector.injectMLivePlaybackInfoDataSource(instance, livePlaybackInfoDataSourceProvider.get());
      return instance;
    }

    /**
     * Matches the live player's base wiring except for the chrome factory. Recording-specific
     * fields come straight from upstream, apart from the shared teletext repository and a new
     * session stopwatch.
     */
    private RecordedPlayerActivity injectRecordedPlayerActivity(RecordedPlayerActivity instance) {
      BasePlayerActivity_MembersInjector.injectMLiveTuner(instance, Preconditions.checkNotNullFromComponent(gordonAppComponent.liveTuner()));
      BasePlayerActivity_MembersInjector.injectMLiveTvContentServiceClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      BasePlayerActivity_MembersInjector.injectMSmartTvDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      BasePlayerActivity_MembersInjector.injectMSecureSettingsDataSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.secureSettingsDataSource()));
      BasePlayerActivity_MembersInjector.injectMLazyProfileRegistry(instance, DoubleCheck.lazy(profileRegistryProvider));
      BasePlayerActivity_MembersInjector.injectMLivePlayerTwoEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.livePlayerTwoEnablementRepository()));
      BasePlayerActivity_MembersInjector.injectMCm2EnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
      BasePlayerActivity_MembersInjector.injectMChromeFactory(instance, provideRecordingChromeFactoryProvider.get());
      RecordedPlayerActivity_MembersInjector.injectMRecordedProgramManager(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.recordedProgramManager()));
      RecordedPlayerActivity_MembersInjector.injectPlaybackDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.playbackDeviceInfoRepository()));
      RecordedPlayerActivity_MembersInjector.injectMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      RecordedPlayerActivity_MembersInjector.injectFullScreenRecordedSessionTimer(instance, new Stopwatch());
      RecordedPlayerActivity_MembersInjector.injectMTeletextEnabledRepository(instance, teletextEnabledRepositoryImplProvider.get());
      RecordedPlayerActivity_MembersInjector.injectParentalControlsRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.parentalControlsRepository()));
      return instance;
    }

    /**
     * Every value except the op-app launcher is new for this activity or read directly from
     * upstream. The launcher is the scoped one shared with TuneService and
     * TvChannelsPlayerActivity.
     */
    private GuideWrapperActivity injectGuideWrapperActivity(GuideWrapperActivity instance) {
      GuideWrapperActivity_MembersInjector.injectMLiveTvContentServiceClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      GuideWrapperActivity_MembersInjector.injectMFeatureEnablementProvider(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.featureEnablementProvider()));
      GuideWrapperActivity_MembersInjector.injectDataSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.deviceInfoDataSource()));
      GuideWrapperActivity_MembersInjector.injectGuideIntentInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.guideIntentInfoRepositot()));
      GuideWrapperActivity_MembersInjector.injectGuideLaunchPerfTimer(instance, new Stopwatch());
      GuideWrapperActivity_MembersInjector.injectPerfReporter(instance, perfReporter());
      GuideWrapperActivity_MembersInjector.injectOpAppManagerAdapter(instance, opAppManagerAdapter());
      GuideWrapperActivity_MembersInjector.injectOpAppLauncher(instance, provideOpAppLauncherProvider.get());
      return instance;
    }

    private OnNowFragmentView injectOnNowFragmentView(OnNowFragmentView instance) {
      OnNowFragmentView_MembersInjector.injectMAccountManager(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.accountManager()));
      return instance;
    }

    private OnNowRowAdapter injectOnNowRowAdapter(OnNowRowAdapter instance) {
      OnNowRowAdapter_MembersInjector.injectMCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      return instance;
    }

    private DeleteRecordingsActivity injectDeleteRecordingsActivity(
        DeleteRecordingsActivity instance) {
      DeleteRecordingsActivity_MembersInjector.injectMRecordedProgramManager(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.recordedProgramManager()));
      return instance;
    }

    private NotAiringProgramEventDialogFragment injectNotAiringProgramEventDialogFragment(
        NotAiringProgramEventDialogFragment instance) {
      NotAiringProgramEventDialogFragment_MembersInjector.injectMCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      return instance;
    }

    /**
     * The raw cast adapts the implementation-typed provider to the interface type the injector
     * wants. Since the provider is scoped, every holder's Lazy resolves to the one shared use
     * case.
     */
    private ProgramEventViewHolder injectProgramEventViewHolder(ProgramEventViewHolder instance) {
      ProgramEventViewHolder_MembersInjector.injectMCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      ProgramEventViewHolder_MembersInjector.injectMProgramDetailUseCase(instance, DoubleCheck.lazy((Provider) programDetailUseCaseImplProvider));
      ProgramEventViewHolder_MembersInjector.injectMetricsRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      return instance;
    }

    private ProgramEventView injectProgramEventView(ProgramEventView instance) {
      ProgramEventView_MembersInjector.injectMDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.playbackDeviceInfoRepository()));
      ProgramEventView_MembersInjector.injectMEpgUxFeatureRepository(instance, epgUxFeatureRepositoryImpl());
      ProgramEventView_MembersInjector.injectMetricsRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      return instance;
    }

    /**
     * The base class injector and the subclass injector each set their own EPG UX field, and each
     * receives a separately built repository. The auto-crop use case and the operator name source
     * are the shared scoped instances.
     */
    private StationGuideRowView injectStationGuideRowView(StationGuideRowView instance) {
      GuideRowView_MembersInjector.injectMEpgUxFeatureRepository(instance, epgUxFeatureRepositoryImpl());
      StationGuideRowView_MembersInjector.injectMCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      StationGuideRowView_MembersInjector.injectMEpgUxFeatureRepository(instance, epgUxFeatureRepositoryImpl());
      StationGuideRowView_MembersInjector.injectMParentalControlsRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.parentalControlsRepository()));
      StationGuideRowView_MembersInjector.injectMPlaybackDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.playbackDeviceInfoRepository()));
      StationGuideRowView_MembersInjector.injectAddAutoCropStyleTagToMSAUrlUseCase(instance, addAutoCropStyleTagToMSAUrlUseCaseImplProvider.get());
      StationGuideRowView_MembersInjector.injectOperatorNameDataSource(instance, provideOperatorNameDataSourceProvider.get());
      return instance;
    }

    /**
     * Besides upstream values, the fragment gets a new ActivityStarterWrapper and the scoped
     * add-channels pill enablement repository shared with GuideActivity.
     */
    private MiniguideFragment injectMiniguideFragment(MiniguideFragment instance) {
      MiniguideFragment_MembersInjector.injectClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      MiniguideFragment_MembersInjector.injectCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      MiniguideFragment_MembersInjector.injectThemeUtil(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.themeUtil()));
      MiniguideFragment_MembersInjector.injectSimplifiedCxRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.simplifiedCxRepository()));
      MiniguideFragment_MembersInjector.injectGenreManager(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.genreManager()));
      MiniguideFragment_MembersInjector.injectMSmartTvDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      MiniguideFragment_MembersInjector.injectMActivityStarterWrapper(instance, activityStarterWrapper());
      MiniguideFragment_MembersInjector.injectAddChannelsPillEnablement(instance, addChannelsPillEnablementRepositoryProvider.get());
      MiniguideFragment_MembersInjector.injectMMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      MiniguideFragment_MembersInjector.injectLdsEnablementUseCase(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.ldsEnablementUseCase()));
      MiniguideFragment_MembersInjector.injectProgramsDataHelper(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.programsDataHelper()));
      MiniguideFragment_MembersInjector.injectStationRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.stationRepository()));
      return instance;
    }

    /**
     * Four fields, all from upstream. The live tuner comes from the app component, the rest from
     * the content-service component.
     */
    private PlaybackManager injectPlaybackManager(PlaybackManager instance) {
      PlaybackManager_MembersInjector.injectMLiveTuner(instance, Preconditions.checkNotNullFromComponent(gordonAppComponent.liveTuner()));
      PlaybackManager_MembersInjector.injectMLiveTvContentServiceClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      PlaybackManager_MembersInjector.injectMMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      PlaybackManager_MembersInjector.injectMLiveInputMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      return instance;
    }

    /**
     * The view model and the ActivityStarterWrapper are both new for each injection of the
     * activity.
     */
    private AddChannelsActivity injectAddChannelsActivity(AddChannelsActivity instance) {
      AddChannelsActivity_MembersInjector.injectCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      AddChannelsActivity_MembersInjector.injectViewModel(instance, addChannelsViewModel());
      AddChannelsActivity_MembersInjector.injectMActivityStarterWrapper(instance, activityStarterWrapper());
      return instance;
    }

    private ChannelManagementDetailLayout injectChannelManagementDetailLayout(
        ChannelManagementDetailLayout instance) {
      ChannelManagementDetailLayout_MembersInjector.injectLiveTuner(instance, Preconditions.checkNotNullFromComponent(gordonAppComponent.liveTuner()));
      ChannelManagementDetailLayout_MembersInjector.injectSmartTvDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      return instance;
    }

    /**
     * Lazy, so the configuration manager is fetched from upstream only when the module first asks
     * for it.
     */
    private GordonGlideModule injectGordonGlideModule(GordonGlideModule instance) {
      GordonGlideModule_MembersInjector.injectConfigurationManager(instance, DoubleCheck.lazy(configurationManagerProvider));
      return instance;
    }

    private AlexaVoiceTuningReceiver injectAlexaVoiceTuningReceiver(
        AlexaVoiceTuningReceiver instance) {
      AlexaVoiceTuningReceiver_MembersInjector.injectAlexaVoiceTuningUseCase(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.alexaVoiceTuningUseCase()));
      return instance;
    }

    private TimelineViewRow injectTimelineViewRow(TimelineViewRow instance) {
      TimelineViewRow_MembersInjector.injectMThemeUtil(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.themeUtil()));
      TimelineViewRow_MembersInjector.injectMEpgUxFeatureRepository(instance, epgUxFeatureRepositoryImpl());
      return instance;
    }

    private OpenMyRecordingsReceiver injectOpenMyRecordingsReceiver(
        OpenMyRecordingsReceiver instance) {
      OpenMyRecordingsReceiver_MembersInjector.injectSmartTvDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      return instance;
    }

    private DebugFragment injectDebugFragment(DebugFragment instance) {
      DebugFragment_MembersInjector.injectMTimedMetricExecutor(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.timedMetricExecutor()));
      return instance;
    }

    private CoreMiniDetailsFragment injectCoreMiniDetailsFragment(CoreMiniDetailsFragment instance) {
      CoreMiniDetailsFragment_MembersInjector.injectMTimedMetricExecutor(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.timedMetricExecutor()));
      CoreMiniDetailsFragment_MembersInjector.injectMSimplifiedCxRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.simplifiedCxRepository()));
      return instance;
    }

    private TimeShiftManager injectTimeShiftManager(TimeShiftManager instance) {
      TimeShiftManager_MembersInjector.injectMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      return instance;
    }

    private JumpToLiveController injectJumpToLiveController(JumpToLiveController instance) {
      JumpToLiveController_MembersInjector.injectMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      return instance;
    }

    private WatchFromEarliestController injectWatchFromEarliestController(
        WatchFromEarliestController instance) {
      WatchFromEarliestController_MembersInjector.injectMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      return instance;
    }

    private RemoteTvViewLifecycleObserver injectRemoteTvViewLifecycleObserver(
        RemoteTvViewLifecycleObserver instance) {
      // Hands over a factory instead of one Stopwatch, so the observer can obtain stopwatches when
      // it needs them rather than sharing a single one.
      RemoteTvViewLifecycleObserver_MembersInjector.injectStopwatchProvider(instance, Stopwatch_Factory.create());
      RemoteTvViewLifecycleObserver_MembersInjector.injectLiveInputMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      RemoteTvViewLifecycleObserver_MembersInjector.injectMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      return instance;
    }

    /**
     * GuideManager gets a new ActivityStarterWrapper and a new EPG UX repository, plus the scoped
     * operator name source and the scoped router shared with StationNumberRoutingService.
     */
    private GuideManager injectGuideManager(GuideManager instance) {
      GuideManager_MembersInjector.injectMDeviceInfoDataSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.deviceInfoDataSource()));
      GuideManager_MembersInjector.injectMActivityStarterWrapper(instance, activityStarterWrapper());
      GuideManager_MembersInjector.injectMSimplifiedCxRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.simplifiedCxRepository()));
      GuideManager_MembersInjector.injectMEpgUxFeatureRepository(instance, epgUxFeatureRepositoryImpl());
      GuideManager_MembersInjector.injectMRecommendationRowEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.guideRecommendationRowEnablementRepository()));
      GuideManager_MembersInjector.injectMRecordTriggerForRecommendationRowLaunchExperimentUseCase(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.recordTriggerForRecommendationRowLaunchExperimentUseCase()));
      GuideManager_MembersInjector.injectMNetworkConnectivityProvider(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.networkConnectivityProvider()));
      GuideManager_MembersInjector.injectMMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      GuideManager_MembersInjector.injectMOperatorNameDataSource(instance, provideOperatorNameDataSourceProvider.get());
      GuideManager_MembersInjector.injectMStationNumberRouter(instance, stationNumberRouterProvider.get());
      return instance;
    }

    private StationNumberRouter injectStationNumberRouter(StationNumberRouter instance) {
      StationNumberRouter_MembersInjector.injectForegroundActivityTracker(instance, activityLifecycleTrackerProvider.get());
      StationNumberRouter_MembersInjector.injectMGetMinimalStationForTune(instance, getMinimalStationForTuneProvider.get());
      return instance;
    }

    /**
     * Receives the scoped router, the same object handed to GuideManager.
     */
    private StationNumberRoutingService injectStationNumberRoutingService(
        StationNumberRoutingService instance) {
      StationNumberRoutingService_MembersInjector.injectStationNumberRouter(instance, stationNumberRouterProvider.get());
      return instance;
    }

    private LanguageButtonReceiver injectLanguageButtonReceiver(LanguageButtonReceiver instance) {
      LanguageButtonReceiver_MembersInjector.injectForegroundActivityTracker(instance, activityLifecycleTrackerProvider.get());
      return instance;
    }

    /**
     * Consumed only through the Lazy injected into TvPlayerApplication. This adapter therefore
     * asks the content-service component for the scheduler at most once per application injection.
     */
    private static final class SyncSchedulerProvider implements Provider<SyncScheduler> {
      private final ContentServiceComponent contentServiceComponent;

      SyncSchedulerProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SyncScheduler get() {
        // Goes back to the upstream component on every call, and checkNotNullFromComponent throws
        // a NullPointerException if it returns null. Every adapter class below follows this same
        // pattern.
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.syncScheduler());
      }
    }

    /**
     * Feeds only the config sync scheduler factory. It is called when that scheduler is built,
     * which happens lazily from TvPlayerApplication.
     */
    private static final class WorkManagerProvider implements Provider<WorkManager> {
      private final ContentServiceComponent contentServiceComponent;

      WorkManagerProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public WorkManager get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.workManager());
      }
    }

    /**
     * The most widely shared adapter. The config sync scheduler, the pill name and description use
     * cases, the channel scan source, the station group resolver, the chrome delay provider, the
     * personalization receiver and the broadcast reception layout all read the Context through it.
     */
    private static final class ContextProvider implements Provider<Context> {
      private final ContentServiceComponent contentServiceComponent;

      ContextProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.context());
      }
    }

    /**
     * Used by the config sync scheduler factory and, through a Lazy, by the image module
     * injection. Each of those obtains its configuration manager through this adapter when first
     * built or used.
     */
    private static final class ConfigurationManagerProvider implements Provider<ConfigurationManager> {
      private final ContentServiceComponent contentServiceComponent;

      ConfigurationManagerProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public ConfigurationManager get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.configurationManager());
      }
    }

    /**
     * Read by the scoped last-selected pill data source, so in practice upstream is asked once per
     * component along that path.
     */
    private static final class EpgFilterSharedPrefProvider implements Provider<SharedPreferences> {
      private final ContentServiceComponent contentServiceComponent;

      EpgFilterSharedPrefProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.epgFilterSharedPref());
      }
    }

    /**
     * Serves the add-channels pill enablement repository and the chrome delay provider. Both are
     * scoped, so each calls this adapter at most once.
     */
    private static final class SystemPropertiesWrapperProvider implements Provider<SystemPropertiesWrapper> {
      private final ContentServiceComponent contentServiceComponent;

      SystemPropertiesWrapperProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SystemPropertiesWrapper get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.systemPropertiesWrapper());
      }
    }

    /**
     * Feeds only the add-channels pill enablement repository, together with the system properties
     * adapter.
     */
    private static final class AddChannelsEnablementWeblabProvider implements Provider<AddChannelsEnablementWeblab> {
      private final ContentServiceComponent contentServiceComponent;

      AddChannelsEnablementWeblabProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public AddChannelsEnablementWeblab get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.addChannelsEnablementWeblab());
      }
    }

    /**
     * Wrapped in a Lazy for GuideActivity, so the registry is requested from upstream only when
     * the activity first needs it.
     */
    private static final class ProviderRegistryProvider implements Provider<IProviderRegistry> {
      private final ContentServiceComponent contentServiceComponent;

      ProviderRegistryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public IProviderRegistry get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.providerRegistry());
      }
    }

    /**
     * Serves the unscoped perf reporter factory, the recommendation row container factory, and the
     * personalization validator and publisher factories. Each new object built by those factories
     * triggers one more upstream call.
     */
    private static final class MetricRepositoryProvider implements Provider<MetricRepository> {
      private final ContentServiceComponent contentServiceComponent;

      MetricRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public MetricRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository());
      }
    }

    /**
     * Serves the station group resolver, the smart TV mini-guide repository, the program detail
     * use case and the broadcast reception layout. All of these are scoped, so each reads it once.
     */
    private static final class SmartTvDeviceInfoRepositoryProvider implements Provider<SmartTvDeviceInfoRepository> {
      private final ContentServiceComponent contentServiceComponent;

      SmartTvDeviceInfoRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SmartTvDeviceInfoRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository());
      }
    }

    /**
     * This adapter and the next three feed only the recommendation row adapter factory. That
     * factory is unscoped, so each new adapter asks upstream again for the repository, the
     * expansion enablement, the trigger use case and the IO dispatcher.
     */
    private static final class RecommendationRowRepositoryProvider implements Provider<RecommendationRowRepository> {
      private final ContentServiceComponent contentServiceComponent;

      RecommendationRowRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public RecommendationRowRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.recommendationRowRepository());
      }
    }

    /**
     * Supplies the expansion enablement repository to each new recommendation row adapter built
     * through the factory.
     */
    private static final class GuideRecommendationRowExpansionEnablementRepositoryProvider implements Provider<EnablementRepository> {
      private final ContentServiceComponent contentServiceComponent;

      GuideRecommendationRowExpansionEnablementRepositoryProvider(
          ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public EnablementRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.guideRecommendationRowExpansionEnablementRepository());
      }
    }

    /**
     * Supplies the trigger use case to each new recommendation row adapter built through the
     * factory.
     */
    private static final class RecordTriggerForRecommendationRowExpansionExperimentUseCaseProvider implements Provider<RecordTriggerForWeblabExperimentUseCase> {
      private final ContentServiceComponent contentServiceComponent;

      RecordTriggerForRecommendationRowExpansionExperimentUseCaseProvider(
          ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public RecordTriggerForWeblabExperimentUseCase get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.recordTriggerForRecommendationRowExpansionExperimentUseCase());
      }
    }

    /**
     * Supplies the coroutine dispatcher to each new recommendation row adapter built through the
     * factory.
     */
    private static final class IoDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final ContentServiceComponent contentServiceComponent;

      IoDispatcherProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.ioDispatcher());
      }
    }

    /**
     * Used by the recommendation row container factory and by the scoped GetMinimalStationForTune.
     * Injection methods elsewhere call contentServiceClient() directly rather than going through
     * this adapter.
     */
    private static final class ContentServiceClientProvider implements Provider<LiveTvContentServiceClient> {
      private final ContentServiceComponent contentServiceComponent;

      ContentServiceClientProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public LiveTvContentServiceClient get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient());
      }
    }

    /**
     * Feeds only the recommendation row container factory. GuideWrapperActivity reads the same
     * value straight from the component.
     */
    private static final class FeatureEnablementProviderProvider implements Provider<FeatureEnablementProvider> {
      private final ContentServiceComponent contentServiceComponent;

      FeatureEnablementProviderProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public FeatureEnablementProvider get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.featureEnablementProvider());
      }
    }

    /**
     * Used by the recommendation row container factory. The player activities and
     * ActivityStarterWrapper call channelManagerEnablementRepository() directly instead.
     */
    private static final class ChannelManagerEnablementRepositoryProvider implements Provider<EnablementRepository> {
      private final ContentServiceComponent contentServiceComponent;

      ChannelManagerEnablementRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public EnablementRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository());
      }
    }

    /**
     * Feeds each new StationDataSourceImpl and the Lazy profile registry given to both player
     * activities.
     */
    private static final class ProfileRegistryProvider implements Provider<ProfileRegistry> {
      private final ContentServiceComponent contentServiceComponent;

      ProfileRegistryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public ProfileRegistry get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.profileRegistry());
      }
    }

    /**
     * One of two station data sources handed to each StationDataSourceImpl. The other comes from
     * the adapter below.
     */
    private static final class GcsStationDataSourceProvider implements Provider<IStationDataSource> {
      private final ContentServiceComponent contentServiceComponent;

      GcsStationDataSourceProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public IStationDataSource get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.gcsStationDataSource());
      }
    }

    /**
     * The second station data source passed to each StationDataSourceImpl.
     */
    private static final class LdsStationDataSourceProvider implements Provider<IStationDataSource> {
      private final ContentServiceComponent contentServiceComponent;

      LdsStationDataSourceProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public IStationDataSource get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.ldsStationDataSource());
      }
    }

    /**
     * The enablement repository passed to each StationDataSourceImpl alongside the two station
     * data sources.
     */
    private static final class GuideLdsEnableForStationListV2Provider implements Provider<EnablementRepository> {
      private final ContentServiceComponent contentServiceComponent;

      GuideLdsEnableForStationListV2Provider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public EnablementRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.guideLdsEnableForStationListV2());
      }
    }

    /**
     * Used only by TuneService's Lazy. RecordedPlayerActivity and DeleteRecordingsActivity read
     * the recorded program manager straight from the component.
     */
    private static final class RecordedProgramManagerProvider implements Provider<RecordedProgramManager> {
      private final ContentServiceComponent contentServiceComponent;

      RecordedProgramManagerProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public RecordedProgramManager get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.recordedProgramManager());
      }
    }

    /**
     * This adapter and the next two are inputs to GetMinimalStationForTune. That object is scoped,
     * so each is read once per component.
     */
    private static final class UserStationPreferenceDaoProvider implements Provider<UserStationPreferenceDao> {
      private final ContentServiceComponent contentServiceComponent;

      UserStationPreferenceDaoProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public UserStationPreferenceDao get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.userStationPreferenceDao());
      }
    }

    /**
     * Supplies the station metadata registry to the single GetMinimalStationForTune instance.
     */
    private static final class StationMetadataRegistryProvider implements Provider<StationMetadataRegistry> {
      private final ContentServiceComponent contentServiceComponent;

      StationMetadataRegistryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public StationMetadataRegistry get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.stationMetadataRegistry());
      }
    }

    /**
     * Supplies the profile data source to the single GetMinimalStationForTune instance.
     */
    private static final class AmazonProfileDataSourceProvider implements Provider<AmazonProfileDataSource> {
      private final ContentServiceComponent contentServiceComponent;

      AmazonProfileDataSourceProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public AmazonProfileDataSource get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.amazonProfileDataSource());
      }
    }

    /**
     * Read by the chrome delay provider and the live chrome factory, both scoped. The player
     * activities read the same value directly from the component.
     */
    private static final class LivePlayerTwoEnablementRepositoryProvider implements Provider<EnablementRepository> {
      private final ContentServiceComponent contentServiceComponent;

      LivePlayerTwoEnablementRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public EnablementRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.livePlayerTwoEnablementRepository());
      }
    }

    /**
     * Read by the chrome delay provider and the live chrome factory, once each because both are
     * scoped.
     */
    private static final class SecureSettingsDataSourceProvider implements Provider<SecureSettingsDataSource> {
      private final ContentServiceComponent contentServiceComponent;

      SecureSettingsDataSourceProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SecureSettingsDataSource get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.secureSettingsDataSource());
      }
    }

    /**
     * Feeds only the scoped live chrome factory. Other consumers call
     * playbackDeviceInfoRepository() on the component directly.
     */
    private static final class PlaybackDeviceInfoRepositoryProvider implements Provider<PlaybackDeviceInfoRepository> {
      private final ContentServiceComponent contentServiceComponent;

      PlaybackDeviceInfoRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public PlaybackDeviceInfoRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.playbackDeviceInfoRepository());
      }
    }

    /**
     * Supplies the chooser to the module method that picks the mini-guide enablement repository.
     * That method runs once per component.
     */
    private static final class DeviceInfoChooserProvider implements Provider<DeviceStrategyChooser> {
      private final ContentServiceComponent contentServiceComponent;

      DeviceInfoChooserProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public DeviceStrategyChooser get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.deviceInfoChooser());
      }
    }

    /**
     * Read by the smart TV mini-guide repository and the program detail use case, both scoped.
     */
    private static final class SimplifiedCxRepositoryProvider implements Provider<SimplifiedCxRepository> {
      private final ContentServiceComponent contentServiceComponent;

      SimplifiedCxRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SimplifiedCxRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.simplifiedCxRepository());
      }
    }

    /**
     * This adapter and the next two feed the personalization validator factory. That factory is
     * unscoped, so each validator built through the tracker path triggers new upstream calls.
     */
    private static final class PersonalizationPlaybackEventEnablementRepositoryProvider implements Provider<EnablementRepository> {
      private final ContentServiceComponent contentServiceComponent;

      PersonalizationPlaybackEventEnablementRepositoryProvider(
          ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public EnablementRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.personalizationPlaybackEventEnablementRepository());
      }
    }

    /**
     * Supplies the package manager wrapper to each validator built through the tracker path.
     */
    private static final class PackageManagerWrapperProvider implements Provider<PackageManagerWrapper> {
      private final ContentServiceComponent contentServiceComponent;

      PackageManagerWrapperProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public PackageManagerWrapper get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.packageManagerWrapper());
      }
    }

    /**
     * Supplies the usage metrics data source to each validator built through the tracker path.
     */
    private static final class CollectUsageMetricsDataSourceProvider implements Provider<CollectUsageMetricsDataSource> {
      private final ContentServiceComponent contentServiceComponent;

      CollectUsageMetricsDataSourceProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public CollectUsageMetricsDataSource get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.collectUsageMetricsDataSource());
      }
    }

    /**
     * Feeds only the scoped auto-crop use case, so upstream is asked once per component.
     */
    private static final class GuideAutoCropStationLogoEnablementRepositoryProvider implements Provider<EnablementRepository> {
      private final ContentServiceComponent contentServiceComponent;

      GuideAutoCropStationLogoEnablementRepositoryProvider(
          ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public EnablementRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.guideAutoCropStationLogoEnablementRepository());
      }
    }
  }
}
