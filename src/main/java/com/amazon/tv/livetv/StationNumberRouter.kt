package com.amazon.tv.livetv

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.utils.logInfo

import javax.inject.Inject

/**
 * Handles routing of the user to the appropriate UI based on the
 * foreground(or the top most) Activity in the stack.
 */
class StationNumberRouter {
    /**
     * Injection runs before the later property initializers. The injected fields are lateinit with
     * no initializer, so nothing overwrites them afterwards.
     */
    init {
        GordonUiComponent.get().inject(this)
    }

    /**
     * Determines the foreground activity and routes the user accordingly:
     *   - If GuideActivity is found, relaunch GuideActivity.
     *   - If StationListEditorActivity is found, send a broadcast to navigate
     *   to the requested station.
     *   - Otherwise, start TuneServiceWrapperActivity to tune to the requested station.
     */
    fun routeIntent(context: Context, channelNumber: String) {
        // Set before routing and never cleared here. It stays true until
        // resetIsStationRouteInProgress is called.
        isStationNumberRouteInProgress = true
        val topActivity = foregroundActivityTracker.currentActivity
        logInfo { "Foreground activity identified as [$topActivity]" }

        // Any activity not in the map, including a null result from the tracker, falls through to
        // tuning.
        when (activityToUseCaseMap[topActivity]) {
            SpecifiedUseCases.NavigateEPG -> startGuideActivity(context, channelNumber)
            SpecifiedUseCases.NavigateChannelManager -> navigateChannelManager(context, channelNumber)
            else -> startTuneService(context, channelNumber)
        }
    }

    fun resetIsStationRouteInProgress() {
        isStationNumberRouteInProgress = false
    }

    /**
     * Returns the route-in-progress flag itself.
     */
    fun getIsResetStationRouteInProgress(): Boolean {
        return isStationNumberRouteInProgress
    }

    private var isStationNumberRouteInProgress = false

    enum class SpecifiedUseCases {
        NavigateEPG, NavigateChannelManager
    }

    private fun createTuneServiceWrapperActivityIntent(
        channelNumber: String,
        targetActivity: String
    ): Intent = Intent().apply {
        data = Uri.Builder()
            .scheme("livetv")
            .authority("tuneByChannelNumber")
            .appendQueryParameter(CHANNEL_NUMBER, channelNumber)
            .appendQueryParameter("targetActivity", targetActivity)
            .build()
        component = ComponentName(PACKAGE_NAME, TUNE_SERVICE_WRAPPER_ACTIVITY)
        // Needed because the context may be a service or receiver, not an activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    /**
     * Starts [TuneServiceWrapperActivity] with itself as the target Activity.
     *
     * @param context Context used to start the activity
     * @param channelNumber Requested channel number
     */
    private fun startTuneService(context: Context, channelNumber: String) {
        context.startActivity(
            createTuneServiceWrapperActivityIntent(
                channelNumber,
                TUNE_SERVICE_WRAPPER_ACTIVITY
            )
        )
    }

    /**
     * Starts [TuneServiceWrapperActivity] with our desired target Activity, GuideActivity.
     *
     * @param context Context used to start the activity
     * @param channelNumber Requested channel number
     */
    private fun startGuideActivity(context: Context, channelNumber: String) {
        context.startActivity(
            createTuneServiceWrapperActivityIntent(
                channelNumber,
                GUIDE_ACTIVITY
            )
        )
    }

    /**
     * Sends a broadcast to ChannelManager, which navigate the user to desired [Station].
     * @param context Context for the receiver to send broadcast
     * @param channelNumber Requested channel number
     */
    private fun navigateChannelManager(context: Context, channelNumber: String) {
        // Carries only the action and channel number. No package or component is set.
        val intent = Intent(NAVIGATION_CHANNEL_NUMBER_FROM_ASSISTANT).apply {
            putExtra(CHANNEL_NUMBER, channelNumber)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Keys are fully qualified class names and must match the tracker's value exactly.
     */
    private val activityToUseCaseMap = mapOf(
        GUIDE_ACTIVITY to SpecifiedUseCases.NavigateEPG,
        STATION_LIST_EDITOR_ACTIVITY to SpecifiedUseCases.NavigateChannelManager
    )

    @Inject
    lateinit var foregroundActivityTracker: ForegroundActivityTracker

    @Inject
    internal
    lateinit var mGetMinimalStationForTune: GetMinimalStationForTune

    companion object {
        private const val PACKAGE_NAME = "com.amazon.tv.livetv"
        private const val GUIDE_ACTIVITY = "$PACKAGE_NAME.guide.GuideActivity"
        private const val TUNE_SERVICE_WRAPPER_ACTIVITY =
            "$PACKAGE_NAME.TuneServiceWrapperActivity"
        private const val STATION_LIST_EDITOR_ACTIVITY =
            "$PACKAGE_NAME.channelmanagement.stationlisteditor.StationListEditorActivity"

        private const val CHANNEL_NUMBER = "channelNumber"
        private const val NAVIGATION_CHANNEL_NUMBER_FROM_ASSISTANT =
            "$PACKAGE_NAME.intent.channelmanager.navigation.channelnumber"
    }
}
