/*
 * Dagger bindings for the content service, built outward from the Application: its Context feeds
 * the system services, shared preference files, the Room database, the clients and the executors,
 * and the one GordonDatabase instance backs every DAO and raw SQLite binding. Only methods marked
 * @Singleton hand out one shared instance per component, so every other provider builds a fresh
 * object, thread pool or handler thread on each injection. Feature switches are assembled as
 * EnablementRepositoryImpl instances and gathered into one injectable Set through @IntoSet, all
 * sharing the singleton application coroutine scope.
 */
package com.amazon.livetv.contentservice.dependencies

import android.app.Application
import android.app.job.JobScheduler
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.preference.PreferenceManager

import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.WorkManager

import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient
import com.amazon.alexa.router.capabilityagent.discovery.EndpointDiscoveryClient
import com.amazon.firecard.producer.CardProducerClient
import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livetv.contentservice.HandlerFactory
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilitiesDao
import com.amazon.livetv.contentservice.db.DatabaseOpener
import com.amazon.livetv.contentservice.db.GordonDatabase
import com.amazon.livetv.contentservice.db.addLegacyDatabaseOpener
import com.amazon.livetv.contentservice.db.LoggingSupportSQLiteOpenHelperFactory
import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventChannelNullCursorMetricDataSource
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventChannelNullCursorMetricDataSourceImpl
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventPreviewProgramNullCursorMetricDataSource
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventPreviewProgramNullCursorMetricDataSourceImpl
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventProviderRegistry
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventRegistry
import com.amazon.livetv.contentservice.liveevent.sync.TifPreviewProgramLoader
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.DefaultProviderConfigurationsRepository
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider
import com.amazon.livetv.contentservice.provider.LocalProviderConfigurationsRepository
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao
import com.amazon.livetv.contentservice.provider.ProviderConfigurationOptionList
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry
import com.amazon.livetv.contentservice.provider.ThemeUtil
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient
import com.amazon.livetv.contentservice.tunerdetails.ShortcutMappingTunerDetailsFilter
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsFilter
import com.amazon.livetv.contentservice.utils.FeatureSetFilter
import com.amazon.livetv.contentservice.utils.WtfWrapper
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.LDSGlobalSyncHelper
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper
import com.amazon.tv.karma.Karma
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.device.datasource.CountryOfPurchaseDataSource
import com.amazon.tv.livetv.device.datasource.CountryOfPurchaseDataSourceImpl
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.routing.GeoContextRepository
import com.amazon.tv.livetv.routing.KarmaManager
import com.amazon.tv.livetv.uk.UKGordonCXEnablementRepository
import com.amazon.tv.livetv.utils.logWtf
import com.amazon.tv.livetv.utils.provideChosenProviderConfigurationOptions
import com.amazon.tv.livetv.utils.ProviderConfigurationChooser
import com.amazon.tv.livetv.utils.SharedPrefFiles
import com.amazon.tv.livetv.utils.SystemFeatureDataSource
import com.amazon.tv.livetv.utils.SystemFeatureDataSourceImpl
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.weblab.EnablementRepository
import com.amazon.tv.livetv.weblab.EnablementRepositoryImpl
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCaseImpl
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab
import com.amazon.tv.livetv.weblab.experiments.LiveWelcomeExperienceWeblab
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab
import com.amazon.tv.livetv.weblab.experiments.PersonalizationPlaybackEventWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowBetaWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionBetaWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab
import com.amazon.tv.livetv.weblab.experiments.UnentitledIngressFeature
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository
import com.amazon.tv.stationlist.StationListUploader
import com.fasterxml.jackson.databind.ObjectMapper

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The module is abstract and declares no members of its own, so every binding lives in the
 * companion object below and Dagger never needs an instance of the outer class.
 */
@Module
abstract class ContentServiceModule {

    @Module
    companion object {
        /**
         * Returns the application context rather than the Application itself, so anything asking
         * for a Context holds the process-wide context and never an Activity.
         */
        @JvmStatic
        @Provides
        fun appContext(application: Application): Context = application.applicationContext

        @JvmStatic
        @Provides
        fun systemFeatureDataSource(context: Context): SystemFeatureDataSource {
            // A new SystemFeatureDataSourceImpl is built on each injection because this method has
            // no @Singleton.
            return SystemFeatureDataSourceImpl(context)
        }

        @JvmStatic
        @Provides
        fun countryOfPurchaseDataSource(
            systemFeatureDataSource: SystemFeatureDataSource,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            context: Context
        ): CountryOfPurchaseDataSource {
            // Combines the system feature source above with the system properties wrapper and the
            // context, so all three bindings must resolve before this one can be created.
            return CountryOfPurchaseDataSourceImpl(
                systemFeatureDataSource, systemPropertiesWrapper, context
            )
        }

        @JvmStatic
        @Singleton
        @Provides
        fun gordonDatabase(
            appContext: Context, databaseOpener: DatabaseOpener,
            providerConfigurationRepository: DefaultProviderConfigurationsRepository,
            featureSetFilter: Lazy<FeatureSetFilter>,
            loggingSupportSQLiteOpenHelperFactory: LoggingSupportSQLiteOpenHelperFactory,
            localProviderConfigurationsRepository: LocalProviderConfigurationsRepository
        ): GordonDatabase {
            // The database file is named gcs.db inside the application's database directory;
            // changing the name would leave the existing data behind and start an empty database.
            return Room.databaseBuilder(
                appContext, GordonDatabase::class.java, "gcs.db",
            )
                .addLegacyDatabaseOpener(
                    appContext, databaseOpener, providerConfigurationRepository.defaultProviderConfigurations.defaultProviderConfigurationsList,
                    featureSetFilter, localProviderConfigurationsRepository
                )
                .openHelperFactory(loggingSupportSQLiteOpenHelperFactory)
                .build()
        }

        /**
         * Exposes the raw SupportSQLiteDatabase for code that runs SQL outside the DAOs.
         */
        @JvmStatic
        @Provides
        fun gordonDatabaseSupport(gordonDatabase: GordonDatabase): SupportSQLiteDatabase {
            // Reading writableDatabase opens the database on first access, including any create or
            // upgrade work, on whichever thread asked for the binding, so injecting this on the
            // main thread performs disk I/O there.
            return gordonDatabase.openHelper.writableDatabase
        }

        @JvmStatic
        @Provides
        fun publishedAlexaCapabilitiesDao(gordonDatabase: GordonDatabase): PublishedAlexaCapabilitiesDao {
            // Each DAO provider below is unscoped, but each one asks the singleton database for
            // its DAO, so callers always work against the same gcs.db.
            return gordonDatabase.getPublishedAlexaCapabilitiesDao()
        }

        @Provides
        @JvmStatic
        fun stationsByKeyDAO(gordonDatabase: GordonDatabase): StationsByKeyDao {
            // Returns the station-key DAO from the shared database instance.
            return gordonDatabase.getStationsByKeyDao()
        }

        @Provides
        @JvmStatic
        fun channelExtensionDao(gordonDatabase: GordonDatabase): ChannelExtensionDao {
            // ChannelExtensionDao lives in the livedeviceservice package yet is served from the
            // same GordonDatabase as the content service DAOs.
            return gordonDatabase.getChannelExtensionDao()
        }

        @JvmStatic
        @Provides
        fun sharedPrefs(context: Context): SharedPreferences {
            // Opens the app's default preferences file, keyed on the package name by the platform.
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        @JvmStatic
        @Provides
        fun epgFilterSharedPrefs(context: Context): SharedPreferences {
            // Opens a separate private preferences file whose name comes from
            // SharedPrefFiles.EPG_FILTER; MODE_PRIVATE limits access to this app's user id.
            return context.getSharedPreferences(SharedPrefFiles.EPG_FILTER.fileName, Context.MODE_PRIVATE)
        }

        @JvmStatic
        @Provides
        fun weblabSharedPrefs(context: Context): SharedPreferences {
            // Opens the private preferences file named by SharedPrefFiles.WEBLAB_INFO, returned
            // under the same SharedPreferences type as the two providers above.
            return context.getSharedPreferences(SharedPrefFiles.WEBLAB_INFO.fileName, Context.MODE_PRIVATE)
        }

        /**
         * One MAPAccountManager is shared across the component, so the EPG client and the profile
         * registry both receive this same instance.
         */
        @JvmStatic
        @Singleton
        @Provides
        fun mapAccountManager(context: Context): MAPAccountManager {
            return MAPAccountManager(context)
        }

        @JvmStatic
        @Provides
        fun amzEpgServiceClient(
            context: Context,
            karmaManager: KarmaManager,
            mapAccountManager: MAPAccountManager,
            guideDownloader: Lazy<AmzGuideDownloader>,
            geoContextRepository: GeoContextRepository,
            metricRepository: MetricRepository,
            wtfWrapper: WtfWrapper,
            null200ResponseWeblab: Null200ResponseWeblab
        ): AmzEpgServiceClient {
            // Builds the EPG service client through its factory; the guide downloader arrives as a
            // Lazy, so it is constructed only when the client first calls get() on it.
            return AmzEpgServiceClient.create(
                context, karmaManager, mapAccountManager, guideDownloader, geoContextRepository,
                metricRepository, wtfWrapper, null200ResponseWeblab
            )
        }

        @JvmStatic
        @Singleton
        @Provides
        fun liveDeviceClient(): ILiveDeviceClient = ILiveDeviceClient()

        @JvmStatic
        @Provides
        fun stationListUploader(context: Context): StationListUploader {
            // A new StationListUploader is created per injection, bound to the application
            // context.
            return StationListUploader(context)
        }

        @JvmStatic
        @Provides
        fun liveWelcomeExperienceWeblab(): LiveWelcomeExperienceWeblab {
            // LiveWelcomeExperienceWeblab is a Kotlin object, so every injection receives the same
            // instance even though this method carries no @Singleton.
            return LiveWelcomeExperienceWeblab
        }

        @JvmStatic
        @Provides
        fun featureEnablementProvider(
            simplifiedCxRepository: SimplifiedCxRepository,
            liveWelcomeExperienceWeblab: LiveWelcomeExperienceWeblab,
            unentitledIngressFeature: UnentitledIngressFeature,
            networkConnectivityProvider: NetworkConnectivityProvider
        ): FeatureEnablementProvider {
            // Bundles the simplified CX repository, the welcome experience weblab, the unentitled
            // ingress feature and network connectivity into one provider; a fresh instance is
            // created per injection.
            return FeatureEnablementProvider(
                simplifiedCxRepository,
                liveWelcomeExperienceWeblab,
                unentitledIngressFeature,
                networkConnectivityProvider
            )
        }

        @JvmStatic
        @Provides
        fun timeProvider(): TimeProvider {
            // A new TimeProvider is built for each consumer.
            return TimeProvider()
        }

        /**
         * Each injection constructs a new HandlerThread named card-producer at
         * THREAD_PRIORITY_LOWEST, so separate consumers do not share one handler thread.
         */
        @JvmStatic
        @Provides
        fun cardProducerHandler(): Handler = HandlerFactory.createHandlerWithThread(
            HandlerThread("card-producer", android.os.Process.THREAD_PRIORITY_LOWEST)
        )

        @JvmStatic
        @Provides
        fun contentResolver(context: Context): ContentResolver {
            // Returns the ContentResolver of the application context.
            return context.contentResolver
        }

        @JvmStatic
        @Provides
        fun cardProducerClient(context: Context): CardProducerClient {
            // Creates a new CardProducerClient through its factory on every injection.
            return CardProducerClient.create(context)
        }

        /**
         * Each injection creates a new pool of four fixed threads, which stay alive until that
         * pool is shut down.
         */
        @JvmStatic
        @Provides
        fun guideThreadPool(): ExecutorService {
            return Executors.newFixedThreadPool(4)
        }

        @JvmStatic
        @Provides
        fun asyncTaskThreadPool(): Executor {
            // Returns the platform's process-wide AsyncTask pool, so work sent here competes with
            // every other user of that executor in the process.
            return AsyncTask.THREAD_POOL_EXECUTOR
        }

        /**
         * Each injection gets a new scheduler with a single core thread, so tasks scheduled on one
         * instance run one at a time.
         */
        @JvmStatic
        @Provides
        fun scheduledExecutorService(): ScheduledExecutorService = Executors.newScheduledThreadPool(1)

        /**
         * A single-thread executor runs its tasks one at a time in submission order;
         * ProfileRegistry below receives an ExecutorService binding.
         */
        @JvmStatic
        @Provides
        fun executorService(): ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * The cast assumes getSystemService returns a JobScheduler for JOB_SCHEDULER_SERVICE; a
         * null result would throw here at injection time.
         */
        @JvmStatic
        @Provides
        fun jobScheduler(context: Context): JobScheduler = context
            .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        /**
         * Builds a ProfileRegistry from the two user preference DAOs, the shared account manager,
         * the provider configuration DAO, the invalidator and the injected ExecutorService.
         */
        @JvmStatic
        @Provides
        fun profileRegistry(
            context: Context,
            userProviderPreferenceDao: UserProviderPreferenceDao,
            userStationPreferenceDao: UserStationPreferenceDao,
            mapAccountManager: MAPAccountManager,
            providerConfigurationDao: ProviderConfigurationDao,
            invalidator: Invalidator,
            executorService: ExecutorService
        ): ProfileRegistry = ProfileRegistry.create(
            context,
            userProviderPreferenceDao,
            userStationPreferenceDao,
            mapAccountManager,
            providerConfigurationDao,
            invalidator,
            executorService
        )

        /**
         * Ties the live event registry, the provider configuration DAO and the TIF preview program
         * loader into a LiveEventProviderRegistry for each injection.
         */
        @JvmStatic
        @Provides
        fun liveEventProviderRegistry(
            context: Context,
            liveEventRegistry: LiveEventRegistry,
            providerConfigurationDao: ProviderConfigurationDao,
            tifPreviewProgramLoader: TifPreviewProgramLoader
        ): LiveEventProviderRegistry = LiveEventProviderRegistry.create(
            context,
            liveEventRegistry,
            providerConfigurationDao,
            tifPreviewProgramLoader
        )

        @JvmStatic
        @Provides
        fun providerConfigurationRegistry(providerConfigurationDao: ProviderConfigurationDao): ProviderConfigurationRegistry {
            // The registry reads provider configurations through the DAO it is created with.
            return ProviderConfigurationRegistry.create(providerConfigurationDao)
        }

        @JvmStatic
        @Provides
        fun karma(context: Context): Karma {
            // Returns the Karma instance that Karma.getInstance yields for the context.
            return Karma.getInstance(context)
        }

        @JvmStatic
        @Provides
        fun workManager(): WorkManager {
            // The no-argument getInstance resolves the process-wide WorkManager, which requires
            // WorkManager to be initialized before this binding is first requested.
            return WorkManager.getInstance()
        }

        /**
         * Each injection gets a new Handler on the main looper, so anything posted through it runs
         * on the main thread.
         */
        @JvmStatic
        @Provides
        fun mainHandler(): Handler = Handler(Looper.getMainLooper())

        /**
         * Binds the IO dispatcher, so consumers take their dispatcher from here instead of
         * referencing Dispatchers.IO themselves.
         */
        @Provides
        fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

        /**
         * The scope is a singleton with a SupervisorJob, so a failing child coroutine does not
         * cancel its siblings or the scope; with no dispatcher given, launches in it run on
         * Dispatchers.Default unless the caller picks one.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun applicationScope(): CoroutineScope = CoroutineScope(SupervisorJob())

        /**
         * Adapts logWtf to a plain function type that takes a throwable and a message supplier, so
         * the message is built only when logWtf invokes the supplier.
         */
        @Provides
        fun wtfer(): (Throwable, () -> String) -> Unit = { t, f -> logWtf(t, f) }

        @JvmStatic
        @Provides
        fun objectMapper(): ObjectMapper {
            // A new Jackson ObjectMapper is created per injection, so configuration applied by one
            // consumer does not reach another.
            return ObjectMapper()
        }

        @JvmStatic
        @Provides
        fun directiveClient(context: Context): DirectiveClient {
            // The client is built on the application context.
            val directiveClient = DirectiveClient(context)
            // init() runs before the client is returned, so consumers always receive an
            // initialized client; because this provider is unscoped, each injection builds and
            // initializes another one.
            directiveClient.init()
            return directiveClient
        }

        @JvmStatic
        @Provides
        fun endpointDiscoveryClient(context: Context): EndpointDiscoveryClient {
            // Follows the same pattern as the directive client: construct on the application
            // context.
            val endpointDiscoveryClient = EndpointDiscoveryClient(context)
            // Initialized here before handing it out, once per injection since this binding is
            // unscoped.
            endpointDiscoveryClient.init()
            return endpointDiscoveryClient
        }

        @JvmStatic
        @Provides
        fun liveEventPreviewProgramNullCursorMetricDataSource(): LiveEventPreviewProgramNullCursorMetricDataSource {
            // Binds the preview program null-cursor metric interface to its only shown
            // implementation, created fresh each time.
            return LiveEventPreviewProgramNullCursorMetricDataSourceImpl()
        }

        @JvmStatic
        @Provides
        fun channelNullCursorMetricDataSource(): LiveEventChannelNullCursorMetricDataSource {
            // Binds the channel null-cursor metric interface to its Impl, created fresh each time.
            return LiveEventChannelNullCursorMetricDataSourceImpl()
        }

        @JvmStatic
        @Provides
        fun provideProviderConfigurationOptions(
            strategyChooser: ProviderConfigurationChooser, providerConfigurationList: ProviderConfigurationOptionList
        ):
            List<ProviderConfiguration> {
            // Delegates to the provideChosenProviderConfigurationOptions extension on the chooser,
            // which turns the injected option list into the list of ProviderConfiguration handed
            // to consumers.
            return strategyChooser.provideChosenProviderConfigurationOptions(providerConfigurationList)
        }

        @JvmStatic
        @Provides
        fun themeUtil(): ThemeUtil {
            // A new ThemeUtil is built on each injection.
            return ThemeUtil()
        }

        @JvmStatic
        @Provides
        fun tunerDetailsFilter(): TunerDetailsFilter {
            // TunerDetailsFilter consumers receive the ShortcutMappingTunerDetailsFilter
            // implementation.
            return ShortcutMappingTunerDetailsFilter()
        }

        @JvmStatic
        @Provides
        @IntoSet
        fun guideRecommendationRowEnablementRepository(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            recommendationRowBetaWeblab: RecommendationRowBetaWeblab,
            recommendationRowFTVEWeblab: RecommendationRowFTVEWeblab,
            recommendationRowSMPWeblab: RecommendationRowSMPWeblab,
            configurationManager: ConfigurationManager,
        ): EnablementRepository {
            // Arguments go in order as display name, shared scope, properties wrapper, the
            // property key string, device info, three weblab slots and a configuration check; here
            // all three recommendation row weblabs fill the slots.
            return EnablementRepositoryImpl(
                "Guide Recommendation Row Feature",
                applicationScope,
                systemPropertiesWrapper,
                "gordon.epg_browserow",
                deviceInfoRepository,
                recommendationRowBetaWeblab,
                recommendationRowFTVEWeblab,
                recommendationRowSMPWeblab,
                { configurationManager.isRecommendationRowEnabled() }
            )
        }

        @JvmStatic
        @Provides
        @IntoSet
        fun guideStationListV2(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            configurationManager: ConfigurationManager
        ): EnablementRepository {
            // Station list v2 has no weblabs, so all three weblab slots are null and only the
            // property key and the configuration check are supplied.
            return EnablementRepositoryImpl(
                "Guide station list v2 Feature",
                applicationScope,
                systemPropertiesWrapper,
                "gordon.epg_slv2",
                deviceInfoRepository,
                null,
                null,
                null,
                { configurationManager.isGuideStationListV2Enabled() }
            )
        }

        @JvmStatic
        @Provides
        @IntoSet
        fun guideLdsEnableForStationListV2(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            configurationManager: ConfigurationManager
        ): EnablementRepository {
            // Built the same way as station list v2: no weblabs, its own property key and its own
            // configuration flag.
            return EnablementRepositoryImpl(
                "Guide LDS enable for station list v2 Feature",
                applicationScope,
                systemPropertiesWrapper,
                "gordon.epg_lds_slv2",
                deviceInfoRepository,
                null,
                null,
                null,
                { configurationManager.isGuideLdsEnableForStationListV2() }
            )
        }

        @JvmStatic
        @Provides
        @IntoSet
        fun guideMiniDetailsV2(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            configurationManager: ConfigurationManager
        ): EnablementRepository {
            // Mini details v2 also passes null for all three weblab slots.
            return EnablementRepositoryImpl(
                "Guide mini details v2 Feature",
                applicationScope,
                systemPropertiesWrapper,
                "gordon.epg_mdv2",
                deviceInfoRepository,
                null,
                null,
                null,
                { configurationManager.isGuideMiniDetailsV2Enabled() }
            )
        }

        @JvmStatic
        @Provides
        @IntoSet
        fun guideAutoCropStationLogoEnablementRepository(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            guideAutoCropEpgStationLogoWeblab: AutoCropEpgStationLogoWeblab,
        ): EnablementRepository {
            // Only the first weblab slot is filled, with the auto-crop logo weblab, and the two
            // remaining slots are null.
            return EnablementRepositoryImpl(
                "Guide Auto Crop station logo Feature",
                applicationScope,
                systemPropertiesWrapper,
                "gordon.epg_autocrop",
                deviceInfoRepository,
                guideAutoCropEpgStationLogoWeblab,
                null,
                null,
                { true }
            )
        }

        @JvmStatic
        @Provides
        @IntoSet
        fun guideRecommendationRowExpansionEnablementRepository(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            recommendationRowExpansionBetaWeblab: RecommendationRowExpansionBetaWeblab,
            recommendationRowExpansionFTVEWeblab: RecommendationRowExpansionFTVEWeblab,
            recommendationRowExpansionSMPWeblab: RecommendationRowExpansionSMPWeblab,
            configurationManager: ConfigurationManager,
        ): EnablementRepository {
            // All three expansion weblabs fill the slots, alongside the expansion flag from
            // ConfigurationManager.
            return EnablementRepositoryImpl(
                "Guide Recommendation Row Expansion Feature",
                applicationScope,
                systemPropertiesWrapper,
                "gordon.epg_bre",
                deviceInfoRepository,
                recommendationRowExpansionBetaWeblab,
                recommendationRowExpansionFTVEWeblab,
                recommendationRowExpansionSMPWeblab,
                { configurationManager.isRecommendationRowExpansionEnabled() }
            )
        }

        @JvmStatic
        @Provides
        @IntoSet
        fun personalizationPlaybackEventsEnablementRepository(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            personalizationPlaybackEventWeblab: PersonalizationPlaybackEventWeblab
        ): EnablementRepository {
            // Only the playback event weblab fills a slot, and the final lambda again always
            // returns true.
            return EnablementRepositoryImpl(
                "Personalization Playback Events Feature",
                applicationScope,
                systemPropertiesWrapper,
                "gordon.ota_events",
                deviceInfoRepository,
                personalizationPlaybackEventWeblab,
                null,
                null,
                { true }
            )
        }

        @JvmStatic
        @Provides
        fun ukGordonCXEnablementRepository(
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: SmartTvDeviceInfoRepository
        ): UKGordonCXEnablementRepository {
            // This repository is built from SmartTvDeviceInfoRepository, unlike the enablement set
            // above, which takes DeviceInfoDataSource.
            return UKGordonCXEnablementRepository(systemPropertiesWrapper, deviceInfoRepository)
        }

        /**
         * Pairs the expansion SMP and FTVE weblabs with device info to build a trigger-recording
         * use case.
         */
        @JvmStatic
        @Provides
        fun recordTriggerForRecommendationRowExpansionExperimentUseCase(
            recommendationRowSMPWeblab: RecommendationRowExpansionSMPWeblab,
            recommendationRowFTVEWeblab: RecommendationRowExpansionFTVEWeblab,
            deviceInfoRepository: DeviceInfoDataSource
        ): RecordTriggerForWeblabExperimentUseCase {
            // The same Impl class is constructed here as in the launch provider below; only the
            // pair of weblabs passed in differs.
            return RecordTriggerForWeblabExperimentUseCaseImpl(
                recommendationRowSMPWeblab,
                recommendationRowFTVEWeblab,
                deviceInfoRepository
            )
        }

        @JvmStatic
        @Provides
        fun recordTriggerForRecommendationRowLaunchExperimentUseCase(
            recommendationRowSMPWeblab: RecommendationRowSMPWeblab,
            recommendationRowFTVEWeblab: RecommendationRowFTVEWeblab,
            deviceInfoRepository: DeviceInfoDataSource
        ): RecordTriggerForWeblabExperimentUseCase {
            // Built from the launch, non-expansion, SMP and FTVE recommendation row weblabs.
            return RecordTriggerForWeblabExperimentUseCaseImpl(
                recommendationRowSMPWeblab,
                recommendationRowFTVEWeblab,
                deviceInfoRepository
            )
        }

        /**
         * Singleton, so one LDSGlobalSyncHelper per component, built from the LDS enablement and
         * enablement sync use cases.
         */
        @Singleton
        @Provides
        fun provideLDSGlobalSyncHelper(
            context: Context,
            ldsEnablementUseCase: LDSEnablementUseCase,
            ldsEnablementSyncUseCase: LDSEnablementSyncUseCase
        ): LDSGlobalSyncHelper {
            return LDSGlobalSyncHelper(context, ldsEnablementUseCase, ldsEnablementSyncUseCase)
        }

        /**
         * Despite the method name, this returns a singleton NotifyLdsStationChangeHelper, built
         * from the LDS enablement and shadow mode enablement use cases.
         */
        @Singleton
        @Provides
        fun provideNotifyLDSBootHelper(
            context: Context,
            ldsEnablementUseCase: LDSEnablementUseCase,
            shadowModeEnablementUseCase: ShadowModeEnablementUseCase
        ): NotifyLdsStationChangeHelper {
            return NotifyLdsStationChangeHelper(context, ldsEnablementUseCase, shadowModeEnablementUseCase)
        }

        @JvmStatic
        @Provides
        fun wtfWrapper(): WtfWrapper = WtfWrapper { t, message -> logWtf(t) { message } }
    }
}
