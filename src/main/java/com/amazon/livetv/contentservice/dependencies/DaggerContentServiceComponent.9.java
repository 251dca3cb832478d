package com.amazon.livetv.contentservice.dependencies;

import android.app.Application;
import androidx.work.WorkManager;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livetv.contentservice.db.EventDAO;
import com.amazon.livetv.contentservice.db.ProgramDAO;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO;
import com.amazon.livetv.contentservice.db.StationSyncStatusDao;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.GcsProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSync;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.AmzGuideSync;
import com.amazon.livetv.contentservice.sync.CheckCDAStateUseCaseImpl;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.OnUpdateReceiver;
import com.amazon.livetv.contentservice.sync.ProviderModeSync;
import com.amazon.livetv.contentservice.sync.StationListHashCodeGenerator;
import com.amazon.livetv.contentservice.sync.StationListSync;
import com.amazon.livetv.contentservice.sync.StationListSyncOdotClient;
import com.amazon.livetv.contentservice.sync.StationSync;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.contentservice.sync.TifStationFilter_Factory;
import com.amazon.livetv.contentservice.sync.TifStationLoader;
import com.amazon.livetv.contentservice.sync.workers.BatchClearProgramDBWorker;
import com.amazon.livetv.contentservice.sync.workers.BatchClearProgramDBWorker_MembersInjector;
import com.amazon.livetv.contentservice.sync.workers.ProviderModeSyncWorker;
import com.amazon.livetv.contentservice.sync.workers.ProviderModeSyncWorker_MembersInjector;
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker;
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker_MembersInjector;
import com.amazon.livetv.contentservice.sync.workers.SyncWorker;
import com.amazon.livetv.contentservice.sync.workers.SyncWorker_MembersInjector;
import com.amazon.livetv.contentservice.utils.TvInputChangeReceiver;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeStationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.CopyUserCustomizationUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.LdsEnablementSyncWorker;
import com.amazon.livetv.livedeviceservice.shadowmode.LdsEnablementSyncWorker_MembersInjector;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.metrics.repository.MinervaMetricRepository;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Suppresses the unchecked and raw-type warnings from the untyped Provider and Lazy wrappers used
 * below.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerContentServiceComponent {

  // build() accepts no state beyond the Application, so it must be set before build() is called.
  private static final class Builder implements ContentServiceComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application app) {
      // Rejects a null Application here with a NullPointerException, so build() never sees a null
      // that was passed in explicitly.
      this.application = Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public ContentServiceComponent build() {
      // Throws IllegalStateException when application() was never called, before any component is
      // created.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new ContentServiceComponentImpl(application);
    }
  }

  // Holds one Provider per dependency. The inject helpers below take from these fields and add no
  // state of their own.
  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    private Provider<AccountManager> accountManagerProvider;

    private Provider<AmzGuideSync> amzGuideSyncProvider;

    private Provider<CardProducerClient> cardProducerClientProvider;

    private Provider<CheckCDAStateUseCaseImpl> checkCDAStateUseCaseImplProvider;

    private Provider<CopyUserCustomizationUseCase> copyUserCustomizationUseCaseProvider;

    private Provider<EventDAO> eventDAOProvider;

    private Provider<GcsProviderConfigurationDao> gcsProviderConfigurationDaoProvider;

    private Provider<Invalidator> invalidatorProvider;

    private Provider<LCSProviderSync> lCSProviderSyncProvider;

    private Provider<LDSEnablementSyncUseCase> lDSEnablementSyncUseCaseProvider;

    private Provider<MinervaMetricRepository> minervaMetricRepositoryProvider;

    private Provider<PreviewProgramsSync> previewProgramsSyncProvider;

    private Provider<ProfileRegistry> profileRegistryProvider;

    private Provider<ProgramDAO> programDAOProvider;

    private Provider<NotifyLdsStationChangeHelper> provideNotifyLDSBootHelperProvider;

    private Provider<ProviderModeSync> providerModeSyncProvider;

    private Provider<ProviderPreferenceSync> providerPreferenceSyncProvider;

    private Provider<ScheduleBucketDAO> scheduleBucketDAOProvider;

    private Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider;

    private Provider<ShadowModeProviderRegistry> shadowModeProviderRegistryProvider;

    private Provider<ShadowModeStationRegistry> shadowModeStationRegistryProvider;

    private Provider<StationListHashCodeGenerator> stationListHashCodeGeneratorProvider;

    private Provider<StationListSyncOdotClient> stationListSyncOdotClientProvider;

    private Provider<StationListSync> stationListSyncProvider;

    private Provider<StationSync> stationSyncProvider;

    private Provider<StationSyncStatusDao> stationSyncStatusDaoProvider;

    private Provider<TifStationLoader> tifStationLoaderProvider;

    private Provider<TimeProvider> timeProvider;

    private Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

    private Provider<WorkManager> workManagerProvider;

    @Override
    public void inject(SyncScheduler syncScheduler) {
    }

    @Override
    public void inject(TvInputChangeReceiver tvInputChangeReceiver) {
    }

    @Override
    public void inject(OnUpdateReceiver onUpdateReceiver) {
    }

    /**
     * Each dependency is wrapped in DoubleCheck.lazy, so nothing is built during injection. A Lazy
     * resolves its provider on its first get() and returns that same object afterwards. A sync run
     * therefore builds only what it actually touches.
     */
    private SyncWorker injectSyncWorker(SyncWorker instance) {
      SyncWorker_MembersInjector.injectGuideSyncLazy(instance, DoubleCheck.lazy(amzGuideSyncProvider));
      SyncWorker_MembersInjector.injectStationListSyncLazy(instance, DoubleCheck.lazy(stationListSyncProvider));
      SyncWorker_MembersInjector.injectProviderConfigurationDaoLazy(instance, DoubleCheck.lazy(gcsProviderConfigurationDaoProvider));
      SyncWorker_MembersInjector.injectStationSyncLazy(instance, DoubleCheck.lazy(stationSyncProvider));
      SyncWorker_MembersInjector.injectLcsProviderSyncLazy(instance, DoubleCheck.lazy(lCSProviderSyncProvider));
      SyncWorker_MembersInjector.injectProviderPreferenceSyncLazy(instance, DoubleCheck.lazy(providerPreferenceSyncProvider));
      SyncWorker_MembersInjector.injectCardProducerClientLazy(instance, DoubleCheck.lazy(cardProducerClientProvider));
      SyncWorker_MembersInjector.injectProviderRegistryLazy(instance, DoubleCheck.lazy(shadowModeProviderRegistryProvider));
      SyncWorker_MembersInjector.injectUserStationPreferenceDaoLazy(instance, DoubleCheck.lazy(userStationPreferenceDaoProvider));
      SyncWorker_MembersInjector.injectProfileRegistryLazy(instance, DoubleCheck.lazy(profileRegistryProvider));
      SyncWorker_MembersInjector.injectStationRegistryLazy(instance, DoubleCheck.lazy(shadowModeStationRegistryProvider));
      // This Lazy wraps the same lCSProviderSyncProvider as the LCS provider sync Lazy above, but
      // it is a separate wrapper with its own first get(). Whether both fields end up with one
      // shared instance depends on how that provider is scoped.
      SyncWorker_MembersInjector.injectProviderSyncLazy(instance, DoubleCheck.lazy(lCSProviderSyncProvider));
      SyncWorker_MembersInjector.injectPreviewProgramSyncLazy(instance, DoubleCheck.lazy(previewProgramsSyncProvider));
      SyncWorker_MembersInjector.injectInvalidatorLazy(instance, DoubleCheck.lazy(invalidatorProvider));
      // The filter comes from a fresh factory at each injection rather than from a component
      // field. Each SyncWorker therefore gets its own Lazy over its own factory.
      SyncWorker_MembersInjector.injectTifStationFilter(instance, DoubleCheck.lazy(TifStationFilter_Factory.create()));
      SyncWorker_MembersInjector.injectTifStationLoader(instance, DoubleCheck.lazy(tifStationLoaderProvider));
      SyncWorker_MembersInjector.injectProviderModeSync(instance, DoubleCheck.lazy(providerModeSyncProvider));
      SyncWorker_MembersInjector.injectCheckCDAStateUseCase(instance, DoubleCheck.lazy(checkCDAStateUseCaseImplProvider));
      SyncWorker_MembersInjector.injectLdsEnablementSyncUseCase(instance, DoubleCheck.lazy(lDSEnablementSyncUseCaseProvider));
      SyncWorker_MembersInjector.injectNotifyLdsStationChangeHelper(instance, DoubleCheck.lazy(provideNotifyLDSBootHelperProvider));
      return instance;
    }

    /**
     * Every dependency is deferred here too, so injection stays cheap even when the worker exits
     * early.
     */
    private StationListUpdateWorker injectStationListUpdateWorker(StationListUpdateWorker instance) {
      StationListUpdateWorker_MembersInjector.injectStationSyncStatusDaoLazy(instance, DoubleCheck.lazy(stationSyncStatusDaoProvider));
      StationListUpdateWorker_MembersInjector.injectStationListHashCodeGeneratorLazy(instance, DoubleCheck.lazy(stationListHashCodeGeneratorProvider));
      StationListUpdateWorker_MembersInjector.injectStationListSyncClientLazy(instance, DoubleCheck.lazy(stationListSyncOdotClientProvider));
      StationListUpdateWorker_MembersInjector.injectProviderRegistryLazy(instance, DoubleCheck.lazy(shadowModeProviderRegistryProvider));
      StationListUpdateWorker_MembersInjector.injectStationRegistryLazy(instance, DoubleCheck.lazy(shadowModeStationRegistryProvider));
      StationListUpdateWorker_MembersInjector.injectTimeProviderLazy(instance, DoubleCheck.lazy(timeProvider));
      StationListUpdateWorker_MembersInjector.injectAccountManagerLazy(instance, DoubleCheck.lazy(accountManagerProvider));
      StationListUpdateWorker_MembersInjector.injectWorkManagerLazy(instance, DoubleCheck.lazy(workManagerProvider));
      StationListUpdateWorker_MembersInjector.injectMetricRepositoryLazy(instance, DoubleCheck.lazy(minervaMetricRepositoryProvider));
      return instance;
    }

    private ProviderModeSyncWorker injectProviderModeSyncWorker(ProviderModeSyncWorker instance) {
      // Holds the same providerModeSyncProvider as SyncWorker but in a separate Lazy. The two
      // workers share an instance only if the provider itself returns one.
      ProviderModeSyncWorker_MembersInjector.injectProviderModeSync(instance, DoubleCheck.lazy(providerModeSyncProvider));
      return instance;
    }

    private BatchClearProgramDBWorker injectBatchClearProgramDBWorker(
        BatchClearProgramDBWorker instance) {
      // All three DAOs are deferred. Any that the worker never uses is never opened.
      BatchClearProgramDBWorker_MembersInjector.injectEventDAOLazy(instance, DoubleCheck.lazy(eventDAOProvider));
      BatchClearProgramDBWorker_MembersInjector.injectProgramDAOLazy(instance, DoubleCheck.lazy(programDAOProvider));
      BatchClearProgramDBWorker_MembersInjector.injectScheduleBucketDAOLazy(instance, DoubleCheck.lazy(scheduleBucketDAOProvider));
      return instance;
    }

    /**
     * Unlike the other workers, this one gets eager instances. Each get() and
     * sharedPreferenceDataSource() runs now, so any failure building them surfaces during
     * injection, not on first use.
     */
    private LdsEnablementSyncWorker injectLdsEnablementSyncWorker(LdsEnablementSyncWorker instance) {
      LdsEnablementSyncWorker_MembersInjector.injectSharedPreferenceDataSource(instance, sharedPreferenceDataSource());
      // Calls get() once per injection, so whether workers share this object depends only on the
      // provider's scoping.
      LdsEnablementSyncWorker_MembersInjector.injectCopyUserCustomizationsUseCase(instance, copyUserCustomizationUseCaseProvider.get());
      LdsEnablementSyncWorker_MembersInjector.injectShadowModeMetricsHelper(instance, shadowModeMetricsHelperProvider.get());
      return instance;
    }
  }
}
