/*
 * Schedules data syncs for SyncWorker through WorkManager, both as one-time requests built from a
 * set of SyncTriggers and as a versioned periodic background job. scheduleWithConstraints maps
 * each trigger to pre-sync and post-sync task names and skips triggers whose work is still
 * pending. It then merges the remaining triggers into one request appended to an online or offline
 * unique chain. Building the scheduler injects dependencies, starts a handler thread and registers
 * an observer on TV program rows that invalidates every model list. partialSync skips WorkManager
 * and calls the lazily obtained StationSync directly.
 */
package com.amazon.livetv.contentservice.sync

import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.ACCOUNT_ADDITION
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.ACCOUNT_REMOVE_NON_MEMBER
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.ADD_CHANNEL_PREVIEW_TOGGLE
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.CHANNEL_LIST_CHANGE
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.GLOBAL_CONTENT_SYNC
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.LDS_DISABLED
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.LIVE_ROUTING_CHANGE
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.LOCALE_CHANGE
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.PACKAGE_UPDATED
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.RETRY_FOR_EMPTY
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.STARTUP_SYNC
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.SUBSCRIPTION_CHANGE
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger.USER_LOCATION_CHANGE
import com.amazon.livetv.contentservice.sync.workers.SyncWorker
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.metrics.IntervalMetric
import com.amazon.tv.livetv.utils.getNotInfinite
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.SharedPrefFiles
import com.amazon.tv.livetv.utils.SharedPrefKeys
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class SyncScheduler(
    private val workManager: WorkManager,
    private val context: Context,
    private val stationSyncLazy: dagger.Lazy<StationSync>,
    private val invalidator: Invalidator,
    private val configManager: ConfigurationManager
) {
    /**
     * Reads and writes the periodic job version in the SYNC_INFO preferences file and supplies the
     * periodic interval; schedulePeriodicSync uses it to choose between REPLACE and KEEP.
     */
    private val periodicWorkVersioner = PeriodicWorkVersioner(
        context,
        SharedPrefFiles.SYNC_INFO.fileName, configManager
    )

    init {
        // Field injection into this instance runs before the observer is registered, so anything
        // injected is set before any program-change callback can fire.
        ContentServiceComponent.get().inject(this)
        // listen on a separate thread
        val handlerThread = HandlerThread("gcs-sync-notification", Process.THREAD_PRIORITY_LESS_FAVORABLE).apply {
            // The thread must be started before listenForProgramChanges builds a Handler from its
            // looper; it is not stopped anywhere in this class.
            start()
        }
        listenForProgramChanges(context, handlerThread)
    }

    /**
     * This function is used to schedule a sync with the given sync triggers and specified constraints and
     * initial delay
     * This will also make sure to collect metrics for every [SyncTrigger] that gets scheduled
     */
    fun scheduleWithConstraints(syncTriggers: Set<SyncTrigger>, constraints: Constraints, initialDelay: Long) {
        // Both sets keep insertion order and drop duplicates, so tasks shared by several triggers
        // run once, at the position of their first appearance; for example, LOCALE_CHANGE then
        // RETRY_FOR_EMPTY gives FORCE_PROVIDER_SYNC, FORCE_STATION_SYNC, FORCE_GUIDE_SYNC.
        val preSyncTasks = mutableSetOf<String>()
        val postSyncTasks = mutableSetOf<String>()
        // Holds only the most recently accepted trigger, so a batch of several triggers is tagged
        // and labelled with the last one in iteration order, and stays empty if none is accepted.
        var syncTriggerString = ""
        // Captured once for the whole batch and passed to the worker as SyncScheduledTime.
        val syncScheduledTime = System.nanoTime()
        val syncSchedulingMetrics = mutableListOf<IntervalMetric>()
        syncTriggers.forEach { syncTrigger ->
            val metric = GcsMetrics.getSyncSchedulingTimeMetric(syncTrigger)
            // Each metric starts here, but only metrics of accepted triggers are later stopped and
            // reported; skipped triggers leave theirs unreported.
            metric.startWithReset()
            logInfo { "SyncTrigger: $syncTrigger syncTriggerString: $syncTriggerString with delay: $initialDelay" }
            try {
                // pruneWork deletes finished work records, so old FAILED or CANCELLED entries no
                // longer show up in tag queries; this blocking check repeats for every trigger.
                if (hasSyncFailedOrCancelled(SYNC_TAG)) {
                    logInfo { "Sync failed or cancelled earlier for tag: $SYNC_TAG" }
                    workManager.pruneWork()
                }

                // Triggers with shouldAlwaysSchedule skip the duplicate check and are always
                // merged into the request.
                if (!syncTrigger.shouldAlwaysSchedule && isSyncAlreadyQueued(syncTrigger)) {
                    logInfo { "Sync trigger: $syncTrigger, has already been queued, not queueing" }
                    return@forEach
                }
            } catch (e: InterruptedException) {
                logError(e) { "Failed to check if sync is already queued" }
            } catch (e: ExecutionException) {
                logError(e) { "Failed to check if sync is already queued" }
            }
            syncTriggerString = syncTrigger.toString()
            preSyncTasks.addAll(getPreSyncTask(syncTrigger))
            postSyncTasks.addAll(getPostSyncTask(syncTrigger))
            syncSchedulingMetrics.add(metric)
        }
        // If trigger is a noop, then skip scheduling the sync
        if (syncTriggerString.isEmpty()) {
            logInfo { "SyncTrigger is empty, skipping sync" }
            return
        }
        val inputData = Data.Builder().apply {
            putString("SyncTrigger", syncTriggerString)
            putStringArray("PreSyncTasks", preSyncTasks.toTypedArray())
            // One-time syncs always run the five main tasks without the LDS enable-state step.
            putStringArray("MainSyncTasks", getMainSyncTask(false))
            putStringArray("PostSyncTasks", postSyncTasks.toTypedArray())
            putLong("SyncScheduledTime", syncScheduledTime)
        }.build()
        // Only the last trigger's name is added as a tag, so earlier triggers merged into this
        // request cannot be found by isSyncAlreadyQueued under their own tags.
        val syncReq: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setInputData(inputData)
                .addTag(syncTriggerString)
                .addTag(SYNC_TAG)
                .setConstraints(constraints)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build()
        logInfo { "Sync scheduled for trigger string: $syncTriggerString" }
        // Requests that need a connected network go to one chain and all others to another;
        // schedule() uses empty constraints, so its requests always join OfflineLiveDataSync.
        val uniqueWorkKey = if (NetworkType.CONNECTED == constraints.requiredNetworkType) {
            "OnlineLiveDataSync"
        } else {
            "OfflineLiveDataSync"
        }
        // APPEND chains this request after the unfinished work already queued under the same name,
        // so requests in one chain run one after another.
        workManager.enqueueUniqueWork(uniqueWorkKey, ExistingWorkPolicy.APPEND, syncReq)
        // Each reported interval runs from that trigger's start until the enqueue call returns.
        syncSchedulingMetrics.forEach { it.stopAndReport() }
    }

    /**
     * Schedules a periodic sync in background.
     */
    fun schedulePeriodicSync() {
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // The periodic job carries only main tasks, with LDS_ENABLE_STATE_SYNC included, and has
        // no pre-sync or post-sync tasks.
        val periodicSyncInputData = Data.Builder()
            .putString("SyncTrigger", SyncTrigger.BG_SCHEDULE_JOB.toString())
            .putStringArray("MainSyncTasks", getMainSyncTask(true))
            .build()
        val timeUnit = TimeUnit.MILLISECONDS
        // Both the interval and the linear backoff use milliseconds; the backoff starts at
        // WorkManager's minimum.
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            SyncWorker::class.java,
            periodicWorkVersioner.periodicWorkInterval,
            timeUnit
        )
            .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, timeUnit)
            .setConstraints(constraints)
            .setInputData(periodicSyncInputData)
            .build()

        // Job version for identifying any updates to Periodic job
        val periodicWorkJobVersion = SharedPrefKeys.PERIODIC_SYNC_JOB_VERSION
        // When the stored version is outdated compared with 1, it is set to 1 and the job is
        // replaced once. Later calls keep the existing job unchanged, including its interval and
        // input data, until the expected version changes.
        val policy =
                if (periodicWorkVersioner.isOutdated(
                        periodicWorkJobVersion.key,
                        1
                    )) {
                    // Update job Version
                    periodicWorkVersioner.updateWorkVersion(
                        periodicWorkJobVersion.key,
                        1
                    )

                    // Use replace so any updates to the job would take hold.
                    ExistingPeriodicWorkPolicy.REPLACE
                } else {
                    ExistingPeriodicWorkPolicy.KEEP
                }
        // Unique periodic work under a fixed name, so repeated calls never create a second
        // periodic job.
        workManager.enqueueUniquePeriodicWork(
            "PeriodicSyncJob",
            policy,
            periodicWorkRequest
        )
    }

    /**
     * Cancels all work tagged with [SYNC_TAG].
     */
    fun cancelAllSyncWork() {
        logInfo { "Clearing all sync work under tag: $SYNC_TAG" }
        // Only requests from scheduleWithConstraints carry SYNC_TAG; the periodic request gets no
        // such tag here and is not cancelled by this call.
        workManager.cancelAllWorkByTag(SYNC_TAG)
    }

    /**
     * Finds if Sync work has failed or cancelled
     */
    private fun hasSyncFailedOrCancelled(syncTag: String): Boolean {
        // Looks at every record under the tag, finished ones included, and returns true if any is
        // FAILED or CANCELLED.
        val workInfos = workManager.getWorkInfosByTag(syncTag).getNotInfinite()
        val workInfoStates = workInfos.groupBy({ it.state }) { it }
        return workInfoStates.keys.any { it == WorkInfo.State.FAILED || it == WorkInfo.State.CANCELLED }
    }

    /**
     * Returns true when work for the trigger is ENQUEUED or BLOCKED, or when more than one request
     * is RUNNING. With exactly one RUNNING and nothing pending it returns false, so a new request
     * is appended to run after it.
     */
    private fun isSyncAlreadyQueued(syncTrigger: SyncTrigger): Boolean {
        logInfo { "Checking isSyncAlreadyQueued for syncTrigger: $syncTrigger" }
        val workInfos = workManager.getWorkInfosByTag(syncTrigger.toString()).getNotInfinite()
        val workInfoStates = workInfos.groupBy({ it.state }) { it }
        logInfo { "workInfoStates keys: ${workInfoStates.keys}" }
        // If there are SyncWorkers which are either ENQUEUED or BLOCKED, or more than one running, then skip
        // queueing sync for given trigger
        return workInfoStates.keys.any { it == WorkInfo.State.ENQUEUED || it == WorkInfo.State.BLOCKED } || (workInfoStates[WorkInfo.State.RUNNING]?.size
            ?: 0) > 1
    }

    /**
     * Builds default constraints with no network requirement, so this always routes to the offline
     * chain.
     */
    fun schedule(syncTriggers: Set<SyncTrigger>, initialDelay: Long) {
        val constraints = Constraints.Builder().build()
        scheduleWithConstraints(syncTriggers, constraints, initialDelay)
    }

    /**
     * Runs synchronously on the caller's thread; StationSync is created on the first get() call.
     */
    fun partialSync(data: Map<Long, ContentValues>) = stationSyncLazy.get().tifExtensionSync(data)

    private fun listenForProgramChanges(context: Context, handlerThread: HandlerThread) {
        val handler = Handler(handlerThread.looper)

        // The callback runs on the handler thread, so model invalidation never runs on the main
        // thread; no reference to the observer is kept here.
        BatchedContentObserver(context.contentResolver, TvContract.Programs.CONTENT_URI, handler) {
            invalidator.invalidateAllModelList()
        }
    }

    /**
     * Maps a trigger to the tasks the worker runs before the main sync; triggers not listed get an
     * empty array.
     */
    private fun getPreSyncTask(syncTrigger: SyncTrigger): Array<String> {
        return when (syncTrigger) {
            PACKAGE_UPDATED -> arrayOf(
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString(),
                PreSyncTask.EXPIRE_STATION_EXTERNAL_ID_MAP.toString(),
                PreSyncTask.REQUEST_CONFIG_MNG_SYNC.toString(),
                PreSyncTask.REPORT_FILTERED_TIF_APPS.toString()
            )
            LIVE_ROUTING_CHANGE -> arrayOf(
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString(),
                PreSyncTask.FORCE_PROVIDER_PREFERENCE_SYNC.toString()
            )
            RETRY_FOR_EMPTY -> arrayOf(
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString()
            )
            ACCOUNT_ADDITION -> arrayOf(
                PreSyncTask.FORCE_STATION_LIST_OVERWRITE.toString(),
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString()
            )
            ACCOUNT_REMOVE_NON_MEMBER -> arrayOf(
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString()
            )
            // Subscription and location changes refresh only the provider data.
            SUBSCRIPTION_CHANGE,
            USER_LOCATION_CHANGE -> arrayOf(PreSyncTask.FORCE_PROVIDER_SYNC.toString())
            GLOBAL_CONTENT_SYNC -> arrayOf(
                PreSyncTask.EXPIRE_STATION_EXTERNAL_ID_MAP.toString(),
                PreSyncTask.FORCE_STATION_LIST_OVERWRITE.toString(),
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString(),
                PreSyncTask.FORCE_GUIDE_SYNC.toString(),
                PreSyncTask.REQUEST_CONFIG_MNG_SYNC.toString(),
                PreSyncTask.FORCE_PROVIDER_PREFERENCE_SYNC.toString()
            )
            LOCALE_CHANGE -> arrayOf(
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString(),
                PreSyncTask.FORCE_GUIDE_SYNC.toString()
            )
            SyncTrigger.ACCOUNT_REMOVE -> arrayOf(
                PreSyncTask.CLEAR_ALL_USER_STATION_DATA.toString(),
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString()
            )
            // Channel-list and preview-toggle changes ask only for a minimal sync.
            CHANNEL_LIST_CHANGE,
            ADD_CHANNEL_PREVIEW_TOGGLE
            -> arrayOf(PreSyncTask.FORCE_MINIMAL_SYNC.toString())
            LDS_DISABLED -> arrayOf(
                PreSyncTask.FORCE_PROVIDER_SYNC.toString(),
                PreSyncTask.FORCE_STATION_SYNC.toString(),
                PreSyncTask.FORCE_GUIDE_SYNC.toString()
            )
            else -> {
                logInfo { "No PreSync task added for $syncTrigger" }
                arrayOf()
            }
        }
    }

    /**
     * Every trigger gets at least one post-sync task; STARTUP_SYNC is the only trigger that gets
     * no PROVIDER_PREFERENCE_SYNC.
     */
    private fun getPostSyncTask(syncTrigger: SyncTrigger): Array<String> {
        return when (syncTrigger) {
            PACKAGE_UPDATED -> arrayOf(
                PostSyncTask.INVALIDATE_ALL.toString(),
                PostSyncTask.PROVIDER_PREFERENCE_SYNC.toString()
            )
            ACCOUNT_REMOVE_NON_MEMBER -> arrayOf(
                PostSyncTask.INVALIDATE_RECENT.toString(),
                PostSyncTask.PROVIDER_PREFERENCE_SYNC.toString()
            )
            GLOBAL_CONTENT_SYNC -> arrayOf(
                PostSyncTask.INVALIDATE_ALL_GLOBAL.toString(),
                PostSyncTask.PROVIDER_PREFERENCE_SYNC.toString()
            )
            LOCALE_CHANGE -> arrayOf(
                PostSyncTask.INVALIDATE_ALL.toString(),
                PostSyncTask.PROVIDER_PREFERENCE_SYNC.toString()
            )
            LDS_DISABLED -> arrayOf(
                PostSyncTask.INVALIDATE_ALL_GLOBAL.toString(),
                PostSyncTask.PROVIDER_PREFERENCE_SYNC.toString()
            )
            STARTUP_SYNC -> arrayOf(PostSyncTask.CHECK_CDA_STATE.toString())
            else -> arrayOf(PostSyncTask.PROVIDER_PREFERENCE_SYNC.toString())
        }
    }

    /**
     * Builds a new list on each call, so callers cannot change each other's task arrays.
     */
    private fun getMainSyncTask(includeLdsSync: Boolean): Array<String> {
        val syncTasks = mutableListOf(
            MainSyncTask.PROVIDER_SYNC.toString(),
            MainSyncTask.PROVIDER_MODE_SYNC.toString(),
            MainSyncTask.STATION_SYNC.toString(),
            MainSyncTask.PROGRAM_PREVIEW_SYNC.toString(),
            MainSyncTask.GUIDE_SYNC.toString()
        )

        if (includeLdsSync) {
            syncTasks.add(MainSyncTask.LDS_ENABLE_STATE_SYNC.toString())
        }

        return syncTasks.toTypedArray()
    }

    companion object {
        /**
         * Shared tag on every one-time sync request, used for the failure check and for bulk
         * cancellation.
         */
        const val SYNC_TAG = "SyncWorker"
    }
}
