/*
 * Forwards a broadcast's channel number to this package's StationNumberRoutingService. It copies
 * the channelNumber extra into an explicit service intent and starts that service.
 */
package com.amazon.tv.livetv

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.amazon.tv.livetv.utils.logInfo

class StationNumberReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        logInfo { "Intent received: [$intent]" }

        val serviceIntent = Intent(STATION_NUMBER_ROUTING_SERVICE).apply {
            putExtra(CHANNEL_NUMBER, intent.getStringExtra(CHANNEL_NUMBER))
            // An explicit component makes only that one service receive the intent.
            component = ComponentName(PACKAGE_NAME, STATION_NUMBER_ROUTING_SERVICE)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // From Android O on, startForegroundService is used, and the started service must call
        // startForeground soon or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

    companion object {
        private const val PACKAGE_NAME = "com.amazon.tv.livetv"
        private const val STATION_NUMBER_ROUTING_SERVICE = "$PACKAGE_NAME.StationNumberRoutingService"

        private const val CHANNEL_NUMBER = "channelNumber"
    }
}
