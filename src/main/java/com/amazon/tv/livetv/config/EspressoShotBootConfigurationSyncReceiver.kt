/*
 * Requests an unforced configuration sync at attempt 0 when the EspressoShot broadcast arrives,
 * the same request the boot receiver makes; any other action is logged at info level and otherwise
 * dropped.
 */
package com.amazon.tv.livetv.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Syncs configurations when the EspressoShot intent is received.
 */
class EspressoShotBootConfigurationSyncReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = EspressoShotBootConfigurationSyncReceiver::class.java.simpleName
        private const val ACTION_ESPRESSOSHOT = "amazon.intent.action.ESPRESSOSHOT_ACTION"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.i(TAG, "Received ES event ${intent.action}")
        if (ACTION_ESPRESSOSHOT == intent.action) {
            ConfigurationSyncService.requestSync(context, 0, false)
        }
    }
}
