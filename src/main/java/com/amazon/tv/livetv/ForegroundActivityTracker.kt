/*
 * Keeps track, by class name, of which of this app's activities is in the foreground, driven by
 * lifecycle callbacks once registered with the Application. Wrapper activities in the blocklist
 * never replace the tracked name. While a wrapper is resumed over a paused tracked activity,
 * currentActivity still reports that activity. A paused tracked activity with no wrapper yields
 * null, and stopping it clears the name.
 */
package com.amazon.tv.livetv

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.amazon.tv.livetv.utils.logInfo

class ForegroundActivityTracker : Application.ActivityLifecycleCallbacks {
    private var currentActivityName: String? = null
    private var isPaused: Boolean = false
    private var isWrapperPresent: Boolean = false

    val currentActivity: String?
        get() {
            // Example: with the Guide tracked and paused while GuideWrapperActivity is resumed,
            // both flags are true, so the Guide name is returned. Once the wrapper pauses, this
            // returns null.
            return if (isPaused) {
                if (isWrapperPresent) currentActivityName else null
            } else {
                currentActivityName
            }
        }

    private fun getActivityName(activity: Activity): String {
        return activity.componentName.className
    }

    // Wrapper activities that do not replace the tracked foreground activity
    private var blocklist: List<String> = listOf(
        "com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuActivity",
        "com.amazon.tv.livetv.GuideWrapperActivity",
        "com.amazon.tv.livetv.TuneServiceWrapperActivity",
        "com.amazon.tv.livetv.PconProtectingActivity",
        "com.amazon.tv.livetv.feature_manage_channels.ChannelMngWithPConActivity",
        "com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity",
    )

    private fun logState() {
        logInfo { "Current activity = [$currentActivity]" }
        logInfo { "    Current Gordon activity = [$currentActivityName]" }
        logInfo { "    isPaused = [$isPaused]" }
        logInfo { "    isWrapperPresent = [$isWrapperPresent]" }
    }

    override fun onActivityResumed(activity: Activity) {
        val activityName = getActivityName(activity)
        logInfo { "Activity resumed: [$activityName]" }
        if (blocklist.contains(activityName)) {
            // A wrapper resume only sets this flag and leaves currentActivityName and isPaused
            // untouched.
            isWrapperPresent = true
        } else {
            isPaused = false
            currentActivityName = activityName
        }
        logState()
    }

    override fun onActivityPaused(activity: Activity) {
        val activityName = getActivityName(activity)
        logInfo { "Activity paused: [$activityName]" }
        val isWrapper = blocklist.contains(activityName)

        // Pausing an untracked, non-wrapper activity changes nothing.
        if (isWrapper) {
            isWrapperPresent = false
        } else if (!isWrapper && currentActivityName == activityName) {
            isPaused = true
        }
        logState()
    }

    override fun onActivityStopped(activity: Activity) {
        val activityName = getActivityName(activity)
        logInfo { "Activity stopped: [$activityName]" }
        val isWrapper = blocklist.contains(activityName)
        // A previous activity that stops after a new one has resumed is ignored, because its name
        // no longer matches.
        val isNormalAppActivityStopping = !isWrapper && currentActivityName == activityName
        if (!isWrapper && isNormalAppActivityStopping) {
            currentActivityName = null
            isPaused = false
        }
        logState()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
