/*
 * Builds the content service's Dagger object graph from the listed modules and hands it out
 * through the INSTANCE companion. The application calls initialize once with its Application,
 * which the Builder binds into the graph. After that, get returns the built component, and calling
 * get before initialize throws IllegalStateException. Code that Dagger does not construct uses the
 * component in two ways: provision methods return objects from the graph, and inject overloads
 * fill the @Inject members of objects created elsewhere. Objects scoped @Singleton in the modules
 * live as long as the component instance.
 */
package com.amazon.livetv.contentservice.dependencies

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler

import androidx.work.WorkManager
import androidx.work.WorkerFactory

import com.amazon.livetv.contentservice.AppState
import com.amazon.livetv.contentservice.ContentService
import com.amazon.livetv.contentservice.LiveTvDbLogProvider
import com.amazon.livetv.contentservice.cache.GenreManager
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor
import com.amazon.livetv.contentservice.liveevent.LiveEventCardsRefreshSyncService
import com.amazon.livetv.contentservice.liveevent.PreviewProgramsSyncService
import com.amazon.livetv.contentservice.liveevent.card.CardRefreshReceiver
import com.amazon.livetv.contentservice.liveevent.card.ProvideCardsReceiver
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.provider.ThemeUtil
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSyncService
import com.amazon.livetv.contentservice.station.StationMetadataRegistry
import com.amazon.livetv.contentservice.station.StationProvider
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.AccountChangedReceiver
import com.amazon.livetv.contentservice.sync.ExternalTuneReceiver
import com.amazon.livetv.contentservice.sync.GlobalSyncReceiver
import com.amazon.livetv.contentservice.sync.InputSourcePreferenceReceiver
import com.amazon.livetv.contentservice.sync.InternalCommandReceiver
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.LiveRoutingInfoChangedReceiver
import com.amazon.livetv.contentservice.sync.LocationUpdateService
import com.amazon.livetv.contentservice.sync.NetworkConnectivityChangedReceiver
import com.amazon.livetv.contentservice.sync.OnUpdateReceiver
import com.amazon.livetv.contentservice.sync.ProgramManager
import com.amazon.livetv.contentservice.sync.StationListSyncService
import com.amazon.livetv.contentservice.sync.StationPreferenceSyncService
import com.amazon.livetv.contentservice.sync.SubscriptionChangeReceiver
import com.amazon.livetv.contentservice.sync.SyncScheduler
import com.amazon.livetv.contentservice.sync.SyncSchedulerService
import com.amazon.livetv.contentservice.sync.UserLocationChangedReceiver
import com.amazon.livetv.contentservice.sync.workers.BatchClearProgramDBWorker
import com.amazon.livetv.contentservice.sync.workers.ProviderModeSyncWorker
import com.amazon.livetv.contentservice.sync.workers.ProviderReportWorker
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker
import com.amazon.livetv.contentservice.sync.workers.SyncWorker
import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsProvider
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource
import com.amazon.livetv.contentservice.utils.LiveSettingsSyncService
import com.amazon.livetv.contentservice.utils.TvInputChangeReceiver
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCase
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidateReceiver
import com.amazon.livetv.livedeviceservice.datasource.IStationDataSource
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.livetv.livedeviceservice.repositories.IStationRepository
import com.amazon.livetv.livedeviceservice.shadowmode.LdsEnablementSyncWorker
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.cardmanagement.CardProvider
import com.amazon.tv.livetv.cardmanagement.CardsJobService
import com.amazon.tv.livetv.cardmanagement.HideChannelReceiver
import com.amazon.tv.livetv.cardmanagement.LineupJobService
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService
import com.amazon.tv.livetv.cardmanagement.RemoveRecentCardReceiver
import com.amazon.tv.livetv.cardmanagement.TifProgramRefreshReceiver
import com.amazon.tv.livetv.cardmanagement.VewdTifProgramRefreshReceiver
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationReceiver
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapter
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidator
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapter
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository
import com.amazon.tv.livetv.channelmanagement.receiver.ChannelScanStartedReceiver
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.config.ConfigurationSyncService
import com.amazon.tv.livetv.config.ForceConfigurationSyncReceiver
import com.amazon.tv.livetv.config.PeriodicConfigurationSyncReceiver
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager
import com.amazon.tv.livetv.dvrcontentservice.RecordedProgramsChangeReceiver
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.CancelRecordingReceiver
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowRepository
import com.amazon.tv.livetv.guideintentdetails.GuideIntentInfoRepository
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsRepository
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSource
import com.amazon.tv.livetv.utils.DeviceStrategyChooser
import com.amazon.tv.livetv.utils.PackageManagerWrapper
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.weblab.EnablementRepository
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

import dagger.BindsInstance
import dagger.Component

import java.util.concurrent.ExecutorService

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Singleton
@Component(
    modules = [
        AppModule::class,
        DvrModule::class,
        LdsModule::class,
        StationCustomizationModule::class,

        WorkerModule::class,

        UseCaseModule::class,
        AppConfigurationModule::class
    ]
)
internal abstract class ContentServiceComponent {

    /**
     * The generated build() checks that application() was called and throws IllegalStateException
     * if it was not; initialize always supplies it first.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): ContentServiceComponent
    }

    /**
     * Because the companion is named INSTANCE, Java callers reach these members as
     * ContentServiceComponent.INSTANCE; it holds the component that get returns.
     */
    companion object INSTANCE {
        /**
         * Being lateinit, it would throw UninitializedPropertyAccessException if read before
         * initialize, which get avoids by checking initialized first.
         */
        private lateinit var instance: ContentServiceComponent
        /**
         * Becomes true only after instance has been assigned, and nothing resets it to false.
         */
        private var initialized = false
        fun initialize(application: Application) {
            // Binds the Application, then builds; singleton bindings are created lazily on first
            // request, not during this build.
            instance = DaggerContentServiceComponent.builder().application(application).build()
            // Set after the assignment so that a true flag always means instance holds a
            // component.
            initialized = true
        }

        /**
         * After initialize(app), every call returns that same stored component; before any
         * initialize call it throws IllegalStateException with the message below instead of a
         * lateinit error.
         */
        fun get() = if (initialized) {
            instance
        } else throw IllegalStateException("Dependency not initialized yet!")
    }

    abstract fun userStationPreferenceDao(): UserStationPreferenceDao
    abstract fun inject(stationProvider: StationProvider)

    /**
     * The Builder binds only Application, so this Context must come from a module binding;
     * AppConfigurationModule.configurationManager depends on the same Context.
     */
    abstract fun context(): Context
    abstract fun genreManager(): GenreManager
    abstract fun workManager(): WorkManager
    /**
     * Resolved by AppConfigurationModule.configurationManager, so the first request for it
     * anywhere in this component runs ConfigurationManager.initInstance and returns the global
     * instance; later requests reuse that result.
     */
    abstract fun configurationManager(): ConfigurationManager
    abstract fun accountManager(): AccountManager
    abstract fun stationRepository(): IStationRepository
    abstract fun stationRegistry(): IStationRegistry
    abstract fun scheduleRecordingManager(): ScheduleRecordingManager
    abstract fun timedMetricExecutor(): TimedMetricExecutor
    abstract fun packageManagerWrapper(): PackageManagerWrapper
    abstract fun providerConfigurationDao(): ProviderConfigurationDao
    abstract fun providerRegistry(): IProviderRegistry
    abstract fun providerManager(): ProviderManager
    abstract fun providerDrawableRetriever(): ProviderDrawableRetriever
    abstract fun parentalControlsRepository(): ParentalControlsRepository
    abstract fun syncScheduler(): SyncScheduler
    abstract fun sharedPreferenceDataSource(): SharedPreferenceDataSource
    abstract fun epgFilterSharedPref(): SharedPreferences
    abstract fun liveInputMetricSource(): LiveInputMetricSource
    abstract fun gcsStationDataSource(): IStationDataSource
    abstract fun ldsStationDataSource(): IStationDataSource
    abstract fun stationMetadataRegistry(): StationMetadataRegistry
    abstract fun profileRegistry(): ProfileRegistry
    abstract fun programsDataHelper(): ProgramsDataHelper

    abstract fun featureEnablementProvider(): FeatureEnablementProvider
    abstract fun networkConnectivityProvider(): NetworkConnectivityProvider
    abstract fun cevicheMetrics(): CevicheMetrics
    abstract fun metricRepository(): MetricRepository

    abstract fun programManager(): ProgramManager

    abstract fun applicationScope(): CoroutineScope
    abstract fun ioDispatcher(): CoroutineDispatcher

    abstract fun themeUtil(): ThemeUtil

    abstract fun addChannelsEnablementWeblab(): AddChannelsEnablementWeblab
    abstract fun recordTriggerForRecommendationRowLaunchExperimentUseCase(): RecordTriggerForWeblabExperimentUseCase
    abstract fun recordTriggerForRecommendationRowExpansionExperimentUseCase(): RecordTriggerForWeblabExperimentUseCase

    abstract fun provideAddChannelsRepository(): AddChannelsRepository
    abstract fun systemPropertiesWrapper(): SystemPropertiesWrapper
    abstract fun recordedProgramManager(): RecordedProgramManager
    abstract fun amazonTvInputRecordingCapabilityManager(): AmazonTvInputRecordingCapabilityManager

    abstract fun invalidator(): Invalidator
    abstract fun appState(): AppState
    abstract fun deviceInfoDataSource(): DeviceInfoDataSource
    abstract fun amazonProfileDataSource(): AmazonProfileDataSource
    abstract fun dvrHandler(): Handler
    abstract fun executor(): ExecutorService
    abstract fun contentServiceClient(): LiveTvContentServiceClient
    abstract fun simplifiedCxRepository(): SimplifiedCxRepository

    abstract fun deviceInfoChooser(): DeviceStrategyChooser
    abstract fun smartTvDeviceInfoRepository(): SmartTvDeviceInfoRepository
    abstract fun playbackDeviceInfoRepository(): PlaybackDeviceInfoRepository

    abstract fun liveTvSourcesInvalidator(): LiveTvSourcesInvalidator
    abstract fun liveTvStationsDataAdapter(): LiveTvStationsDataAdapter
    abstract fun liveTvSourcesDataAdapter(): LiveTvSourcesDataAdapter

    abstract fun collectUsageMetricsDataSource(): CollectUsageMetricsDataSource

    abstract fun tvTrackCacheEnablementDataSource(): TvTrackCacheEnablementDataSource
    abstract fun secureSettingsDataSource(): SecureSettingsDataSource

    abstract fun livePlayerTwoEnablementRepository(): EnablementRepository
    abstract fun personalizationPlaybackEventEnablementRepository(): EnablementRepository

    abstract fun channelManagerEnablementRepository(): EnablementRepository
    abstract fun guideStationListV2(): EnablementRepository
    abstract fun guideMiniDetailsV2(): EnablementRepository
    abstract fun guideRecommendationRowEnablementRepository(): EnablementRepository
    abstract fun guideRecommendationRowExpansionEnablementRepository(): EnablementRepository
    abstract fun guideAutoCropStationLogoEnablementRepository(): EnablementRepository
    abstract fun guideLdsEnableForStationListV2(): EnablementRepository

    abstract fun guideIntentInfoRepositot(): GuideIntentInfoRepository
    abstract fun alexaVoiceTuningUseCase(): AlexaVoiceTuningUseCase

    abstract fun recommendationRowRepository(): RecommendationRowRepository

    abstract fun inject(accountChangedReceiver: AccountChangedReceiver)
    abstract fun inject(liveRoutingInfoChangedReceiver: LiveRoutingInfoChangedReceiver)
    abstract fun inject(networkConnectivityChangedReceiver: NetworkConnectivityChangedReceiver)
    abstract fun inject(onUpdateReceiver: OnUpdateReceiver)
    abstract fun inject(internalCommandReceiver: InternalCommandReceiver)
    abstract fun inject(subscriptionChangeReceiver: SubscriptionChangeReceiver)
    abstract fun inject(provideCardsReceiver: ProvideCardsReceiver)
    abstract fun inject(externalTuneReceiver: ExternalTuneReceiver)
    abstract fun inject(cardRefreshReceiver: CardRefreshReceiver)
    abstract fun inject(recordedProgramsChangeReceiver: RecordedProgramsChangeReceiver)
    abstract fun inject(userLocationChangedReceiver: UserLocationChangedReceiver)
    abstract fun inject(syncWorker: SyncWorker)
    abstract fun inject(stationListSyncService: StationListSyncService)
    abstract fun inject(syncSchedulerService: SyncSchedulerService)
    abstract fun inject(live_event_cards_refresh_sync_service: LiveEventCardsRefreshSyncService)
    abstract fun inject(global_sync_receiver: GlobalSyncReceiver)
    abstract fun inject(stationPreferenceSyncService: StationPreferenceSyncService)
    abstract fun inject(stationListUpdateWorker: StationListUpdateWorker)
    abstract fun inject(contentService: ContentService)
    abstract fun inject(providerPreferenceSyncService: ProviderPreferenceSyncService)
    abstract fun inject(inputSourcePreferenceReceiver: InputSourcePreferenceReceiver)
    abstract fun inject(syncScheduler: SyncScheduler)

    abstract fun inject(liveTvDbLogProvider: LiveTvDbLogProvider)

    abstract fun inject(tunerDetailsProvider: TunerDetailsProvider)
    abstract fun inject(tvInputChangeReceiver: TvInputChangeReceiver)
    abstract fun inject(liveSettingsSyncService: LiveSettingsSyncService)

    abstract fun inject(previewProgramsSyncService: PreviewProgramsSyncService)

    abstract fun inject(tifExtensionProvider: TifExtensionProvider)
    /**
     * Returns the graph's WorkerFactory binding, the type WorkManager uses to construct workers
     * when it is configured with one.
     */
    abstract fun workerFactory(): WorkerFactory

    abstract fun inject(providerModeSyncWorker: ProviderModeSyncWorker)
    abstract fun inject(batchClearProgramDBWorker: BatchClearProgramDBWorker)
    abstract fun inject(providerReportWorker: ProviderReportWorker)

    abstract fun inject(locationUpdateService: LocationUpdateService)

    abstract fun inject(ldsCacheInvalidateReceiver: LdsCacheInvalidateReceiver)
    abstract fun inject(ldsEnablementSyncWorker: LdsEnablementSyncWorker)

    /**
     * Exposes LDSEnablementUseCase to code outside the graph, alongside the
     * LdsEnablementSyncWorker injection above.
     */
    abstract fun ldsEnablementUseCase(): LDSEnablementUseCase

    /**
     * From here on the overloads cover card, channel-management, configuration-sync and recording
     * classes; each is independent, so their declaration order has no effect.
     */
    abstract fun inject(cardProvider: CardProvider)
    abstract fun inject(cardsJobService: CardsJobService)
    abstract fun inject(hideChannelReceiver: HideChannelReceiver)
    abstract fun inject(lineupJobService: LineupJobService)
    abstract fun inject(recastLineupJobService: RecastLineupJobService)
    abstract fun inject(removeRecentCardReceiver: RemoveRecentCardReceiver)
    abstract fun inject(tifProgramRefreshReceiver: TifProgramRefreshReceiver)
    abstract fun inject(vewdTifProgramRefreshReceiver: VewdTifProgramRefreshReceiver)
    abstract fun inject(hideOrDeleteStationReceiver: HideOrDeleteStationReceiver)
    abstract fun inject(ChannelScanStartedReceiver: ChannelScanStartedReceiver)
    /**
     * These configuration-sync classes are injected from the same graph as the singleton
     * ConfigurationManager from AppConfigurationModule, so any ConfigurationManager member they
     * declare gets that one instance.
     */
    abstract fun inject(configurationSyncService: ConfigurationSyncService)
    abstract fun inject(forceConfigurationSyncReceiver: ForceConfigurationSyncReceiver)
    abstract fun inject(periodicConfigurationSyncReceiver: PeriodicConfigurationSyncReceiver)

    /**
     * Any unqualified Handler injected anywhere in this graph, including into
     * CancelRecordingReceiver, is the shared DVR handler from DvrModule, since Dagger allows only
     * one such binding.
     */
    abstract fun inject(cancelRecordingReceiver: CancelRecordingReceiver)
}
