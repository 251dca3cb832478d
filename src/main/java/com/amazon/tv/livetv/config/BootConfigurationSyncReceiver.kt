/*
 * Starts an unforced configuration sync at retry attempt 0 once the device finishes booting;
 * broadcasts with any other action are only logged.
 */
package com.amazon.tv.livetv.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class BootConfigurationSyncReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = BootConfigurationSyncReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "Received event ${intent.action}")
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            ConfigurationSyncService.requestSync(context, 0, false)
        }
    }
}
