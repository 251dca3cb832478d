package com.amazon.livetv.contentservice.dependencies;
import android.content.SharedPreferences;
import androidx.work.WorkManager;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livetv.contentservice.ContentService;
import com.amazon.livetv.contentservice.ContentService_MembersInjector;
import com.amazon.livetv.contentservice.LiveTvDbLogProvider;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.livetv.contentservice.liveevent.LiveEventCardsRefreshSyncService;
import com.amazon.livetv.contentservice.liveevent.LiveEventCardsRefreshSyncService_MembersInjector;
import com.amazon.livetv.contentservice.liveevent.PreviewProgramsSyncService;
import com.amazon.livetv.contentservice.liveevent.PreviewProgramsSyncService_MembersInjector;
import com.amazon.livetv.contentservice.liveevent.card.CardRefreshReceiver;
import com.amazon.livetv.contentservice.liveevent.card.CardRefreshReceiver_MembersInjector;
import com.amazon.livetv.contentservice.liveevent.card.ProvideCardsReceiver;
import com.amazon.livetv.contentservice.liveevent.card.ProvideCardsReceiver_MembersInjector;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSourceImpl;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSync;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSyncService;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSyncService_MembersInjector;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.station.StationProvider;
import com.amazon.livetv.contentservice.sync.AccountChangedReceiver;
import com.amazon.livetv.contentservice.sync.AccountChangedReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.ExternalTuneReceiver;
import com.amazon.livetv.contentservice.sync.ExternalTuneReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.GlobalSyncReceiver;
import com.amazon.livetv.contentservice.sync.InputSourcePreferenceReceiver;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.LiveRoutingInfoChangedReceiver;
import com.amazon.livetv.contentservice.sync.LocationUpdateService;
import com.amazon.livetv.contentservice.sync.LocationUpdateService_MembersInjector;
import com.amazon.livetv.contentservice.sync.NetworkConnectivityChangedReceiver;
import com.amazon.livetv.contentservice.sync.StationListSync;
import com.amazon.livetv.contentservice.sync.StationListSyncService;
import com.amazon.livetv.contentservice.sync.StationListSyncService_MembersInjector;
import com.amazon.livetv.contentservice.sync.StationPreferenceSync;
import com.amazon.livetv.contentservice.sync.StationPreferenceSyncService;
import com.amazon.livetv.contentservice.sync.StationPreferenceSyncService_MembersInjector;
import com.amazon.livetv.contentservice.sync.SubscriptionChangeReceiver;
import com.amazon.livetv.contentservice.sync.SyncCanceller;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.SyncSchedulerService_MembersInjector;
import com.amazon.livetv.contentservice.sync.UserLocationChangedReceiver;
import com.amazon.livetv.contentservice.sync.workers.BatchClearProgramDBWorker;
import com.amazon.livetv.contentservice.sync.workers.ProviderModeSyncWorker;
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker;
import com.amazon.livetv.contentservice.sync.workers.SyncWorker;
import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider;
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsProvider;
import com.amazon.livetv.contentservice.utils.LiveSettingsSyncService;
import com.amazon.livetv.contentservice.utils.LiveSettingsSyncService_MembersInjector;
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidateReceiver;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeStationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.LdsEnablementSyncWorker;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.cardmanagement.CardProducer;
import com.amazon.tv.livetv.cardmanagement.CardProvider;
import com.amazon.tv.livetv.cardmanagement.CardsJobService;
import com.amazon.tv.livetv.cardmanagement.CardsJobService_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.HideChannelReceiver;
import com.amazon.tv.livetv.cardmanagement.LineupJobService;
import com.amazon.tv.livetv.cardmanagement.LineupJobService_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.OnNowItemInvalidator;
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService;
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.RemoveRecentCardReceiver;
import com.amazon.tv.livetv.cardmanagement.RemoveRecentCardReceiver_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.TifProgramRefreshReceiver;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationReceiver;
import com.amazon.tv.livetv.channelmanagement.receiver.ChannelScanStartedReceiver;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.config.ConfigurationSyncService;
import com.amazon.tv.livetv.config.ConfigurationSyncService_MembersInjector;
import com.amazon.tv.livetv.config.ForceConfigurationSyncReceiver;
import com.amazon.tv.livetv.dvrcontentservice.RecordedProgramsChangeReceiver;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.CancelRecordingReceiver;
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds the private component implementation below. Callers never see the concrete type, only the
 * ContentServiceComponent it extends.
 */
public final class DaggerContentServiceComponent {
  /**
   * Each inject method fills member fields on an object the caller has already built, so the
   * Android-created services, receivers, providers and workers listed here are wired without
   * constructor injection.
   */
  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    /**
     * Every Provider field must be assigned before any inject call or accessor runs. Calling get()
     * or DoubleCheck.lazy on an unassigned field fails with a NullPointerException at injection
     * time.
     */
    private Provider<AddChannelsEnablementWeblab> addChannelsEnablementWeblabProvider;

    private Provider<SharedPreferences> sharedPrefsProvider;

    private Provider<ShadowModeStationRegistry> shadowModeStationRegistryProvider;

    private Provider<TimedMetricExecutor> timedMetricExecutorProvider;

    private Provider<StationPreferenceSync> stationPreferenceSyncProvider;

    private Provider<ProviderPreferenceSync> providerPreferenceSyncProvider;

    private Provider<CardSmartRefreshController> cardSmartRefreshControllerProvider;

    private Provider<OnNowItemInvalidator> onNowItemInvalidatorProvider;

    private Provider<LiveSettingsTabManager> liveSettingsTabManagerProvider;

    private Provider<SyncScheduler> syncSchedulerProvider;

    private Provider<SyncCanceller> syncCancellerProvider;

    private Provider<Hub> hubProvider;

    private Provider<Invalidator> invalidatorProvider;

    private Provider<CardProducerClient> cardProducerClientProvider;

    private Provider<CardProducer> cardProducerProvider;

    private Provider<AmazonProfileDataSourceImpl> amazonProfileDataSourceImplProvider;

    private Provider<AccountManager> accountManagerProvider;

    private Provider<ConfigurationManager> configurationManagerProvider;

    private Provider<WorkManager> workManagerProvider;

    private Provider<TimeProvider> timeProvider;

    private Provider<ShadowModeProviderRegistry> shadowModeProviderRegistryProvider;

    private Provider<NotifyLdsStationChangeHelper> provideNotifyLDSBootHelperProvider;

    private Provider<PreviewProgramsSync> previewProgramsSyncProvider;

    private Provider<StationListSync> stationListSyncProvider;

    /**
     * Injects the sync and its executor into a PreviewProgramsSyncService.
     */
    private PreviewProgramsSyncService injectPreviewProgramsSyncService(
        PreviewProgramsSyncService instance) {
      // DoubleCheck.lazy delays building the sync object until the service first calls get().
      // Later get() calls on the same Lazy return that first object. A new Lazy is made on every
      // injection, so that reuse holds per service instance only.
      PreviewProgramsSyncService_MembersInjector.injectMPreviewProgramsSyncLazy(instance, DoubleCheck.lazy(previewProgramsSyncProvider));
      // The executor comes straight from the module factory on each injection rather than from a
      // held Provider. Whether instances share one executor depends on that factory.
      PreviewProgramsSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private ProviderPreferenceSyncService injectProviderPreferenceSyncService(
        ProviderPreferenceSyncService instance) {
      ProviderPreferenceSyncService_MembersInjector.injectMProviderPreferenceSyncLazy(instance, DoubleCheck.lazy(providerPreferenceSyncProvider));
      ProviderPreferenceSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private LocationUpdateService injectLocationUpdateService(LocationUpdateService instance) {
      LocationUpdateService_MembersInjector.injectMAccountManager(instance, accountManagerProvider.get());
      return instance;
    }

    private StationListSyncService injectStationListSyncService(StationListSyncService instance) {
      // The two syncs get separate Lazy wrappers, so using one never forces construction of the
      // other.
      StationListSyncService_MembersInjector.injectMStationListSyncLazy(instance, DoubleCheck.lazy(stationListSyncProvider));
      StationListSyncService_MembersInjector.injectMStationPreferenceSyncLazy(instance, DoubleCheck.lazy(stationPreferenceSyncProvider));
      StationListSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private LiveSettingsSyncService injectLiveSettingsSyncService(LiveSettingsSyncService instance) {
      LiveSettingsSyncService_MembersInjector.injectMLiveSettingsTabManagerLazy(instance, DoubleCheck.lazy(liveSettingsTabManagerProvider));
      LiveSettingsSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    /**
     * All three dependencies are lazy, so injecting the job service builds none of them until the
     * job first needs it.
     */
    private CardsJobService injectCardsJobService(CardsJobService instance) {
      CardsJobService_MembersInjector.injectMCardProducerLazy(instance, DoubleCheck.lazy(cardProducerProvider));
      CardsJobService_MembersInjector.injectMTimedMetricExecutorLazy(instance, DoubleCheck.lazy(timedMetricExecutorProvider));
      CardsJobService_MembersInjector.injectMOnNowItemInvalidatorLazy(instance, DoubleCheck.lazy(onNowItemInvalidatorProvider));
      return instance;
    }

    /**
     * Mixes lazy and eager wiring. The station registry is deferred, but the shared preferences
     * are resolved now. programLineupSync() and smartPrefetchStationSyncUseCase() also run once
     * for every injection.
     */
    private LineupJobService injectLineupJobService(LineupJobService instance) {
      LineupJobService_MembersInjector.injectMStationRegistryLazy(instance, DoubleCheck.lazy(shadowModeStationRegistryProvider));
      LineupJobService_MembersInjector.injectMSharedPreferences(instance, sharedPrefsProvider.get());
      LineupJobService_MembersInjector.injectMProgramLineupSync(instance, programLineupSync());
      LineupJobService_MembersInjector.injectMSmartPrefetchStationSyncUseCase(instance, smartPrefetchStationSyncUseCase());
      return instance;
    }

    /**
     * RecastLineupJobService is passed to the LineupJobService injector, so it must stay
     * assignable to LineupJobService. The first four calls must mirror injectLineupJobService. If
     * that method gains a member and this one does not, the recast service is left with an unset
     * field.
     */
    private RecastLineupJobService injectRecastLineupJobService(RecastLineupJobService instance) {
      LineupJobService_MembersInjector.injectMStationRegistryLazy(instance, DoubleCheck.lazy(shadowModeStationRegistryProvider));
      LineupJobService_MembersInjector.injectMSharedPreferences(instance, sharedPrefsProvider.get());
      LineupJobService_MembersInjector.injectMProgramLineupSync(instance, programLineupSync());
      LineupJobService_MembersInjector.injectMSmartPrefetchStationSyncUseCase(instance, smartPrefetchStationSyncUseCase());
      // The subclass's own member is set after the inherited ones, so every LineupJobService field
      // is already in place when this runs.
      RecastLineupJobService_MembersInjector.injectMProviderRegistryLazy(instance, DoubleCheck.lazy(shadowModeProviderRegistryProvider));
      return instance;
    }

    private LiveEventCardsRefreshSyncService injectLiveEventCardsRefreshSyncService(
        LiveEventCardsRefreshSyncService instance) {
      // Shares the refresh controller provider with CardRefreshReceiver and ProvideCardsReceiver,
      // but each injected object gets its own Lazy.
      LiveEventCardsRefreshSyncService_MembersInjector.injectMCardSmartRefreshControllerLazy(instance, DoubleCheck.lazy(cardSmartRefreshControllerProvider));
      LiveEventCardsRefreshSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private StationPreferenceSyncService injectStationPreferenceSyncService(
        StationPreferenceSyncService instance) {
      StationPreferenceSyncService_MembersInjector.injectMStationPreferenceSyncLazy(instance, DoubleCheck.lazy(stationPreferenceSyncProvider));
      StationPreferenceSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private ContentService injectContentService(ContentService instance) {
      // Invalidator and Hub are resolved eagerly here. A failure while building either one
      // surfaces during inject, not when the service first uses it. ProvideCardsReceiver and
      // RemoveRecentCardReceiver take the same providers through Lazy instead.
      ContentService_MembersInjector.injectMInvalidator(instance, invalidatorProvider.get());
      ContentService_MembersInjector.injectMHub(instance, hubProvider.get());
      return instance;
    }

    private SyncSchedulerService injectSyncSchedulerService(SyncSchedulerService instance) {
      // Scheduler and canceller are fetched from their providers on each injection. None of these
      // three calls reads what another sets, so their order carries no dependency.
      SyncSchedulerService_MembersInjector.injectSyncScheduler(instance, syncSchedulerProvider.get());
      SyncSchedulerService_MembersInjector.injectExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      SyncSchedulerService_MembersInjector.injectSyncCanceller(instance, syncCancellerProvider.get());
      return instance;
    }

    private ConfigurationSyncService injectConfigurationSyncService(
        ConfigurationSyncService instance) {
      // arcusConfigSyncScheduler() is called anew for each injection, while the helper comes from
      // a held Provider.
      ConfigurationSyncService_MembersInjector.injectArcusConfigSyncScheduler(instance, arcusConfigSyncScheduler());
      ConfigurationSyncService_MembersInjector.injectNotifyLdsStationChangeHelper(instance, provideNotifyLDSBootHelperProvider.get());
      return instance;
    }

    private RemoveRecentCardReceiver injectRemoveRecentCardReceiver(
        RemoveRecentCardReceiver instance) {
      // Only the profile data source is resolved now. The card client and Hub stay deferred until
      // the receiver first asks for them.
      RemoveRecentCardReceiver_MembersInjector.injectMAmazonProfileDataSource(instance, amazonProfileDataSourceImplProvider.get());
      RemoveRecentCardReceiver_MembersInjector.injectMCardProducerClientLazy(instance, DoubleCheck.lazy(cardProducerClientProvider));
      RemoveRecentCardReceiver_MembersInjector.injectMHubLazy(instance, DoubleCheck.lazy(hubProvider));
      RemoveRecentCardReceiver_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private CardRefreshReceiver injectCardRefreshReceiver(CardRefreshReceiver instance) {
      CardRefreshReceiver_MembersInjector.injectMCardSmartRefreshControllerLazy(instance, DoubleCheck.lazy(cardSmartRefreshControllerProvider));
      return instance;
    }

    private ProvideCardsReceiver injectProvideCardsReceiver(ProvideCardsReceiver instance) {
      ProvideCardsReceiver_MembersInjector.injectMInvalidatorLazy(instance, DoubleCheck.lazy(invalidatorProvider));
      ProvideCardsReceiver_MembersInjector.injectMCardSmartRefreshControllerLazy(instance, DoubleCheck.lazy(cardSmartRefreshControllerProvider));
      return instance;
    }

    private AccountChangedReceiver injectAccountChangedReceiver(AccountChangedReceiver instance) {
      AccountChangedReceiver_MembersInjector.injectMAccountManager(instance, accountManagerProvider.get());
      return instance;
    }

    private ExternalTuneReceiver injectExternalTuneReceiver(ExternalTuneReceiver instance) {
      // Despite its name, this setter takes a Lazy wrapper, not the manager itself. WorkManager
      // and TimeProvider are fetched eagerly in the following calls.
      ExternalTuneReceiver_MembersInjector.injectConfigurationManager(instance, DoubleCheck.lazy(configurationManagerProvider));
      ExternalTuneReceiver_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
      ExternalTuneReceiver_MembersInjector.injectTimeProvider(instance, timeProvider.get());
      ExternalTuneReceiver_MembersInjector.injectExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    /**
     * Each call goes through the provider, so whether callers share one weblab object depends on
     * how that provider is bound.
     */
    @Override
    public AddChannelsEnablementWeblab addChannelsEnablementWeblab() {
      return addChannelsEnablementWeblabProvider.get();
    }

    /**
     * The helper's return value is dropped. The argument itself is changed in place, so callers
     * keep using the reference they passed in.
     */
    @Override
    public void inject(RemoveRecentCardReceiver removeRecentCardReceiver) {
      injectRemoveRecentCardReceiver(removeRecentCardReceiver);
    }

    @Override
    public void inject(CardRefreshReceiver cardRefreshReceiver) {
      injectCardRefreshReceiver(cardRefreshReceiver);
    }

    @Override
    public void inject(ProvideCardsReceiver provideCardsReceiver) {
      injectProvideCardsReceiver(provideCardsReceiver);
    }

    @Override
    public void inject(AccountChangedReceiver accountChangedReceiver) {
      injectAccountChangedReceiver(accountChangedReceiver);
    }

    @Override
    public void inject(ExternalTuneReceiver externalTuneReceiver) {
      injectExternalTuneReceiver(externalTuneReceiver);
    }

    @Override
    public void inject(LiveRoutingInfoChangedReceiver liveRoutingInfoChangedReceiver) {
      injectLiveRoutingInfoChangedReceiver(liveRoutingInfoChangedReceiver);
    }

    @Override
    public void inject(UserLocationChangedReceiver userLocationChangedReceiver) {
      injectUserLocationChangedReceiver(userLocationChangedReceiver);
    }

    @Override
    public void inject(HideChannelReceiver hideChannelReceiver) {
      injectHideChannelReceiver(hideChannelReceiver);
    }

    @Override
    public void inject(HideOrDeleteStationReceiver hideOrDeleteStationReceiver) {
      injectHideOrDeleteStationReceiver(hideOrDeleteStationReceiver);
    }

    @Override
    public void inject(RecordedProgramsChangeReceiver recordedProgramsChangeReceiver) {
      injectRecordedProgramsChangeReceiver(recordedProgramsChangeReceiver);
    }

    @Override
    public void inject(CancelRecordingReceiver cancelRecordingReceiver) {
      injectCancelRecordingReceiver(cancelRecordingReceiver);
    }

    @Override
    public void inject(NetworkConnectivityChangedReceiver networkConnectivityChangedReceiver) {
      injectNetworkConnectivityChangedReceiver(networkConnectivityChangedReceiver);
    }

    @Override
    public void inject(SubscriptionChangeReceiver subscriptionChangeReceiver) {
      injectSubscriptionChangeReceiver(subscriptionChangeReceiver);
    }

    @Override
    public void inject(GlobalSyncReceiver globalSyncReceiver) {
      injectGlobalSyncReceiver(globalSyncReceiver);
    }

    @Override
    public void inject(InputSourcePreferenceReceiver inputSourcePreferenceReceiver) {
      injectInputSourcePreferenceReceiver(inputSourcePreferenceReceiver);
    }

    @Override
    public void inject(ForceConfigurationSyncReceiver forceConfigurationSyncReceiver) {
      injectForceConfigurationSyncReceiver(forceConfigurationSyncReceiver);
    }

    @Override
    public void inject(TifProgramRefreshReceiver tifProgramRefreshReceiver) {
      injectTifProgramRefreshReceiver(tifProgramRefreshReceiver);
    }

    @Override
    public void inject(LdsCacheInvalidateReceiver ldsCacheInvalidateReceiver) {
      injectLdsCacheInvalidateReceiver(ldsCacheInvalidateReceiver);
    }

    @Override
    public void inject(ChannelScanStartedReceiver channelScanStartedReceiver) {
      injectChannelScanStartedReceiver(channelScanStartedReceiver);
    }

    @Override
    public void inject(StationProvider stationProvider) {
      injectStationProvider(stationProvider);
    }

    @Override
    public void inject(TifExtensionProvider tifExtensionProvider) {
      injectTifExtensionProvider(tifExtensionProvider);
    }

    @Override
    public void inject(CardProvider cardProvider) {
      injectCardProvider(cardProvider);
    }

    @Override
    public void inject(LiveTvDbLogProvider liveTvDbLogProvider) {
      injectLiveTvDbLogProvider(liveTvDbLogProvider);
    }

    @Override
    public void inject(TunerDetailsProvider tunerDetailsProvider) {
      injectTunerDetailsProvider(tunerDetailsProvider);
    }

    @Override
    public void inject(SyncWorker syncWorker) {
      injectSyncWorker(syncWorker);
    }

    @Override
    public void inject(StationListUpdateWorker stationListUpdateWorker) {
      injectStationListUpdateWorker(stationListUpdateWorker);
    }

    @Override
    public void inject(ProviderModeSyncWorker providerModeSyncWorker) {
      injectProviderModeSyncWorker(providerModeSyncWorker);
    }

    @Override
    public void inject(BatchClearProgramDBWorker batchClearProgramDBWorker) {
      injectBatchClearProgramDBWorker(batchClearProgramDBWorker);
    }

    @Override
    public void inject(LdsEnablementSyncWorker ldsEnablementSyncWorker) {
      injectLdsEnablementSyncWorker(ldsEnablementSyncWorker);
    }

    @Override
    public void inject(LiveEventCardsRefreshSyncService liveEventCardsRefreshSyncService) {
      injectLiveEventCardsRefreshSyncService(liveEventCardsRefreshSyncService);
    }

    @Override
    public void inject(StationPreferenceSyncService stationPreferenceSyncService) {
      injectStationPreferenceSyncService(stationPreferenceSyncService);
    }

    @Override
    public void inject(ContentService contentService) {
      injectContentService(contentService);
    }

    @Override
    public void inject(SyncSchedulerService syncSchedulerService) {
      injectSyncSchedulerService(syncSchedulerService);
    }

    @Override
    public void inject(ConfigurationSyncService configurationSyncService) {
      injectConfigurationSyncService(configurationSyncService);
    }
  }
}
