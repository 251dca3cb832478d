/*
 * Turns LDS sync on or off based on two enablement checks, and schedules or cancels background
 * work to match. The disable path runs only when both checks report sync disabled. It cancels the
 * unique enablement work and waits for that, clears the LDS_SHADOW_MODE_SYNC flag, then sends a
 * disablement event. Otherwise it sends an enablement event and enqueues the enablement sync
 * worker and the program DB clear worker as unique one-time work. Each path is wrapped in a "GCS"
 * metrics call.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

import androidx.annotation.VisibleForTesting
import com.amazon.livetv.contentservice.sync.workers.BatchClearProgramDBWorker
import com.amazon.livetv.contentservice.utils.WorkManagerUtil
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsEnableDisableHelper
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.logInfo
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class LDSEnablementSyncUseCase @Inject constructor(
    private val shadowModeEnablementUseCase: ShadowModeEnablementUseCase,
    private val notifyLdsEnableDisableHelper: NotifyLdsEnableDisableHelper,
    private val shadowModeMetricsHelper: ShadowModeMetricsHelper,
    private val sharedPreferenceDataSource: SharedPreferenceDataSource,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val workManagerUtil: WorkManagerUtil,
) {

    fun sync() {
        logInfo { "Checking for LDS sync changed" }
        // Blocks the caller until the chosen path has finished, including the awaited
        // cancellation.
        runBlocking {
            // Either check returning true selects enabling; for example, false and true still
            // enables.
            if (!shadowModeEnablementUseCase.isSyncEnabled() && !ldsEnablementUseCase.isSyncEnabled()) {
                shadowModeMetricsHelper.callWithMetricsSuspend("GCS", "disableLDS", 1) {
                    logInfo { "Disabling LDS because weblab has been turned off" }
                    // The enablement worker sets this same flag to true, so its work is cancelled
                    // and awaited before the flag is cleared.
                    cancelSync()
                    setLdsDisabled(sharedPreferenceDataSource)
                    notifyLdsEnableDisableHelper.sendLdsDisablementEvent()
                }
            } else {
                shadowModeMetricsHelper.callWithMetrics("GCS", "enableLDS", 1) {
                    logInfo { "Enabling LDS because weblab has been turned on" }
                    notifyLdsEnableDisableHelper.sendLdsEnablementEvent()
                    scheduleLdsEnablementWorker()
                    scheduleClearProgramDbWorker()
                }
            }
        }
    }

    @VisibleForTesting
    internal fun scheduleLdsEnablementWorker() {
        workManagerUtil.enqueueOnetimeUniqueWork(
            "LdsEnablementSync",
            LdsEnablementSyncWorker::class.java
        )
    }

    @VisibleForTesting
    internal fun scheduleClearProgramDbWorker() {
        workManagerUtil.enqueueOnetimeUniqueWork(
            "BatchClearProgramDBWork",
            BatchClearProgramDBWorker::class.java
        )
    }

    @VisibleForTesting
    internal suspend fun cancelSync() {
        workManagerUtil.cancelUniqueWorkAndAwait("LdsEnablementSync")
    }

    @VisibleForTesting
    internal fun setLdsDisabled(source: SharedPreferenceDataSource) = source.putBoolean(
        SharedPrefKeys.LDS_SHADOW_MODE_SYNC, false)
}
