package com.amazon.livetv.contentservice.dependencies;
import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import com.amazon.livetv.contentservice.LiveTvDbLogProvider;
import com.amazon.livetv.contentservice.LiveTvDbLogProvider_MembersInjector;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.GcsProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.GcsUserProviderPreferenceDao;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.station.StationProvider;
import com.amazon.livetv.contentservice.station.StationProvider_MembersInjector;
import com.amazon.livetv.contentservice.sync.GlobalSyncReceiver;
import com.amazon.livetv.contentservice.sync.GlobalSyncReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.InputSourcePreferenceReceiver;
import com.amazon.livetv.contentservice.sync.InputSourcePreferenceReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.LiveRoutingInfoChangedReceiver;
import com.amazon.livetv.contentservice.sync.LiveRoutingInfoChangedReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.NetworkConnectivityChangedReceiver;
import com.amazon.livetv.contentservice.sync.NetworkConnectivityChangedReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.SubscriptionChangeReceiver;
import com.amazon.livetv.contentservice.sync.SubscriptionChangeReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.contentservice.sync.UserLocationChangedReceiver;
import com.amazon.livetv.contentservice.sync.UserLocationChangedReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider;
import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider_MembersInjector;
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsFilter;
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsProvider;
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsProvider_MembersInjector;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidateReceiver;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidateReceiver_MembersInjector;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeStationRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository;
import com.amazon.livetv.livedeviceservice.utility.LDSGlobalSyncHelper;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.cardmanagement.CardProvider;
import com.amazon.tv.livetv.cardmanagement.CardProvider_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.HideChannelReceiver;
import com.amazon.tv.livetv.cardmanagement.HideChannelReceiver_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.OnNowItemInvalidator;
import com.amazon.tv.livetv.cardmanagement.ParcelFileDescriptorWrapper;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupPusher;
import com.amazon.tv.livetv.cardmanagement.TifProgramRefreshReceiver;
import com.amazon.tv.livetv.cardmanagement.TifProgramRefreshReceiver_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardUriUseCase;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationFromBroadcastRequestUseCase;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationReceiver;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationReceiver_MembersInjector;
import com.amazon.tv.livetv.channelmanagement.receiver.ChannelScanStartedReceiver;
import com.amazon.tv.livetv.channelmanagement.receiver.ChannelScanStartedReceiver_MembersInjector;
import com.amazon.tv.livetv.config.ForceConfigurationSyncReceiver;
import com.amazon.tv.livetv.config.ForceConfigurationSyncReceiver_MembersInjector;
import com.amazon.tv.livetv.dvrcontentservice.RecordedProgramsChangeReceiver;
import com.amazon.tv.livetv.dvrcontentservice.RecordedProgramsChangeReceiver_MembersInjector;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.CancelRecordingReceiver;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.CancelRecordingReceiver_MembersInjector;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the concrete component. Each inject method fills the fields of an object that was
 * constructed elsewhere, so its dependencies are set after construction rather than passed to a
 * constructor.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class DaggerContentServiceComponent {

  // Every inject method returns the same object it was given, with its members set. Calling one
  // twice on the same instance overwrites the earlier values.
  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    /**
     * These providers must all be assigned before any inject method runs. A null field makes get()
     * throw NullPointerException during injection.
     */
    private Provider<AccountManager> accountManagerProvider;
    private Provider<AmzEpgServiceClient> amzEpgServiceClientProvider;
    private Provider<Context> appContextProvider;
    private Provider<CoroutineScope> applicationScopeProvider;
    private Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwo7ABetaWeblabProvider;
    private Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwo7ASMPWeblabProvider;
    private Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwo7ASmartTvWeblabProvider;
    private Provider<GcsProviderConfigurationDao> gcsProviderConfigurationDaoProvider;
    private Provider<GcsUserProviderPreferenceDao> gcsUserProviderPreferenceDaoProvider;
    private Provider<SupportSQLiteDatabase> gordonDatabaseSupportProvider;
    private Provider<HideOrDeleteStationFromBroadcastRequestUseCase> hideOrDeleteStationFromBroadcastRequestUseCaseProvider;
    private Provider<Hub> hubProvider;
    private Provider<Invalidator> invalidatorProvider;
    private Provider<LdsCacheInvalidator> ldsCacheInvalidatorProvider;
    private Provider<OnNowItemInvalidator> onNowItemInvalidatorProvider;
    private Provider<ParcelFileDescriptorWrapper> parcelFileDescriptorWrapperProvider;
    private Provider<ProfileRegistry> profileRegistryProvider;
    private Provider<ProgramLineupPusher> programLineupPusherProvider;
    private Provider<LDSGlobalSyncHelper> provideLDSGlobalSyncHelperProvider;
    private Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider;
    private Provider<ScheduleRecordingManager> scheduleRecordingManagerProvider;
    private Provider<ShadowModeProviderRegistry> shadowModeProviderRegistryProvider;
    private Provider<ShadowModeStationRegistry> shadowModeStationRegistryProvider;
    private Provider<SimplifiedCxCardUriUseCase> simplifiedCxCardUriUseCaseProvider;
    private Provider<StationGroupCustomizationRepository> stationGroupCustomizationRepositoryProvider;
    private Provider<SyncScheduler> syncSchedulerProvider;
    private Provider<TunerDetailsFilter> tunerDetailsFilterProvider;

    /**
     * Both dependencies are taken from their providers right away, so any failure building them
     * surfaces here, not on first use.
     */
    private LiveRoutingInfoChangedReceiver injectLiveRoutingInfoChangedReceiver(LiveRoutingInfoChangedReceiver instance) {
      LiveRoutingInfoChangedReceiver_MembersInjector.injectMAmzEpgServiceClient(instance, amzEpgServiceClientProvider.get());
      LiveRoutingInfoChangedReceiver_MembersInjector.injectMSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    private UserLocationChangedReceiver injectUserLocationChangedReceiver(UserLocationChangedReceiver instance) {
      UserLocationChangedReceiver_MembersInjector.injectMAccountManager(instance, accountManagerProvider.get());
      UserLocationChangedReceiver_MembersInjector.injectMSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    /**
     * The hub is wrapped in DoubleCheck.lazy, so it is requested from hubProvider only on the
     * first get() and then cached. The executor is built through the module's factory method on
     * every injection, with no caching in this class.
     */
    private HideChannelReceiver injectHideChannelReceiver(HideChannelReceiver instance) {
      HideChannelReceiver_MembersInjector.injectMLazyHub(instance, DoubleCheck.lazy(hubProvider));
      HideChannelReceiver_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private HideOrDeleteStationReceiver injectHideOrDeleteStationReceiver(HideOrDeleteStationReceiver instance) {
      HideOrDeleteStationReceiver_MembersInjector.injectUseCase(instance, hideOrDeleteStationFromBroadcastRequestUseCaseProvider.get());
      return instance;
    }

    private RecordedProgramsChangeReceiver injectRecordedProgramsChangeReceiver(RecordedProgramsChangeReceiver instance) {
      RecordedProgramsChangeReceiver_MembersInjector.injectMInvalidator(instance, invalidatorProvider.get());
      return instance;
    }

    private CancelRecordingReceiver injectCancelRecordingReceiver(CancelRecordingReceiver instance) {
      // The recording manager is deferred to first use and then reused for the lifetime of this
      // receiver instance.
      CancelRecordingReceiver_MembersInjector.injectMScheduleRecordingManager(instance, DoubleCheck.lazy(scheduleRecordingManagerProvider));
      return instance;
    }

    private NetworkConnectivityChangedReceiver injectNetworkConnectivityChangedReceiver(NetworkConnectivityChangedReceiver instance) {
      NetworkConnectivityChangedReceiver_MembersInjector.injectSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    private SubscriptionChangeReceiver injectSubscriptionChangeReceiver(SubscriptionChangeReceiver instance) {
      SubscriptionChangeReceiver_MembersInjector.injectSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    private GlobalSyncReceiver injectGlobalSyncReceiver(GlobalSyncReceiver instance) {
      GlobalSyncReceiver_MembersInjector.injectLdsGlobalSyncHelper(instance, provideLDSGlobalSyncHelperProvider.get());
      return instance;
    }

    /**
     * This mixes a deferred profile registry with three dependencies resolved immediately, so only
     * the registry's construction is postponed.
     */
    private InputSourcePreferenceReceiver injectInputSourcePreferenceReceiver(InputSourcePreferenceReceiver instance) {
      InputSourcePreferenceReceiver_MembersInjector.injectProfileRegistryLazy(instance, DoubleCheck.lazy(profileRegistryProvider));
      // Built by a method call on each injection rather than through a stored provider, so nothing
      // is cached between injections here.
      InputSourcePreferenceReceiver_MembersInjector.injectProviderUserSharedPreferences(instance, providerUserSharedPreferences());
      InputSourcePreferenceReceiver_MembersInjector.injectUserProviderDao(instance, gcsUserProviderPreferenceDaoProvider.get());
      InputSourcePreferenceReceiver_MembersInjector.injectStationGroupCustomizationRepository(instance, stationGroupCustomizationRepositoryProvider.get());
      return instance;
    }

    private ForceConfigurationSyncReceiver injectForceConfigurationSyncReceiver(ForceConfigurationSyncReceiver instance) {
      ForceConfigurationSyncReceiver_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      ForceConfigurationSyncReceiver_MembersInjector.injectAppContext(instance, appContextProvider.get());
      return instance;
    }

    private TifProgramRefreshReceiver injectTifProgramRefreshReceiver(TifProgramRefreshReceiver instance) {
      TifProgramRefreshReceiver_MembersInjector.injectInvalidator(instance, invalidatorProvider.get());
      return instance;
    }

    private LdsCacheInvalidateReceiver injectLdsCacheInvalidateReceiver(LdsCacheInvalidateReceiver instance) {
      LdsCacheInvalidateReceiver_MembersInjector.injectInvalidator(instance, ldsCacheInvalidatorProvider.get());
      return instance;
    }

    /**
     * All three experiment objects are resolved at injection time. They are not deferred to when a
     * scan event arrives.
     */
    private ChannelScanStartedReceiver injectChannelScanStartedReceiver(ChannelScanStartedReceiver instance) {
      ChannelScanStartedReceiver_MembersInjector.injectChannelManagerTwo7ASMPWeblab(instance, channelManagerTwo7ASMPWeblabProvider.get());
      ChannelScanStartedReceiver_MembersInjector.injectChannelManagerTwo7ASmartTvWeblab(instance, channelManagerTwo7ASmartTvWeblabProvider.get());
      ChannelScanStartedReceiver_MembersInjector.injectChannelManagerTwo7ABetaWeblab(instance, channelManagerTwo7ABetaWeblabProvider.get());
      return instance;
    }

    /**
     * The station registry is resolved only when the provider first calls get() on the Lazy.
     */
    private StationProvider injectStationProvider(StationProvider instance) {
      StationProvider_MembersInjector.injectMStationRegistryLazy(instance, DoubleCheck.lazy(shadowModeStationRegistryProvider));
      return instance;
    }

    /**
     * Every dependency here is deferred, so injecting this provider requests nothing from the
     * database, scheduler or registries until each Lazy is first read. Each DoubleCheck.lazy call
     * makes its own Lazy, which caches independently of the others.
     */
    private TifExtensionProvider injectTifExtensionProvider(TifExtensionProvider instance) {
      TifExtensionProvider_MembersInjector.injectMDbLazy(instance, DoubleCheck.lazy(gordonDatabaseSupportProvider));
      TifExtensionProvider_MembersInjector.injectMSyncSchedulerLazy(instance, DoubleCheck.lazy(syncSchedulerProvider));
      TifExtensionProvider_MembersInjector.injectMStationRegistryLazy(instance, DoubleCheck.lazy(shadowModeStationRegistryProvider));
      TifExtensionProvider_MembersInjector.injectMProviderRegistryLazy(instance, DoubleCheck.lazy(shadowModeProviderRegistryProvider));
      TifExtensionProvider_MembersInjector.injectMProviderConfigurationDaoLazy(instance, DoubleCheck.lazy(gcsProviderConfigurationDaoProvider));
      return instance;
    }

    /**
     * The first six dependencies are deferred, and the rest are resolved now. A Lazy caches only
     * its own result. If hubProvider or invalidatorProvider return a new object on each get(),
     * this instance and HideChannelReceiver can end up holding different objects.
     */
    private CardProvider injectCardProvider(CardProvider instance) {
      CardProvider_MembersInjector.injectProgramLineupPusher(instance, DoubleCheck.lazy(programLineupPusherProvider));
      CardProvider_MembersInjector.injectHub(instance, DoubleCheck.lazy(hubProvider));
      CardProvider_MembersInjector.injectInvalidator(instance, DoubleCheck.lazy(invalidatorProvider));
      CardProvider_MembersInjector.injectProviderRegistry(instance, DoubleCheck.lazy(shadowModeProviderRegistryProvider));
      CardProvider_MembersInjector.injectStationRegistry(instance, DoubleCheck.lazy(shadowModeStationRegistryProvider));
      CardProvider_MembersInjector.injectOnNowItemInvalidator(instance, DoubleCheck.lazy(onNowItemInvalidatorProvider));
      // Both values come from direct method calls, evaluated once per injection.
      CardProvider_MembersInjector.injectStaticLogoDirectory(instance, staticLogoDirectory());
      CardProvider_MembersInjector.injectSimplifiedCxCardImageUseCase(instance, simplifiedCxCardImageUseCase());
      CardProvider_MembersInjector.injectSimplifiedCxCardUriUseCase(instance, simplifiedCxCardUriUseCaseProvider.get());
      CardProvider_MembersInjector.injectParcelFileDescriptorWrapper(instance, parcelFileDescriptorWrapperProvider.get());
      CardProvider_MembersInjector.injectApplicationCoroutineScope(instance, applicationScopeProvider.get());
      // The IO dispatcher comes straight from the module factory method on each injection, without
      // a stored provider.
      CardProvider_MembersInjector.injectIoDispatcher(instance, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * The database handle is requested from gordonDatabaseSupportProvider only on the first get()
     * of the Lazy, not when this provider is injected.
     */
    private LiveTvDbLogProvider injectLiveTvDbLogProvider(LiveTvDbLogProvider instance) {
      LiveTvDbLogProvider_MembersInjector.injectMDbLazy(instance, DoubleCheck.lazy(gordonDatabaseSupportProvider));
      return instance;
    }

    /**
     * Unlike StationProvider and TifExtensionProvider, this resolves the station registry eagerly.
     * Building it therefore happens, and may fail, during injection.
     */
    private TunerDetailsProvider injectTunerDetailsProvider(TunerDetailsProvider instance) {
      TunerDetailsProvider_MembersInjector.injectProfileRegistry(instance, profileRegistryProvider.get());
      TunerDetailsProvider_MembersInjector.injectProviderConfigurationRegistry(instance, providerConfigurationRegistryProvider.get());
      TunerDetailsProvider_MembersInjector.injectStationRegistry(instance, shadowModeStationRegistryProvider.get());
      TunerDetailsProvider_MembersInjector.injectTunerDetailsFilter(instance, tunerDetailsFilterProvider.get());
      return instance;
    }
  }

}
