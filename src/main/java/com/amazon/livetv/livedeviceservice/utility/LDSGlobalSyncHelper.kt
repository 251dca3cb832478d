/*
 * Runs the enablement sync and then, if LDS is enabled, broadcasts a global sync event.
 */
package com.amazon.livetv.livedeviceservice.utility

import android.content.Context

import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase
import com.amazon.neo.service.api.EventUtils

class LDSGlobalSyncHelper(
    private val context: Context,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val ldsEnablementSyncUseCase: LDSEnablementSyncUseCase
) {
    /**
     * Sync runs on every call, even when LDS stays disabled and no event is sent; the event
     * carries no extra data.
     */
    fun sendGlobalSyncIntent() {
        ldsEnablementSyncUseCase.sync()
        if (ldsEnablementUseCase.isEnabled()) {
            EventUtils(context).sendNeoEvent(
                LDS_Subject_GLOBAL_SYNC,
                null,
                null
            )
        }
    }

    companion object {
        private const val LDS_Subject_GLOBAL_SYNC = "com.amazon.livedeviceservice.subject.GLOBAL_SYNC"
    }
}
