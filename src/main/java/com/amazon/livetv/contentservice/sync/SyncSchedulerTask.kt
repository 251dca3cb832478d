package com.amazon.livetv.contentservice.sync

import androidx.work.Constraints
import androidx.work.NetworkType
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Task used when scheduling new work. Takes a bunch of SyncTaskParameters, and schedules the work
 * according to the needed constraints. Afterwards the service is stopped if this was its latest start request.
 * @param params: Set of SyncTaskParameters describing a work.
 */
class SyncSchedulerTask(
    private val startId: Int,
    val params: Set<SyncTaskParameters>?,
    private val syncScheduler: SyncScheduler,
    private val service: WeakReference<SyncSchedulerService>
) : Runnable {

    override fun run() {
        // A null or empty set logs an error and schedules nothing, but the service is still given
        // the chance to stop below.
        params?.takeIf { it.isNotEmpty() }?.let { safeParams ->
            safeParams.forEach { params -> logInfo { "Handling syncTrigger ${params.syncTrigger}" } }

            // Separate params based on Network Type. Params with Network Type of NOT_REQUIRED or null
            // are scheduled without constraints. All other param Network
            // Types should have a constraint scheduled around them.
            val (paramsRequiringNetworkConstraints, paramsRequiringNoConstraints) = safeParams.partition {
                // Only a null type or NOT_REQUIRED counts as unconstrained. Any other type, such
                // as UNMETERED, is scheduled under a plain CONNECTED constraint.
                it.networkType != null && it.networkType != NetworkType.NOT_REQUIRED
            }

            if (paramsRequiringNoConstraints.isNotEmpty()) {
                // Smallest requested delay, capped at DEFAULT_MAX_DELAY
                val minDelay = minOf(
                    paramsRequiringNoConstraints.minOfOrNull { it.delay } ?: DEFAULT_MAX_DELAY,
                    DEFAULT_MAX_DELAY
                )
                // Schedule all params that do not have a Network Type constraint around them
                syncScheduler.schedule(
                    paramsRequiringNoConstraints.map { it.syncTrigger }.toSet(),
                    minDelay
                )
            }

            if (paramsRequiringNetworkConstraints.isNotEmpty()) {
                // Smallest requested delay, capped at DEFAULT_MAX_DELAY
                val minDelay = minOf(
                    paramsRequiringNetworkConstraints.minOfOrNull { it.delay } ?: DEFAULT_MAX_DELAY,
                    DEFAULT_MAX_DELAY
                )
                // Build a Network Type constraint for the work being scheduled
                val constraint =
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                // All network-bound triggers share one CONNECTED constraint and the single
                // smallest delay.
                syncScheduler.scheduleWithConstraints(
                    paramsRequiringNetworkConstraints.map { it.syncTrigger }.toSet(),
                    constraint,
                    minDelay
                )
            }
        } ?: logError { "Could not parse parameters from intent!" }

        // stopSelfResult returns true only when startId is the most recent start request. A newer
        // request therefore keeps the service alive and in the foreground.
        service.get()?.let { service ->
            if (service.stopSelfResult(startId)) {
                logInfo { "Stopping foreground..." }
                service.stopForeground(true)
            }
        } ?: logWarning { "SyncSchedulerService was garbage collected before task finished!" }
    }

    /**
     * Set of parameters used to initialize the scheduler task
     * @param syncTrigger E.g (Trigger.NEW_USER, Trigger.PERIODIC, etc ...)
     * @param delay Delay in milliseconds.
     * @param networkType Required network type, or null if none is required.
     */
    data class SyncTaskParameters(
        val syncTrigger: SyncTrigger,
        val delay: Long,
        val networkType: NetworkType?
    )

    companion object {
        /**
         * 30 seconds is 30000 ms. Requested delays of 45000 and 60000 ms are both scheduled at
         * 30000 ms, while 5000 and 20000 ms give 5000 ms.
         */
        private val DEFAULT_MAX_DELAY = TimeUnit.SECONDS.toMillis(30)
    }
}
