package com.amazon.livetv.contentservice

import android.content.Context
import android.content.SharedPreferences
import android.os.HandlerThread
import android.os.Looper

import androidx.core.os.TraceCompat
import androidx.work.NetworkType

import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.livetv.contentservice.ambient.AmbientSyncUseCase
import com.amazon.livetv.contentservice.capability.AlexaCapabilitySyncUseCase
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.provider.sync.UserProviderPreferenceMonitor
import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor
import com.amazon.livetv.contentservice.sync.SyncScheduler
import com.amazon.livetv.contentservice.sync.SyncSchedulerService
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.cardmanagement.CardProducer
import com.amazon.tv.livetv.cardmanagement.ProgramLineupMonitor
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.metrics.CollectUsageMetricsRefresher
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import com.amazon.tv.livetv.weblab.WeblabFactory
import com.amazon.tv.livetv.weblab.WeblabManager

import dagger.Lazy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * This class is used to perform any initialization actions related to the application state.
 *
 * The initialize method should only be called once.
 */
class AppState(
    private val receiverRegistrar: ReceiverRegistrar,
    private val accountManager: AccountManager,
    private val context: Context,
    private val mapAccountManager: MAPAccountManager,
    private val deviceSleepMonitor: DeviceSleepMonitor,
    private val cardSmartRefreshControllerLazy: Lazy<CardSmartRefreshController>,
    private val syncScheduler: Lazy<SyncScheduler>,
    private val userProviderPreferenceMonitorLazy: Lazy<UserProviderPreferenceMonitor>,
    private val cardProducerLazy: Lazy<CardProducer>,
    private val programLineupMonitorLazy: Lazy<ProgramLineupMonitor>,
    private val timeProvider: TimeProvider,
    private val weblabFactory: WeblabFactory,
    private val sharedPreferences: SharedPreferences,
    private val secureSettingsDataSource: SecureSettingsDataSource,
    private val alexaCapabilitySyncUseCase: Lazy<AlexaCapabilitySyncUseCase>,
    private val ambientSyncUseCase: Lazy<AmbientSyncUseCase>,
    private val collectUsageMetricsRefresher: CollectUsageMetricsRefresher
) {

    /**
     * This method is used to trigger initialization while performing any necessary checks.
     */
    fun initialize() {
        logInfo({ "initializing Live TV AppState" })

        // When AppState is initialized, we expect the context to be an application context or it can cause memory leak
        if (context != context.applicationContext) {
            // Only logs the problem; initialization still carries on.
            logWtf { "AppState initialized, but not with an application context! Likely to cause memory leak" }
        }

        // Registered before the location fetch starts so the result reaches onEvent. Sticky
        // delivery also covers an event that was posted before this line.
        EventBus.getDefault().register(this)
        receiverRegistrar.registerAll()
        accountManager.fetchUserLocation()

        // Initialize Configuration Manager
        ConfigurationManager.initInstance(
            context,
            "arn:aws:remote-config:us-west-2:000000000000:appConfig:APP_CONFIG_ID",
            accountManager
        )

        // Initialize metrics refresh
        collectUsageMetricsRefresher.refresh()

        // Instantiate the lazy dependencies off the calling thread
        HandlerFactory.createHandlerWithThread(
            HandlerThread("gcs-initial", 10)
        ).post {
            // Initialize CardSmartRefreshController
            TraceCompat.beginSection("cardSmartRefreshControllerLazy")
            // The first get() builds the dependency on this background thread. The finally block
            // keeps trace sections balanced if construction throws, but such a throw skips the
            // remaining steps in this runnable.
            try {
                cardSmartRefreshControllerLazy.get()
            } finally {
                TraceCompat.endSection()
            }

            // Initialize AlexaCapabilitySyncUseCase
            TraceCompat.beginSection("alexaCapabilitySyncUseCase")
            try {
                alexaCapabilitySyncUseCase.get()
            } finally {
                TraceCompat.endSection()
            }

            TraceCompat.beginSection("ambientSyncUseCase")
            try {
                ambientSyncUseCase.get()
            } finally {
                TraceCompat.endSection()
            }

            // Initialize SyncScheduler
            TraceCompat.beginSection("syncScheduler")
            try {
                syncScheduler.get()
            } finally {
                TraceCompat.endSection()
            }

            // Initialize and start the UserProviderPreferenceMonitor.
            TraceCompat.beginSection("userProviderPreferenceMonitorLazy")
            try {
                // start() runs right after the monitor is created and is called only from here.
                userProviderPreferenceMonitorLazy.get().start()
            } finally {
                TraceCompat.endSection()
            }

            Looper.myLooper()?.quitSafely()
        }

        // A separate thread, so card setup runs alongside the batch above with no ordering between
        // them. Its priority of 5 ranks above the other thread's 10.
        HandlerFactory.createHandlerWithThread(
            HandlerThread("card-producer-initial", 5)
        ).post {
            // Initialize CardProducer
            TraceCompat.beginSection("cardProducerLazy")
            try {
                cardProducerLazy.get()
            } finally {
                TraceCompat.endSection()
            }

            // Initialize ProgramLineupMonitor and start monitoring
            TraceCompat.beginSection("programLineupMonitorLazy")
            try {
                // Runs after cardProducerLazy.get() on the same thread, so the CardProducer
                // already exists when monitoring starts.
                programLineupMonitorLazy.get().startMonitoring()
            } finally {
                TraceCompat.endSection()
            }

            Looper.myLooper()?.quitSafely()
        }
    }

    // This function is sticky since the EventBus is registered in initialize, but the event might
    // have been fired already at that time.
    @Subscribe(sticky = true)
    fun onEvent(event: AccountManager.UserLocationFetchedEvent) {
        // Unregistering removes every subscription of this object, so later location events are
        // ignored here.
        logInfo { "Received a user location event" }

        // Unregister EventBus right away since we only expect this event to be fired only once.
        EventBus.getDefault().unregister(this)

        // Initialize Weblab Manager, using the Android ID from secure settings as the session ID.
        val androidId = secureSettingsDataSource.getStringOrDefault(
            secureSettingsDataSource.getAndroidIdSettingsKey(),
            ""
        )
        // An empty string means the setting could not be read. WeblabManager is then skipped, but
        // the initial sync below still starts.
        if (androidId.isNotEmpty()) {
            WeblabManager.initialize(
                context,
                mapAccountManager,
                androidId,
                event,
                sharedPreferences,
                deviceSleepMonitor,
                timeProvider,
                weblabFactory.getWeblabList()
            )
        } else logWtf {
            "Failed to initialize WeblabManager as sessionId could not be retrieved from Secure Settings"
        }

        // Trigger the initial sync once the user location is known.
        SyncSchedulerService.startService(
            context,
            SyncTrigger.INITIAL_USER_LOCATION_FETCHED_SYNC,
            0,
            NetworkType.CONNECTED
        )
    }
}
