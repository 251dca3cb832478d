/*
 * Sets up the application process and its background work. Dependency components are initialized
 * in attachBaseContext; onCreate then configures WorkManager and injects fields. A process that is
 * not running as the system user disables the package and stops there. Otherwise it initializes
 * app state and metrics, defers sync scheduling by five seconds on the main-thread handler,
 * registers receivers and activity tracking, wraps the crash handler and observes two global
 * tuning settings. tunedPlaybackState is shared between the playback observer and the crash
 * handler, which reads the last tuned input from it.
 */
package com.amazon.tv.livetv

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.media.tv.TvInputManager
import android.os.DeadObjectException
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.UserManager
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.AppState
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.sync.SyncScheduler
import com.amazon.livetv.contentservice.sync.SyncSchedulerService
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.tv.livetv.config.ArcusConfigSyncScheduler
import com.amazon.tv.livetv.dependencies.GordonAppComponent
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.MetricReporter
import com.amazon.tv.livetv.player.TunedPlaybackContentObserver
import com.amazon.tv.livetv.utils.BaseModelAdapter
import com.amazon.tv.livetv.utils.DeviceInfoUtils
import com.amazon.tv.livetv.utils.isSystemUser
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import com.amazon.tv.livetv.utils.logWtf
import dagger.Lazy
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.io.use

/**
 * Application to initialize dependencies used by the app.
 */
class TvPlayerApplication : Application() {
    companion object {
        /**
         * Settings.Global keys whose URIs are observed at the end of onCreate; any change to
         * either key notifies tunedPlaybackContentObserver.
         */
        private const val LATEST_TUNED_CHANNEL_ID = "amazon.tv.media.tvview.latestChannelId"
        private const val LATEST_TUNED_INPUT_ID = "amazon.tv.media.tvview.latestInputId"
    }

    /**
     * Built on first access and reads mBaseModelAdapter, so it must not be touched before
     * onCreate's injection has run, or the lateinit access throws.
     */
    val remoteTvViewLifecycleObserver: RemoteTvViewLifecycleObserver by lazy {
        RemoteTvViewLifecycleObserver(
            this,
            ContentServiceComponent.get().contentServiceClient(),
            mBaseModelAdapter.get() as BaseModelAdapter,
        )
    }

    /**
     * Lazy, so the scheduler is only obtained inside the deferred block, about five seconds after
     * onCreate.
     */
    @Inject
    lateinit var mSyncScheduler: Lazy<SyncScheduler>

    @Inject
    lateinit var mArcusConfigSyncScheduler: Lazy<ArcusConfigSyncScheduler>

    @Inject
    lateinit var mBaseModelAdapter: Lazy<BaseModelAdapter>

    @Inject
    lateinit var mForegroundActivityTracker: ForegroundActivityTracker

    @Inject
    lateinit var mCevicheMetrics: CevicheMetrics

    @Inject
    lateinit var mAppState: AppState

    /**
     * Read by the wrapped crash handler to log the last tuned input when a DeadObjectException
     * escapes.
     */
    val tunedPlaybackState: TunedPlaybackState = TunedPlaybackState()
    /**
     * Receives the main-looper handler, so its callbacks are dispatched on the main thread.
     */
    val tunedPlaybackContentObserver: TunedPlaybackContentObserver by lazy {
        TunedPlaybackContentObserver(handler, applicationContext, this)
    }

    val tvInputManager: TvInputManager by lazy {
        getSystemService(Context.TV_INPUT_SERVICE) as TvInputManager
    }

    var isInteractiveSession: Boolean = false

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Runs before onCreate, so both component singletons exist before WorkManager asks for
     * workerFactory() and before GordonUiComponent injects fields.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ContentServiceComponent.initialize(this)
        GordonAppComponent.initialize(this)
    }

    override fun onCreate() {
        // The whole startup runs inside the traced checkpoint; use closes it on every exit,
        // including the early return for non-system users.
        Testemetry.get().emitTracedCheckpoint(CheckpointData(TvPlayerApplicationCheckpoint.KPI_TvPlayerApplication_onCreate)).use {

            super.onCreate()

            // Manual WorkManager setup with a single-thread executor; calling initialize a second
            // time in the same process throws IllegalStateException.
            val configuration = Configuration.Builder()
                .setMaxSchedulerLimit(20)
                .setExecutor(Executors.newSingleThreadExecutor())
                .setWorkerFactory(ContentServiceComponent.get().workerFactory())
                .build()

            WorkManager.initialize(
                this,
                configuration
            )

            // Inject dependencies.
            GordonUiComponent.get().inject(this)

            // A non-system user disables the package and returns before metrics, syncing,
            // receivers or observers are set up, although WorkManager and injection have already
            // run.
            val um = getSystemService(Context.USER_SERVICE) as UserManager
            val myUserHandle = Process.myUserHandle()
            if (!isSystemUser(um, myUserHandle)) {
                logInfo { "Disabling for non System User" }
                packageManager.setApplicationEnabledSetting(packageName, COMPONENT_ENABLED_STATE_DISABLED, 0)
                return
            }

            DeviceInfoUtils.INSTANCE.initialize(this)

            mAppState.initialize()

            // Initialize reporters.
            MetricReporter.getInstance().initialize(this)
            mCevicheMetrics.initialize(this)

            // Start syncing
            deferredInitialize {
                // Runs on the main looper 5000 ms after onCreate. It starts a startup sync, then
                // schedules periodic content and config syncs.
                SyncSchedulerService.startService(this, SyncTrigger.STARTUP_SYNC)
                mSyncScheduler.get().schedulePeriodicSync()
                mArcusConfigSyncScheduler.get().schedulePeriodicSync()
            }

            UIReceiverRegistrar(applicationContext).registerAll()
            overrideUncaughtExceptionHandler()

            registerActivityLifecycleCallbacks(mForegroundActivityTracker)

            // notifyForDescendants is true, so changes to URIs under each key also reach the
            // observer.
            contentResolver.registerContentObserver(Settings.Global.getUriFor(LATEST_TUNED_CHANNEL_ID), true, tunedPlaybackContentObserver)
            contentResolver.registerContentObserver(Settings.Global.getUriFor(LATEST_TUNED_INPUT_ID), true, tunedPlaybackContentObserver)

        }
    }

    /**
     * The post is never cancelled, so the runnable fires once per process start.
     */
    private fun deferredInitialize(runnable: Runnable) {
        handler.postDelayed(runnable, 5000)
    }

    /**
     * Wraps the default handler: logs DeadObjectExceptions before passing them on and
     * swallows TimeoutExceptions from the FinalizerWatchdogDaemon.
     */
    private fun overrideUncaughtExceptionHandler() {
        val thread = mainLooper.thread
        // If no default handler is set yet, nothing is wrapped and default behaviour stays.
        val UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler() ?: return
        // Wraps the previous default handler. A RuntimeException caused by DeadObjectException is
        // logged and then still forwarded, so the process crashes as before. A TimeoutException on
        // FinalizerWatchdogDaemon returns early and is never forwarded.
        Thread.setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler { _thread, throwable ->
            if (throwable is RuntimeException && throwable.cause is DeadObjectException) {
                logWtf(throwable) { "DeadObjectException encountered with ${tunedPlaybackState.lastTunedInputId}" }
            } else if (_thread.name == "FinalizerWatchdogDaemon" && throwable is TimeoutException) {
                logWarning { "Caught TimeoutException in FinalizerWatchdogDaemon, ignore to avoid unneeded crash" }
                return@UncaughtExceptionHandler
            }
            UncaughtExceptionHandler.uncaughtException(_thread, throwable)
        })
    }
}
