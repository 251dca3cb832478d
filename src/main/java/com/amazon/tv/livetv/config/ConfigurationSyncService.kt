/*
 * Runs a background job that pulls remote configuration and stores when it last tried and last
 * succeeded. requestSync packs a retry count and a force flag into job extras and schedules the
 * job. onStartJob hands off to handleWork, which makes sure the configuration manager and remote
 * manager exist, then either syncs now or waits for the client attributes. performSync skips the
 * sync if the stored timestamps are recent enough, unless forced. Otherwise it starts a sync and
 * waits on a latch in a coroutine. The sync callbacks count the latch down, save timestamps in
 * default shared preferences, may schedule a retry and finish the job.
 */
package com.amazon.tv.livetv.config

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.preference.PreferenceManager
import android.util.Log
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper
import com.amazon.tv.livetv.utils.JobSchedulerJobId
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The injected fields below are only filled in onCreate, so every path that uses them runs after
 * the service is created.
 */
class ConfigurationSyncService : JobService() {

    @Inject
    lateinit var arcusConfigSyncScheduler: ArcusConfigSyncScheduler

    @Inject
    lateinit var notifyLdsStationChangeHelper: NotifyLdsStationChangeHelper

    override fun onCreate() {
        super.onCreate()
        // This must run before any job work, because performSync uses notifyLdsStationChangeHelper
        // and scheduleSyncRetry uses arcusConfigSyncScheduler. Reading either lateinit field
        // before injection throws UninitializedPropertyAccessException.
        ContentServiceComponent.get().inject(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        logInfo { "Arcus config sync onStartJob" }
        handleWork(params)
        // return true to indicate another thread is responsible for calling jobFinished()
        return true
    }

    override fun onStopJob(parameters: JobParameters): Boolean {
        logInfo { "Arcus config sync onStopJob" }
        // If this job is stopped early, e.g. because a network connection change occurs,
        // returning true asks JobScheduler to reschedule it
        return true
    }

    companion object {

        /**
         * These keys name the extras written by requestSync and read back in handleWork, which
         * falls back to 0 and false when a key is absent.
         */
        private const val EXTRA_RETRY_ATTEMPT = "com.amazon.tv.livetv.config.EXTRA_RETRY_ATTEMPT"
        private const val FORCE_SYNC = "com.amazon.tv.livetv.config.FORCE_SYNC"

        /**
         * Every request uses the same fixed job id. JobScheduler replaces a pending job that has
         * the same id, so repeated requests do not stack up. The job waits at least 10 ms and
         * needs some network connection.
         */
        private fun enqueueWork(context: Context, bundle: PersistableBundle) {

            val cn = ComponentName(context, ConfigurationSyncService::class.java)
            val builder = JobInfo.Builder(JobSchedulerJobId.CONFIGURATION_SYNC_JOB_ID.id, cn)
            builder.setMinimumLatency(10L)
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            builder.setExtras(bundle)
            val jobInfo = builder.build()
            val tm = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            logInfo { "Scheduling Arcus config sync through JobScheduler" }
            tm.schedule(jobInfo)
        }

        /**
         * retryAttemptNumber travels with the job until scheduleSyncRetry, which compares the next
         * attempt number against the configured limit.
         */
        fun requestSync(context: Context, retryAttemptNumber: Int, forceSync: Boolean) {
            logInfo { "Requesting Arcus sync attempt: $retryAttemptNumber and force sync $forceSync" }

            // creates a PersistableBundle for the values passed to the JobService
            val bundle = PersistableBundle()
            bundle.putInt(EXTRA_RETRY_ATTEMPT, retryAttemptNumber)
            bundle.putBoolean(FORCE_SYNC, forceSync)

            enqueueWork(context, bundle)
        }
    }

    private fun handleWork(params: JobParameters) {

        // Without a ConfigurationManager there is no AppId to look up the remote manager. The job
        // ends at once with no reschedule.
        val mConfigurationManager = ConfigurationManager.getInstance()
        if (mConfigurationManager == null) {
            Log.e(
                "ConfigurationSyncService",
                "Configuration Manager instance doesn't exist; unable to retrieve AppId; cannot complete sync request"
            )
            jobFinished(params, false)
            return
        }

        var mRemoteConfigurationManager: RemoteConfigurationManager? =
            RemoteConfigurationManager.getInstance(mConfigurationManager.appId)

        // RemoteConfigurationManager will be the instance for the AppId; it can be null
        // if it has not been initialized yet
        // So lets check one more time here to ensure we have the correct instance
        if (mRemoteConfigurationManager == null || !mConfigurationManager.isInitialized) {
            // Initializing again should register the remote manager for this AppId, so the lookup
            // is repeated afterwards. If it still returns null, the !! below throws
            // NullPointerException.
            mConfigurationManager.initRemoteConfigManager(applicationContext)
            mRemoteConfigurationManager = RemoteConfigurationManager.getInstance(mConfigurationManager.appId)
        }

        val forceSync = params.extras.getBoolean(FORCE_SYNC, false)
        val retryAttemptNumber: Int = params.extras.getInt(EXTRA_RETRY_ATTEMPT, 0)

        // Ensure the sync callback is invoked with the latest custom attributes once they become available
        // Which are used during configuration refresh
        if (mConfigurationManager.areAttributesReadyToSync()) {
            performSync(mRemoteConfigurationManager!!, retryAttemptNumber, forceSync, params)
        } else {
            mConfigurationManager.registerAttributesReadyListener(ClientConfigurationReadyCallback(
                this,
                mRemoteConfigurationManager!!,
                retryAttemptNumber,
                forceSync,
                params
            ))
        }
    }

    /**
     * This is public so ClientConfigurationReadyCallback can call it once attributes are ready.
     */
    fun performSync(
        remoteCfgManager: RemoteConfigurationManager,
        retryAttemptNumber: Int,
        forceSync: Boolean,
        params: JobParameters
    ) {
        notifyLdsStationChangeHelper.sendStationSyncEvent()

        val currentConfig = remoteCfgManager.openConfiguration()
        val configurationJson = currentConfig.asJsonObject
        // The four limits come from the configuration already cached on the device, each with a
        // default. The repeat interval defaults to 24 × 60 × 60 × 1000 = 86,400,000 ms, and the
        // retry limit defaults to 3.
        val syncRetryIntervalMillis = configurationJson.optLong(
            "configSyncRetryIntervalMillis",
            ArcusConfigSyncScheduler.DEFAULT_SYNC_RETRY_INTERVAL_MILLIS
        )
        val syncRepeatIntervalMillis =
            configurationJson.optLong("configSyncRepeatIntervalMillis", 24 * 60 * 60 * 1000)
        val retryAttemptLimit: Int = configurationJson.optInt("configSyncRetryAttemptLimit", 3)
        val syncMaxDurationMillis = configurationJson.optLong(
            "syncMaxDurationMillis",
            ArcusConfigSyncScheduler.DEFAULT_SYNC_MAX_DURATION_MILLIS
        )

        // Only sync if the configuration is out-of-date or forced to resync.
        if (!forceSync && (isLastSyncAttemptRecent(syncRetryIntervalMillis) || isLastSuccessfulSyncCurrent(
                syncRepeatIntervalMillis
            ))
        ) {
            logInfo { "Skipping premature sync attempt." }
            jobFinished(params, false)
        } else {
            // The count is one because each of the four SyncServiceConfigurationCallback methods
            // counts it down once, on success, no change, failure or throttle.
            val cdl = CountDownLatch(1)
            logInfo { "Performing premature sync attempt." }

            remoteCfgManager.sync(SyncServiceConfigurationCallback(cdl, retryAttemptNumber, retryAttemptLimit, params))
            // block the calling thread (on a background thread)
            // for up to {syncMaxDurationMillis} milliseconds
            CoroutineScope(Dispatchers.IO).launch {

                try {
                    // await returns false only when the timeout expires before any callback counts
                    // down.
                    val wasCountedDown = cdl.await(syncMaxDurationMillis, TimeUnit.MILLISECONDS)
                    if (!wasCountedDown) {
                        logError {"Timed out while waiting for the sync to end." }
                    }
                } catch (ie: InterruptedException) {
                    logError { "Worker thread interrupted while waiting for the sync to end. $ie" }
                }

                // notify job service we are done (after sync has completed or timed out)
                jobFinished(params, false)
            }
        }
    }

    private fun isLastSuccessfulSyncCurrent(syncRepeatIntervalMillis: Long): Boolean {
        // With no stored value the default is 0, so now minus 0 is larger than any realistic
        // interval. The check is then false and a first sync goes ahead.
        val lastSuccessfulSync = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .getLong(SharedPrefKeys.CONFIG_LAST_SUCCESSFUL_SYNC.key, 0)
        val isCurrent = syncRepeatIntervalMillis > System.currentTimeMillis() - lastSuccessfulSync
        Log.i(
            "ConfigurationSyncService", "Last successful sync is still current?: " +
                    isCurrent + " (" + syncRepeatIntervalMillis + " > "
                    + lastSuccessfulSync + ")"
        )
        return isCurrent
    }

    private fun isLastSyncAttemptRecent(syncRetryIntervalMillis: Long): Boolean {
        // CONFIG_LAST_SYNC_ATTEMPT is written after every sync result, successful or not. This
        // check therefore limits how often retries hit the server.
        val lastSyncAttempt = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .getLong(SharedPrefKeys.CONFIG_LAST_SYNC_ATTEMPT.key, 0)
        val isRecent = syncRetryIntervalMillis > System.currentTimeMillis() - lastSyncAttempt
        Log.i("ConfigurationSyncService", "Last sync attempt is still recent?: $isRecent")
        return isRecent
    }

    /**
     * The attempt time is always written, and the success time only on success. commit writes
     * synchronously, so the next job's checks see the new values.
     */
    private fun registerLastSyncTime(success: Boolean) {
        val now = System.currentTimeMillis()
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
        prefs.putLong(SharedPrefKeys.CONFIG_LAST_SYNC_ATTEMPT.key, now)
        if (success) {
            prefs.putLong(SharedPrefKeys.CONFIG_LAST_SUCCESSFUL_SYNC.key, now)
        }
        prefs.commit()
    }

    private fun scheduleSyncRetry(retryAttemptNumber: Int, retryAttemptLimit: Int) {
        val nextAttempt = retryAttemptNumber + 1
        // For example, with a limit of 3, attempt 2 schedules attempt 3, but attempt 3 would give
        // 4, which is over the limit. A request that starts at attempt 0 therefore allows at most
        // three retries.
        if (nextAttempt <= retryAttemptLimit) {
            arcusConfigSyncScheduler.scheduleRetrySync(nextAttempt)
        } else {
            logError { "Retry limit reached, no more retries scheduled. Waiting for next regular sync." }
        }
    }

    /**
     * This defers performSync until ConfigurationManager reports that the client attributes are
     * ready. It keeps the retry count, force flag and job parameters from handleWork.
     */
    class ClientConfigurationReadyCallback(
        configSyncService: ConfigurationSyncService,
        remoteConfigMgr: RemoteConfigurationManager,
        private val retryAttemptNumber: Int,
        private val forceSync: Boolean,
        private val params: JobParameters
    ) : ConfigurationManager.ConfigAttributesReadyCallback {

        // Weak references to avoid memory leaks
        private val mConfigSyncService = WeakReference<ConfigurationSyncService>(configSyncService)
        /**
         * If either weak reference has been cleared by the time onConfigReady runs, nothing
         * happens. This callback then never syncs and never finishes the job.
         */
        private val mRemoteConfigurationManager = WeakReference<RemoteConfigurationManager>(remoteConfigMgr)

        override fun onConfigReady() {
            val service = mConfigSyncService.get()
            val remoteCfg = mRemoteConfigurationManager.get()
            if (service != null && remoteCfg != null) {
                service.performSync(remoteCfg, retryAttemptNumber, forceSync, params)
            }
        }

    }

    /**
     * This is an inner class, so its methods can call the outer service's registerLastSyncTime,
     * scheduleSyncRetry and jobFinished.
     */
    inner class SyncServiceConfigurationCallback(
        private val cdl: CountDownLatch,
        private val retryAttemptNumber: Int,
        private val retryAttemptLimit: Int,
        private val params: JobParameters
    ) : ConfigurationSyncCallback {
        override fun onConfigurationModified(configuration: Configuration) {
            logInfo { "Configuration was modified" }
            // A modified result counts as a success. The new configuration JSON is cached, so
            // performSync reads these values from it next time.
            registerLastSyncTime(true)
            ConfigurationManager.getInstance()?.updateCachedConfig(configuration.asJsonString)

            cdl.countDown()
            // update JobScheduler on our status -
            // we always return false here since no retry is needed after a successful sync
            jobFinished(params, false)
        }

        override fun onConfigurationUnmodified(configuration: Configuration) {
            logInfo { "Configuration has not been modified on the server" }
            // An unmodified result also counts as a success. It resets the repeat interval in the
            // same way as a modified one.
            registerLastSyncTime(true)
            ConfigurationManager.getInstance()?.updateCachedConfig(configuration.asJsonString)

            cdl.countDown()
            // update JobScheduler on our status -
            // we always return false here since no retry is needed after a successful sync
            jobFinished(params, false)
        }

        override fun onFailure(e: Exception) {
            logInfo { "Failure to sync $e" }
            // Only the attempt time is recorded, so the last successful sync time stays unchanged.
            // A retry is scheduled through ArcusConfigSyncScheduler if the limit allows.
            registerLastSyncTime(false)
            scheduleSyncRetry(retryAttemptNumber, retryAttemptLimit)

            cdl.countDown()
            // update JobScheduler on our status -
            // we always return false here since we scheduled a retry if needed
            jobFinished(params, false)
        }

        override fun onThrottle(throttleMillis: Long) {
            logInfo { "Sync request was throttled" }
            // A throttle is handled exactly like a failure. The retry goes through
            // scheduleSyncRetry rather than using the throttleMillis value.
            registerLastSyncTime(false)
            scheduleSyncRetry(retryAttemptNumber, retryAttemptLimit)

            cdl.countDown()
            // update JobScheduler on our status -
            // we always return false here since we scheduled a retry if needed
            jobFinished(params, false)
        }
    }
}
