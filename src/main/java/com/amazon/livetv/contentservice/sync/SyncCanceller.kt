package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.tv.livetv.utils.logInfo

class SyncCanceller(
    private val syncScheduler: SyncScheduler,
) {

    companion object {
        /**
         * Sync triggers for which all scheduled sync work is cancelled.
         */
        private val CANCEL_SYNC_TRIGGERS =
            listOf<SyncTrigger>(
                SyncTrigger.PACKAGE_UPDATED,
                SyncTrigger.GLOBAL_CONTENT_SYNC,
            )
    }

    /**
     * Checks if the [syncTrigger] exists in [CANCEL_SYNC_TRIGGERS] list. If it does, all sync work is cancelled. Whether
     * this has happened or not is returned
     */
    fun checkAndCancelSyncForTrigger(syncTrigger: SyncTrigger): Boolean {
        // This cancels all scheduled sync work, not just work tied to this trigger; the return
        // value tells the caller whether it happened.
        if (CANCEL_SYNC_TRIGGERS.contains(syncTrigger)) {
            logInfo { "Static list of sync triggers includes this sync trigger: $syncTrigger" }
            syncScheduler.cancelAllSyncWork()
            return true
        }
        // Other triggers leave scheduled work untouched.
        logInfo { "Not cancelling syncs for trigger: $syncTrigger" }
        return false
    }
}
