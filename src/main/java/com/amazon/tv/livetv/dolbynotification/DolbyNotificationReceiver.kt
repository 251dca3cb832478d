/*
 * Turns a received broadcast into the player's Dolby Vision badge state, reading the DOLBY_VISION
 * extra through DolbyNotificationIntentData. The badge holder comes through the constructor, so
 * the system cannot create this receiver from a manifest entry; it has to be registered as an
 * instance.
 */
package com.amazon.tv.livetv.dolbynotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.amazon.tv.livetv.model.LivePlaybackInfo
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.view.PlayerBadgeHolder

/**
 * A [BroadcastReceiver] that intercepts the Dolby broadcast intent and displays a Dolby Vision
 * badge on the player.
 */
class DolbyNotificationReceiver(
    private var playerBadgeHolder: PlayerBadgeHolder<LivePlaybackInfo>
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG,"ON RECEIVE")

        if (intent != null) {
            logDebug { "Dolby Notification Intent received with action: ${intent.action}" }
            playerBadgeHolder.setDolbyVideo(DolbyNotificationIntentData(intent).showDolbyVisionBadge)
        } else {
            // A null intent has no extra to read, so the badge is turned off rather than left as
            // it was.
            playerBadgeHolder.setDolbyVideo(false)
        }

        Log.i(TAG,"ON RECEIVE COMPLETE")
    }

    companion object {
        private const val TAG = "DolbyNotification"
    }
}
