/*
 * Logs and broadcasts LDS enable or disable events. Each call sends without any enablement check
 * and with no payload.
 */
package com.amazon.livetv.livedeviceservice.utility

import android.content.Context

import com.amazon.neo.service.api.EventUtils
import com.amazon.tv.livetv.utils.logInfo

class NotifyLdsEnableDisableHelper(
    private val context: Context
) {
    fun sendLdsEnablementEvent() {
        logInfo { "Sending LDS enable broadcast" }
        // A new EventUtils is built from the held context on each call.
        EventUtils(context).sendNeoEvent(LDS_SUBJECT_ENABLEMENT, null, null)
    }

    fun sendLdsDisablementEvent() {
        logInfo { "Sending LDS disable broadcast" }
        EventUtils(context).sendNeoEvent(LDS_SUBJECT_DISABLEMENT, null, null)
    }

    companion object {
        private const val LDS_SUBJECT_ENABLEMENT = "com.amazon.livedeviceservice.subject.LDS_ENABLED"
        private const val LDS_SUBJECT_DISABLEMENT = "com.amazon.livedeviceservice.subject.LDS_DISABLED"
    }
}
