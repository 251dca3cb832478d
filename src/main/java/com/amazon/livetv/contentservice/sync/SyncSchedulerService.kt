package com.amazon.livetv.contentservice.sync

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.work.NetworkType

import com.amazon.tv.livetv.R
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.sync.SyncSchedulerTask.SyncTaskParameters
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.tv.livetv.utils.ServiceCompatUtil
import com.amazon.tv.livetv.utils.logInfo

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The [SyncSchedulerService] is responsible for creating, queuing and canceling all sync jobs
 * (by managing them via [SyncScheduler]). Depending on the triggers that the service receives,
 * it does the following:
 * - Cancels other sync-related jobs via [SyncCanceller], depending on the trigger.
 * - Schedules a sync job as needed.
 *
 * Note: The service adds a small layer of `debouncing` in front, so that rapid-fire triggers
 * are collected into a single [SyncSchedulerTask].
 */
class SyncSchedulerService : Service() {

    /**
     * Inject dependencies
     */
    @Inject lateinit var syncScheduler: SyncScheduler
    @Inject lateinit var syncCanceller: SyncCanceller
    @Inject lateinit var executor: ExecutorService
    private lateinit var debouncer: SyncTaskDebouncer

    /**
     * On create, immediately call `startForeground()`, then inject dependencies and initialize
     * the debouncer.
     */
    override fun onCreate() {
        logInfo { "onCreate()" }
        super.onCreate()
        // Build the notification required by startForeground()
        val builder = NotificationCompat.Builder(
            this, "livetv_sync_scheduler_notification"
        )
            .setSmallIcon(R.drawable.ic_notification_warning)
            .setContentTitle(getString(R.string.sync_scheduler_notification_title))
            .setContentText(getString(R.string.sync_scheduler_notification_message))
            .build()

        if (SDK_INT >= O) {
            logInfo { "onCreate() - creating foreground notification channel" }
            createNotificationChannel(applicationContext)
        }

        logInfo { "onCreate() - calling startForeground()" }
        // On O and later the channel created above must already exist here, so keep channel
        // creation before this call. The notification id passed to startForeground must be
        // non-zero.
        startForeground(8, builder)
        // Inject self
        logInfo { "onCreate() - injecting SyncSchedulerService into the dependency tree" }
        // Injection must precede creating the debouncer, which reads the injected executor and
        // syncScheduler.
        ContentServiceComponent.get().inject(this)
        // Initialize the debouncer
        debouncer = SyncTaskDebouncer(executor, syncScheduler, WeakReference(this))
    }

    /**
     * Parses the [Intent], cancels syncs as needed for its [SyncTrigger] and hands the parameters
     * to the debouncer.
     * @param intent The [Intent] passed to [startService] containing the [SyncTrigger]
     * @param flags Additional data about the start request
     * @param startId The ID of this start request
     * @return [START_REDELIVER_INTENT] if an intent was received, else [START_NOT_STICKY]
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logInfo { "onStartCommand(startId: $startId)" }
        return if (intent != null) {
            logInfo { "onStartCommand() - parsing intent" }
            // Parse parameters, cancel sync as needed, then schedule new job
            val parameters = parseIntent(intent)
            // Cancellation runs once per start request, even when several requests are batched
            // into one task.
            syncCanceller.checkAndCancelSyncForTrigger(parameters.syncTrigger)
            logInfo { "onStartCommand() - scheduling sync job" }
            // Only the startId of the last call before the delay elapses reaches the queued task.
            debouncer.debounce(parameters, startId)
            // If the process is killed, the system redelivers this intent.
            START_REDELIVER_INTENT
        } else {
            logInfo { "onStartCommand() - intent was null, no job to schedule" }
            // A null intent carries no trigger, so nothing is scheduled and the service is not
            // restarted for it.
            START_NOT_STICKY
        }
    }

    /**
     * Create a notification channel for Sync job notifications.
     *
     * @param context The application context.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context) {
        // This may be called more than once; creating an existing channel again has no effect.
        val channel = NotificationChannel(
            "livetv_sync_scheduler_notification",
            "SyncSchedulerService",
            NotificationManager.IMPORTANCE_NONE
        )
            .apply {
                setShowBadge(false)
            }
        // The cast throws if the returned service is not a NotificationManager.
        context.getSystemService(NOTIFICATION_SERVICE)
            .let {
                it as NotificationManager
            }
            .createNotificationChannel(channel)
    }

    /**
     * Log any jobs that are pending
     */
    @Suppress("UNCHECKED_CAST")
    override fun onDestroy() {
        super.onDestroy()
        // Cancels the debounce job before the executor shuts down, so a pending job cannot queue a
        // task on a shut-down executor.
        val timerPendingTasks = debouncer.cleanup()
        var timerTasksMsg = ""
        timerPendingTasks.forEach { timerTasksMsg += ",  ${it.syncTrigger}" }

        // shutdownNow returns only tasks that were queued but never started; a task already
        // running is not counted.
        val pendingTasks = executor.shutdownNow() as? List<SyncSchedulerTask> ?: emptyList()

        var pendingTasksMsg = ""
        pendingTasks.forEach {
            // A task with null params adds the text "null" to the message.
            pendingTasksMsg += it.params?.fold("") { acc, cur -> "$acc, ${cur.syncTrigger}" }
        }
        logInfo {
            "Service destroyed with ${pendingTasks.size + timerPendingTasks.size} pending tasks with ids: $pendingTasksMsg, $timerTasksMsg"
        }
    }

    /**
     * Unused
     */
    override fun onBind(intent: Intent): IBinder? {
        // Binding is not supported; the service is only started.
        return null
    }

    companion object {

        /**
         * Helper method to start this service with a [Context] and required [SyncTrigger] and
         * optional parameters: [syncDelay] and [syncNetworkType].
         *
         * This is preferred over building and parsing the [Intent] by hand.
         */
        @JvmOverloads
        fun startService(
            context: Context,
            trigger: SyncTrigger,
            syncDelay: Long = 0L,
            syncNetworkType: NetworkType? = null
        ) {
            val intent = Intent(context, SyncSchedulerService::class.java)
            // These keys must match the ones read in parseIntent.
            intent.putExtra("SYNC_TRIGGER", trigger)
            intent.putExtra("SYNC_DELAY", syncDelay)
            // The extra is omitted when null, so parseIntent reads null back.
            syncNetworkType?.let { intent.putExtra("SYNC_NETWORK_TYPE", it) }
            ServiceCompatUtil.startService(context, intent)
        }

        /**
         * Parse an [Intent] from [startService] into a [SyncTaskParameters] for the
         * [SyncTaskDebouncer].
         *
         * @param intent The [Intent] passed into [onStartCommand]
         * @return A [SyncTaskParameters] with the appropriate arguments
         */
        private fun parseIntent(
            intent: Intent
        ): SyncTaskParameters {
            // The cast throws if the intent has no SYNC_TRIGGER, so every intent must carry one.
            val syncTriggerExtra = intent.getSerializableExtra(
                "SYNC_TRIGGER"
            ) as SyncTrigger
            // The default of 0 matches the default in startService.
            val syncDelayExtra = intent.getLongExtra("SYNC_DELAY", 0L)
            val syncNetworkTypeExtra = intent.getSerializableExtra(
                "SYNC_NETWORK_TYPE"
            ) as NetworkType?

            return SyncTaskParameters(syncTriggerExtra, syncDelayExtra, syncNetworkTypeExtra)
        }

    }

    /**
     * A simple debouncer class that debounces calls to [debounce] with a given timeout [DEBOUNCE_DELAY].
     * Once the timeout elapses, or immediately when the [DEBOUNCE_LIMIT] threshold is reached,
     * a new [SyncSchedulerTask] is queued on the [executor].
     *
     * Additionally, [SyncTaskDebouncer] should be cleaned up (using [cleanup]) when the containing
     * [Service] is `onDestroy`'d.
     *
     * @param executor the [ExecutorService] that will queue up [SyncSchedulerTask]s
     */
    private class SyncTaskDebouncer(
        val executor: ExecutorService,
        val syncScheduler: SyncScheduler,
        val service: WeakReference<SyncSchedulerService>
    ) {

        /**
         * Debounce timeout
         */
        private val DEBOUNCE_DELAY = 2000L

        /**
         * Debounce threshold is an early exit mechanism when events arrive via the [debounce] method
         * with no breaks in between events longer than [DEBOUNCE_DELAY]
         */
        private val DEBOUNCE_LIMIT = 30000L

        /**
         * Timestamp started when time threshold is first met. If the time between [debounce] calls
         * continually fits within the mandated [DEBOUNCE_DELAY], and enough time has elapsed such
         * that we fall outside the threshold [DEBOUNCE_LIMIT], a new [SyncSchedulerTask] will be
         * immediately scheduled on the executor.
         */
        private var debounceStartTime = 0L

        /**
         * The current debounce job launched on [scope].
         */
        private var job: Job? = null

        /**
         * The current set of parameters to sync with on the next pass.
         */
        private var taskParams: MutableSet<SyncTaskParameters> = mutableSetOf()

        /**
         * Maintain a map of triggers to how many times they have come in
         */
        private val triggerCounts: MutableMap<SyncTrigger, Int> = mutableMapOf()

        /**
         * The [CoroutineScope] that the debounce [job] runs on
         */
        private val scope = CoroutineScope(Dispatchers.Default)

        /**
         * Collects [taskParameters] and restarts the debounce job.
         */
        fun debounce(taskParameters: SyncTaskParameters, startId: Int) {
            // add task params
            synchronized(taskParams) { taskParams.add(taskParameters) }
            // Counts are never reset in this class, so they cover every call since the debouncer
            // was created.
            val counts = triggerCounts.getOrDefault(taskParameters.syncTrigger, 0)
            triggerCounts[taskParameters.syncTrigger] = counts + 1
            // If timer hasn't started, then fire the clock
            if (0L == debounceStartTime) {
                // Zero means no window is open; the first call in a burst opens one.
                debounceStartTime = System.currentTimeMillis()
            }
            // First: Cancel any pending operations within [job]
            job?.cancel()
            // Next: Launch a new coroutine on the scope
            job = scope.launch {
                // For example, calls at 0, 1 and 2 s run one task at 4 s carrying all three
                // parameter sets. With calls every second, the call at 30 s skips the delay and
                // runs at once.
                if (System.currentTimeMillis() < debounceStartTime + DEBOUNCE_LIMIT) {
                    // delay is cancellable, so a newer call that cancels this job stops it here,
                    // before anything is queued.
                    delay(DEBOUNCE_DELAY)
                } else {
                    // If threshold has been met, launch immediately
                    logInfo { "Reached debounce limit threshold with the following trigger counts: $triggerCounts" }
                }
                // Launch a sync operation and reset the timer/start time
                synchronized(taskParams) {
                    executor.execute(SyncSchedulerTask(startId, taskParams.toSet(), syncScheduler, service))
                    // The task received a copy from toSet, so clearing does not empty the queued
                    // task's parameters.
                    taskParams.clear()
                }
                // Resetting to zero lets the next call open a fresh window.
                debounceStartTime = 0L
            }
        }

        fun cleanup(): Set<SyncTaskParameters> {
            // Stops a pending delay so no task is queued after destroy.
            job?.cancel()
            // After the scope is cancelled, any later launch on it does not run.
            scope.cancel()
            // Returns parameters collected but never queued, for logging.
            return taskParams
        }
    }
}
