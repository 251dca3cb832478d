/*
 * Broadcasts a station-changed event, but only when LDS or shadow mode is enabled.
 */
package com.amazon.livetv.livedeviceservice.utility

import android.content.Context

import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase
import com.amazon.neo.service.api.EventUtils

class NotifyLdsStationChangeHelper(
    private val context: Context,
    private val ldsEnablementUseCase: LDSEnablementUseCase,
    private val shadowModeEnablementUseCase: ShadowModeEnablementUseCase
) {

    fun sendStationSyncEvent() {
        // Either flag is enough; shadow mode is queried only when LDS is disabled, since ||
        // short-circuits.
        if (ldsEnablementUseCase.isEnabled() ||
            shadowModeEnablementUseCase.isEnabled()
        ) {
            // No extras are sent; receivers get only the subject.
            EventUtils(context).sendNeoEvent(LDS_SUBJECT_STATION_CHANGED, null, null)
        }
    }

    companion object {
        private const val LDS_SUBJECT_STATION_CHANGED = "com.amazon.livedeviceservice.subject.STATION_CHANGED"
    }
}
