/*
 * Decides whether the station list needs uploading and, when it does, schedules a one-time
 * WorkManager job for StationListUpdateWorker. sync checks an invalidation flag and a stored
 * next-sync time in preferences, plus device registration and user location, and if an upload is
 * due hands an UploadTask to the executor. The task compares each provider's station hash with the
 * stored sync status to choose a jitter delay, enqueues unique work, clears the flag and, for
 * overwrites, stores the next monthly time. Callbacks added through sync(callback) run once and
 * are removed, whether the sync was skipped or scheduled.
 */
package com.amazon.livetv.contentservice.sync

import android.content.Context
import android.content.SharedPreferences
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.amazon.livetv.contentservice.db.StationSyncStatus
import com.amazon.livetv.contentservice.db.StationSyncStatusDao
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.metrics.model.stationlist.ScheduleStationListUploadEvent
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.SharedPrefFiles
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.getNotInfinite
import com.amazon.tv.livetv.utils.logInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class StationListSync(
    private val context: Context,
    private val accountManager: AccountManager,
    private val preferences: SharedPreferences,
    private val executorService: ExecutorService,
    private val stationSyncStatusDao: StationSyncStatusDao,
    private val stationListHashCodeGenerator: StationListHashCodeGenerator,
    private val providerRegistry: IProviderRegistry,
    private val timeProvider: TimeProvider,
    private val workManager: WorkManager,
    private val metricRepository: MetricRepository
) {

    /**
     * Init blocks and property initializers run in declaration order, so this migration runs
     * before the jitter bounds and callback list below are set and must not use them.
     */
    init {
        migrateSharedPreferences()
    }

    /**
     * Passed to timeProvider.jitterRandomTTLMS to spread the next monthly sync time; that method
     * decides their unit.
     */
    private val syncJitterLowerBound: Long = 25
    private val syncJitterUpperBound: Long = 35
    /**
     * Copy-on-write lets sync(callback) add entries on any thread while the executor thread
     * iterates and removes them.
     */
    private val syncCompleteCallbacks = CopyOnWriteArrayList<SyncCompleteCallback>()

    /**
     * Mark the station list state as being invalidated so that up-to-date station lists can be uploaded to remote
     * on the next execution of #sync
     */
    fun invalidate() {
        logInfo { "Marking station list for partial upload" }
        // Only sets the flag; nothing is scheduled until sync runs, and UploadTask clears the flag
        // once an upload is scheduled.
        preferences.edit().putBoolean(SharedPrefKeys.STATION_LIST_INVALIDATED.key, true).apply()
    }

    fun forceStationListOverwrite() {
        logInfo { "Force station list overwrite" }
        // The overwrite still goes through the same gate, so it is skipped when the list is not
        // invalidated and no monthly sync is due.
        sync(SyncType.OVERWRITE)
    }

    fun sync() {
        sync(SyncType.NORMAL)
    }

    /**
     * Upload the latest station list as required
     */
    private fun sync(type: SyncType) {
        var syncType = type
        logInfo { "StationList sync requested. Type: ${syncType.name}" }

        val userLoc = accountManager.fetchUserLocation()
        val monthlySyncNeeded = isMonthlySyncNeeded()
        // Example: invalidated, registered and with a location gives an upload; not invalidated
        // with a next-sync time still in the future is skipped, whatever the type.
        if (!(areStationsInvalidated() || monthlySyncNeeded) || !accountManager.isDeviceRegistered || userLoc == null) {
            // Either no sync is due, the device is not registered or there is no user location
            logInfo { "Skipping stationList sync as it is not required or it is not valid" }
            executeSyncCompleteCallbacks()
        } else {
            if (monthlySyncNeeded) {
                // Always do an overwrite upload when there is a monthly sync
                syncType = SyncType.OVERWRITE
            }
            if (syncType == SyncType.OVERWRITE) {
                logInfo { "Cancelling in-flight and enqueued station list sync tasks" }
                // Cancelling first stops the KEEP policy in scheduleUploadRequest from keeping an
                // older normal request in place of this overwrite.
                workManager.cancelUniqueWork(STATION_LIST_SYNC_TASK)
            }
            // Scheduling runs on the executor, so callbacks on this path run on the executor
            // thread, while on the skip path they run on the caller's.
            executorService.execute(UploadTask(syncType))
        }
    }

    fun sync(callback: SyncCompleteCallback) {
        // Added before syncing so that even the synchronous skip path invokes this callback.
        syncCompleteCallbacks.add(callback)
        sync()
    }

    private fun migrateSharedPreferences() {
        @Suppress("DEPRECATION")
        val mPrefs = this.context.getSharedPreferences(SharedPrefFiles.STATION_LIST_SYNC.fileName, Context.MODE_PRIVATE)
        // Returns early when the legacy file lacks the key; removing the key afterwards means a
        // stored value is migrated once.
        mPrefs?.takeIf { mPrefs.contains(SharedPrefKeys.STATION_LIST_SYNC_TIME.key) } ?: return
        val time = mPrefs.getLong(SharedPrefKeys.STATION_LIST_SYNC_TIME.key, 0)
        logInfo { "Staring migration of shared preferences" }
        preferences.edit().putLong(SharedPrefKeys.STATION_LIST_NEXT_SYNC_TIME.key, time).apply()
        mPrefs.edit().remove(SharedPrefKeys.STATION_LIST_SYNC_TIME.key).apply()
    }

    private fun areStationsInvalidated(): Boolean {
        return preferences.getBoolean(SharedPrefKeys.STATION_LIST_INVALIDATED.key, false)
    }

    private fun isMonthlySyncNeeded(): Boolean {
        val currentTime = timeProvider.currentSystemTimeMillis
        // The default of 0 makes a monthly sync due whenever no time is stored, so the first sync
        // on a device becomes an overwrite.
        val nextSyncTime = preferences.getLong(SharedPrefKeys.STATION_LIST_NEXT_SYNC_TIME.key, 0)
        val monthlySyncNeeded = currentTime > nextSyncTime
        logInfo { "Checking for monthly sync: $monthlySyncNeeded" }
        return monthlySyncNeeded
    }

    private fun executeSyncCompleteCallbacks() {
        // Only the snapshot is called and removed, so a callback added during iteration stays for
        // the next completion.
        val callbacks = syncCompleteCallbacks.toList()
        for (callback in callbacks) {
            // Every callback receives false, both when the sync is skipped and after an upload is
            // scheduled. Removing the invoked callbacks afterwards means each callback fires once.
            callback.syncComplete(false)
        }
        syncCompleteCallbacks.removeAll(callbacks)
    }

    private fun setNextSyncTime(time: Long) {
        logInfo { "Scheduling the next monthly sync" }
        preferences.edit().putLong(SharedPrefKeys.STATION_LIST_NEXT_SYNC_TIME.key, time).apply()
    }

    companion object {
        private const val STATION_LIST_SYNC_TASK = "StationListSyncTask"
        private const val UPDATE_WITH_JITTER_TAG = "UpdateWithJitter"
        private const val SYNC_TYPE_KEY = "syncType"
    }

    interface SyncCompleteCallback {
        fun syncComplete(success: Boolean)
    }

    enum class SyncType {
        NORMAL,
        OVERWRITE;

        companion object
    }

    private inner class UploadTask(private val syncType: SyncType) : Runnable {
        override fun run() {
            logInfo { "Scheduling Upload station list..." }

            // The worker receives the enum name, for example "OVERWRITE", under the syncType key.
            val workData = Data.Builder()
                    .putString(SYNC_TYPE_KEY, syncType.toString())
                    .build()

            // The job waits until a network connection is available.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            /** Read stations of all installed providers*/
            val stationsMap = providerRegistry.getProviderStationMap(CxFeature.SLS_UPLOAD)

            /** Read stored sync status of each provider*/
            val storedStationsMap = stationSyncStatusDao.readAll()

            /** Compare hash and generate object containing only modified stations*/
            val modifiedStationsMap = stationsMap.filter { (providerId, stations) ->
                stationListHashCodeGenerator.getStationListHash(stations) != storedStationsMap[providerId]?.stationHash
            }

            /** Add Jitter if only 1 SLS update received */
            val jitterMinutes = getJitterTimeFromProvider(modifiedStationsMap, storedStationsMap)

            scheduleUploadRequest(jitterMinutes, workData, constraints)

            if (syncType == SyncType.OVERWRITE) {
                // Only overwrite uploads move the monthly deadline forward, so normal uploads
                // leave it unchanged.
                setNextSyncTime(timeProvider.currentSystemTimeMillis + timeProvider.jitterRandomTTLMS(syncJitterLowerBound, syncJitterUpperBound))
            }
            // Cleared once the upload is scheduled, not after it succeeds; retrying a failed
            // upload is left to WorkManager backoff.
            preferences.edit().putBoolean(SharedPrefKeys.STATION_LIST_INVALIDATED.key, false).apply()
            logInfo { "Scheduling Upload station list complete." }
            metricRepository.report(ScheduleStationListUploadEvent(syncType))
            // Callbacks receive false here too, even though an upload was scheduled.
            executeSyncCompleteCallbacks()
        }

        /**
         * Returns the provider's upload jitter in minutes when exactly one already synced provider has modified stations.
         */
        private fun getJitterTimeFromProvider(modifiedStationsMap: Map<String, List<Station>>, storedStationsMap: Map<String, StationSyncStatus>): Long? {
            // A provider without stored status counts as modified because its null stored hash
            // never equals the computed one, but the check below then returns null, so a
            // first-time provider gets no jitter.
            val onlyProviderId = if (modifiedStationsMap.size == 1) modifiedStationsMap.keys.firstOrNull() else null
            onlyProviderId ?: return null

            val provider = providerRegistry.getProvider(onlyProviderId) ?: return null
            storedStationsMap[onlyProviderId] ?: return null

            val jitterMinutes = provider.stationListUploadJitterMinutes
            // Zero counts as no jitter because Random.nextLong(0, 0) would throw, as the upper
            // bound must exceed the lower one.
            return if (jitterMinutes == null || jitterMinutes == 0) null else jitterMinutes.toLong()
        }

        /**
         * Creates a Worker request instance for StationListUpdateWorker and enqueues it in work manager.
         * Duplicate requests are ignored.
         */
        private fun scheduleUploadRequest(jitterMinutes: Long?, workData: Data, constraints: Constraints) {
            // Linear backoff with a 30-second step applies to retries of a failed upload.
            val request = OneTimeWorkRequest.Builder(StationListUpdateWorker::class.java)
                    .setInputData(workData)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)

            // Example: a jitter of 10 gives a delay drawn from 0 to 9 minutes; the tag lets a
            // later unjittered schedule cancel it.
            if (jitterMinutes != null) {
                // add jitter for a single SLS upload
                request.setInitialDelay(Random.nextLong(0, jitterMinutes), TimeUnit.MINUTES)
                        .addTag(UPDATE_WITH_JITTER_TAG)
                logInfo { "Applying jitter time to job request"}
            } else {
                // Cancelling delayed jittered work keeps the KEEP policy below from retaining a
                // pending delayed request over this one.
                workManager.cancelAllWorkByTag(UPDATE_WITH_JITTER_TAG)
            }

            /** get current workInfo*/
            val workInfoList = workManager.getWorkInfosByTag(STATION_LIST_SYNC_TASK).getNotInfinite()
            // Grouped by state only for the log line below.
            val workInfoStates = workInfoList.groupBy { it.state }
            logInfo { "SLS upload workInfoStates keys: ${workInfoStates.keys}" }

            /**
             * New jobs with same Id will be ignored as long as current upload is being executed or enqueued
             * */
            val workOperation = workManager
                    .beginUniqueWork(STATION_LIST_SYNC_TASK, ExistingWorkPolicy.KEEP, request.build())

            workOperation.enqueue()
            logInfo { "Schedule Station List Upload Request." }

            /** Logs all the unique works currently enqueued */
            workOperation.workInfos.getNotInfinite()?.takeIf { it.isNotEmpty() }?.apply {
                logInfo { "Number of unique works scheduled for an SLS upload: $size" }
                forEach { logInfo { "SLS unique work: $it" } }
            } ?: logInfo { "No SLS unique work info yet" }
        }
    }

}
