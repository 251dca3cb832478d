/*
 * Gathers the app's navigation entry points behind one injectable class. Most methods forward
 * their arguments unchanged to ActivityStarter. A few build intents directly, record metrics, or
 * use the enablement repository to choose between the new and legacy channel-management screens.
 * Callers pass the Context to launch from on every call, and the class holds no state besides its
 * three injected dependencies.
 */
package com.amazon.tv.livetv

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.settings.LiveTvSettings
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout
import com.amazon.tv.livetv.utils.PackageManagerUtils
import com.amazon.tv.livetv.utils.UiMetrics
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.EnablementRepository

/**
 * The enablement repository is queried on each launch rather than cached here.
 */
class ActivityStarterWrapper(
    private val broadcastReceptionSettingLayout: BroadcastReceptionSettingLayout,
    private val cevicheMetrics: CevicheMetrics,
    private val channelManagerEnablementRepository: EnablementRepository
) {
    fun startLiveDetailsPage(
        context: Context,
        ingress: String,
        airing: ProgramAiring?,
        station: Station?,
        source: String?,
        programDetailState: ProgramDetailUseCase.State
    ) {
        ActivityStarter.startLiveDetailsPage(
            context = context,
            ingress = ingress,
            airing = airing,
            station = station,
            source = source,
            programDetailState = programDetailState
        )
    }

    /**
     * The deeplinkIntent string is passed through as the deep-link URI without any parsing here.
     */
    fun launchAppDownloadPage(context: Context, deeplinkIntent: String) {
        ActivityStarter.launchAppDownloadPage(context = context, deepLinkUri = deeplinkIntent)
    }

    /**
     * Launches download page for given packageId; source identifies the caller for metrics
     */
    fun launchAppDownloadPageWithPackageId(context: Context, packageName: String, source: String) {
        ActivityStarter.launchAppDownloadPageWithPackageId(context = context, packageName = packageName)
        // The metric is recorded only after the launch call returns, so if that call throws, no
        // metric is sent.
        cevicheMetrics.trackLaunchAppDownloadPage(source, packageName)
    }

    /**
     * Launches download page for given packageId
     */
    fun launchAppDownloadPageWithPackageId(context: Context, packageName: String) {
        // Unlike the overload above, this records no download-page metric.
        ActivityStarter.launchAppDownloadPageWithPackageId(context = context, packageName = packageName)
    }

    fun launchLiveTab(context: Context) {
        // Starts the home launcher activity with extras naming the node and marker to navigate to,
        // reporting the remote as the source.
        context.startActivity(
            Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .putExtra("navigate_node", "l_reference")
                .putExtra("navigate_marker", "GUIDE_BUTTON_INGRESS")
                .putExtra("source", "REMOTE")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // Reported after startActivity returns, so a failed start sends no event.
        UiMetrics.getLiveWelcomeLaunchEvent().report()
    }

    /**
     * Returns true only when the live settings card is enabled and the settings activity was
     * started. Otherwise it launches nothing and returns false.
     */
    fun launchLiveSettings(context: Context): Boolean {
        if (LiveSettingsTabManager.hasEnabledLiveCard(context)) {
            val settingsIntent = Intent()
            settingsIntent.setComponent(
                ComponentName(
                    "com.amazon.tv.livetv",
                    "com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity"
                )
            )
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Started from the application context, which is why the NEW_TASK flag above is
            // needed.
            context.applicationContext.startActivity(settingsIntent)
            return true
        }
        logInfo { "Live Setting Tab is not enabled" }
        return false
    }

    fun launchChannelScan(context: Context, providerId: String) {
        logInfo { "Launching channel scan page from provider: $providerId" }
        // First match wins: when the broadcast reception layout should be shown, it is used even
        // if the new scan activity is installed, and the legacy installer intent is the fallback
        // only when neither applies.
        val channelScanIntent = when {
            // Broadcast Reception Setting Layout enabled case:
            broadcastReceptionSettingLayout.shouldShowLayout -> broadcastReceptionSettingLayout.intent
            // If Broadcast Reception Setting not enabled, check if New setup is available
            PackageManagerUtils.isActivityAvailable(LiveTvSettings.NEW_CHANNEL_SCAN_INTENT, context) -> LiveTvSettings.NEW_CHANNEL_SCAN_INTENT
            // Default: launch legacy channel installer
            else -> LiveTvSettings.CHANNEL_SCAN_INTENT
        }
        // No flags are added here, so the chosen intent is started exactly as it was built, from
        // the caller's context.
        context.startActivity(channelScanIntent)
    }

    fun startToManageFavorites(context: Context, sourceName: String, useActivityStartTransition: Boolean) {
        ActivityStarter.startToManageFavorites(
            context = context,
            sourceName = sourceName,
            useActivityStartTransition = useActivityStartTransition
        )
    }

    fun startToManageStationGroups(
        context: Context,
        sourceName: String,
        useActivityStartTransition: Boolean
    ) {
        // The enablement flag picks the V2 or the legacy screen, and both receive identical
        // arguments.
        if (channelManagerEnablementRepository.isEnabled()) {
            logInfo { "startToManageStationGroups() - CM2.0 enabled, launching new experience" }
            ActivityStarter.startToManageStationGroupsV2(
                context = context,
                sourceName = sourceName,
                useActivityStartTransition = useActivityStartTransition
            )
        } else {
            logInfo { "startToManageStationGroups() - CM2.0 disabled, launching legacy experience" }
            ActivityStarter.startToManageStationGroups(
                context = context,
                sourceName = sourceName,
                useActivityStartTransition = useActivityStartTransition
            )
        }
    }

    fun startToEditChannels(
        context: Context,
        inputId: String,
        sourceName: String,
        useActivityStartTransition: Boolean
    ) {
        // Same flag-based choice as for station groups, with inputId forwarded as the mode
        // argument.
        if (channelManagerEnablementRepository.isEnabled()) {
            logInfo { "startToManageStationGroups() - CM2.0 enabled, launching new experience" }
            ActivityStarter.startToEditChannelsV2(
                context = context,
                mode = inputId,
                sourceName = sourceName,
                useActivityStartTransition = useActivityStartTransition
            )
        } else {
            logInfo { "startToManageStationGroups() - CM2.0 disabled, launching legacy experience" }
            ActivityStarter.startToEditChannels(
                context = context,
                mode = inputId,
                sourceName = sourceName,
                useActivityStartTransition = useActivityStartTransition
            )
        }
    }

    fun launchAmazonPrimeVideoDownloadPage(context: Context) {
        ActivityStarter.launchAmazonPrimeVideoDownloadPage(context)
    }

    fun startPlayback(context: Context, channelId: Long, sourceName: String?) {
        // The channelId and the nullable sourceName are passed through unchanged.
        ActivityStarter.startPlayback(
            context = context,
            channelId = channelId,
            sourceName = sourceName
        )
    }

    fun startImportCustomChannelList(
        context: Context,
        sourceName: String,
        inputId: String,
        useActivityStartTransition: Boolean
    ) {
        // Import and export do not branch here; they pass the flag on as enableMngScreenRevamp
        // instead.
        ActivityStarter.startImportCustomChannelList(
            context = context,
            source = sourceName,
            mode = inputId,
            useActivityStartTransition = useActivityStartTransition,
            enableMngScreenRevamp = channelManagerEnablementRepository.isEnabled()
        )
    }

    fun startExportCustomChannelList(
        context: Context,
        sourceName: String,
        inputId: String,
        useActivityStartTransition: Boolean
    ) {
        ActivityStarter.startExportCustomChannelList(
            context = context,
            source = sourceName,
            mode = inputId,
            useActivityStartTransition = useActivityStartTransition,
            enableMngScreenRevamp = channelManagerEnablementRepository.isEnabled()
        )
    }
}
