/*
 * Handles the language-button broadcast. It relaunches the player activity with a "languageButton"
 * extra only when that activity is in the foreground, and otherwise logs and ignores the
 * broadcast.
 */
package com.amazon.tv.livetv

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.utils.logInfo

class LanguageButtonReceiver : BroadcastReceiver() {
    lateinit var foregroundActivityTracker: ForegroundActivityTracker

    override fun onReceive(context: Context, intent: Intent) {
        logInfo { "Intent received: [$intent]" }
        // Injection must happen before routeIntent, because foregroundActivityTracker is lateinit
        // and reading it uninitialized throws.
        GordonUiComponent.get().inject(this)
        routeIntent(context)
    }

    fun routeIntent(context: Context) {
        val topActivity = foregroundActivityTracker.currentActivity
        // The check compares the tracked activity with the player's fully qualified class name.
        if (topActivity.equals("com.amazon.tv.livetv.TvChannelsPlayerActivity")) {
            val launchIntent = Intent().apply {
                component = ComponentName("com.amazon.tv.livetv", "com.amazon.tv.livetv.TvChannelsPlayerActivity")
                putExtra("languageButton", true)
                // The new-task flag is needed because the activity is started from a receiver
                // context rather than from an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(launchIntent)
        } else {
            logInfo { "Foreground activity identified as [$topActivity], not player. Ignoring." }
        }
    }
}
