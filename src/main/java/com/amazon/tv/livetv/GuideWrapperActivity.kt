/*
 * Routes a live TV guide request to one destination and then finishes itself. On each resume it
 * reads the launching intent, works out a metrics source, and either asks the operator app to show
 * its guide or goes straight to the fallbacks when a playback input id is present that is not a
 * Vewd terrestrial one. The fallbacks pick add-channels, a live welcome deep link, the live tab,
 * or an EPG activity built from per-input intent details. Suspend steps run in a main-thread
 * scope, and cancelling that scope in onDestroy also disconnects the content service binding made
 * in onCreate.
 */
package com.amazon.tv.livetv

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider
import com.amazon.livetv.contentservice.provider.ProviderAppAsins
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.livetv.contentserviceclient.awaitRequest
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.guideintentdetails.GuideIntentInfoRepository
import com.amazon.tv.livetv.guideintentdetails.IntentDetails
import com.amazon.tv.livetv.metrics.util.PerfReporter
import com.amazon.tv.livetv.metrics.util.Stopwatch
import com.amazon.tv.livetv.opapp.OpAppLauncher
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import com.amazon.tv.livetv.utils.SourceName
import com.amazon.tv.livetv.utils.UiMetrics
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class GuideWrapperActivity : Activity() {
    @Inject lateinit var mLiveTvContentServiceClient: LiveTvContentServiceClient
    @Inject lateinit var mFeatureEnablementProvider: FeatureEnablementProvider
    @Inject lateinit var opAppLauncher: OpAppLauncher
    @Inject lateinit var opAppManagerAdapter: OpAppManagerAdapter
    @Inject lateinit var perfReporter: PerfReporter
    @Inject lateinit var dataSource: DeviceInfoDataSource
    @Inject lateinit var guideLaunchPerfTimer: Stopwatch
    @Inject lateinit var guideIntentInfoRepository: GuideIntentInfoRepository

    /**
     * Main-thread scope for the suspend steps; its job completing is the signal used to drop the
     * service connection.
     */
    private val scope = MainScope()

    private lateinit var mServiceClientConnection: LiveTvContentServiceClient.ServiceClientConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GordonUiComponent.get().inject(this)
        // Bound once per activity instance, before any resume can start processing the intent.
        mServiceClientConnection = mLiveTvContentServiceClient.bindLiveTvContentService()
        // The job completes when scope.cancel() runs in onDestroy, so the binding lives exactly as
        // long as the scope.
        scope.coroutineContext.job.invokeOnCompletion {
            mServiceClientConnection.disconnect()
        }

    }

    override fun onResume() {
        super.onResume()
        logInfo { "onResume" }
        // UNDISPATCHED runs processIntent at once on the current thread up to its first
        // suspension; this runs on every resume, so coming back to the activity processes the same
        // intent again.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            processIntent(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released before the scope is cancelled, so a pending op app callback has no adapter left
        // to report through.
        opAppManagerAdapter.dispose()
        scope.cancel()
    }

    /**
     * With removeTask true the task is also taken out of recents; otherwise only this activity
     * finishes.
     */
    private fun terminateMyself(removeTask: Boolean = false) {
        if (removeTask) finishAndRemoveTask() else finish()
    }

    private suspend fun processIntent(intent: Intent) {
        // Starts the launch timer; only launchGuide stops and reports it, so the other routes
        // leave it running.
        perfReporter.logAndStartPerfDurationTimer(
                guideLaunchPerfTimer, GUIDE_LAUNCH)
        val data = intent.data
        // For a uri host of "showEpg" the source is "showEpg"; for any other host it is the
        // "source" extra, or the UNKNOWN ingress name when that extra is absent. The host cannot
        // be null inside this branch because it matched a list entry.
        val source = if (listOf("showGuideButtonContent", "showEpg").contains(data?.host)) {
            data?.host!!
        } else {
            intent.getStringExtra("source") ?: `MetricConstants$Ingress`.UNKNOWN.getName()
        }

        val playbackInputId = intent.extras?.getString("playbackInputId")
        val isVewdTerrestrialInput = ProviderManager.isVewdTerrestrialInputId(playbackInputId)
        // A null or empty id, or a Vewd terrestrial id, goes on to the op app attempt; any other
        // id skips it.
        if (!playbackInputId.isNullOrEmpty() && !isVewdTerrestrialInput) {
            fallbackToOpAppAlternatives(source, intent)
            return
        }

        // The callback is not a suspend function, so the fallback needs a new coroutine in the
        // same scope.
        opAppLauncher.attemptLaunchOpAppGuide(source, opAppManagerAdapter) { guideLaunched ->
            if (guideLaunched) {
                terminateMyself(true)
            } else {
                // Guide could not be launched, try launching alternative
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    fallbackToOpAppAlternatives(source, intent)
                }
            }
        }
    }

    private suspend fun fallbackToOpAppAlternatives(source: String, intent: Intent) {
        val data = intent.data
        // Fallbacks are used when the uri asks for live welcome or no live card is enabled;
        // otherwise the EPG is launched directly.
        if (data?.host == "showLiveWelcome" || !LiveSettingsTabManager.hasEnabledLiveCard(this)) {
            if (mFeatureEnablementProvider.isAddChannelFeatureAvailable()) {
                launchAddChannels()
            } else {
                // try launching live welcome feature
                if (mFeatureEnablementProvider.isLiveWelcomeFeatureAvailable()) {
                    launchLiveWelcome(source)
                } else {
                    // All alternatives unavailable
                    // launch the live tab
                    fallbackToLaunchLiveTab()
                }
            }
        } else {
            launchGuide(data, intent.extras)
        }
    }

    private suspend fun launchLiveWelcome(source: String?) {
        logInfo { "launching live welcome" }
        UiMetrics.getLiveWelcomeLaunchEvent(source).report()
        // On null the fetch has already opened the live tab and finished, so nothing more is done
        // here.
        val appAsinsString = fetchNonEmptyAppAsinsStringOrNull() ?: return
        val intentId = Intent()
        // The asins string is inserted as returned, while only the title is URL-encoded.
        val url = String.format(
                "amzn://apps/android?page=app_bundle&asinList=%s&title=%s",
                appAsinsString,
                URLEncoder.encode(getString(R.string.live_welcome_title), "UTF-8")
        )
        intentId.data = Uri.parse(url)
        // Checks that some activity handles the deep link before starting it, so a missing handler
        // can fall back to the live tab.
        val resolveInfo = intentId.resolveActivityInfo(packageManager, 0)
        if (resolveInfo != null) {
            intentId.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            logInfo { "launch live welcome page" }
            try {
                startActivity(intentId)
            } catch (e: Exception) {
                logError(e) { "Failed to launch deeplink" }
            }

            // Finishes even when startActivity threw, since the error is only logged.
            terminateMyself(false)
        } else {
            logWtf { "No Activity exists to handle: $appAsinsString" }
            // nothing handles the deeplink, fall back to the live tab
            fallbackToLaunchLiveTab()
        }
    }

    private fun launchAddChannels() {
        logInfo { "launching add channel" }
        ActivityStarter.startAddChannelActivity(this@GuideWrapperActivity,
                "LIVE_TV_BUTTON")
        terminateMyself(true)
    }

    private fun launchGuide(uri: Uri?, bundle: Bundle?) {
        // Without extras or the key, "noInputId" is used for the intent details lookup.
        val id = bundle?.getString("playbackInputId")
                ?: "noInputId"
        val guideIntent = getGuideIntent(id, bundle)
        if (uri != null) {
            // The launching uri is passed on with a source name ensured from the referrer.
            guideIntent.data = SourceName.ensureSourceName(uri, referrer)
        }

        logInfo { "launching guide" }

        if (guideIntent.resolveActivity(packageManager) != null) {
            try {
                startActivity(guideIntent)
            } catch (e: Exception) {
                logError(e) { "Failed to launch guide" }
            }
        } else {
            logInfo { "Failed to resolve launchGuideIntent" }
        }
        // Stopped after the start attempt whatever its outcome, so the reported duration also
        // covers failed or unresolved launches.
        val durationInfo = guideLaunchPerfTimer.stop()
        perfReporter.logAndReportDurationMetric(durationInfo, GUIDE_LAUNCH)
        terminateMyself(true)
    }

    /**
     * Fetch provider app asins from contentservice
     * null indicate the fetch failure
     */
    private suspend fun fetchNonEmptyAppAsinsStringOrNull(): String? {
        val uri = UriBuilder.buildProviderAppAsinsLookup()
        val model = mLiveTvContentServiceClient.awaitRequest(uri)
        // An absent, error, wrong-typed or empty-asins model all fall through to the live tab.
        if (!isValidProviderAppAsins(model)) {
            logError { "Expected a provider app asins, got $model" }
            fallbackToLaunchLiveTab()
            return null
        }
        return (model as ProviderAppAsins).getAppAsinsString()
    }

    private fun isValidProviderAppAsins(model: BaseModel?): Boolean {
        return model != null && !model.isError && model is ProviderAppAsins && model.getAppAsinsString().isNotEmpty()
    }

    private fun fallbackToLaunchLiveTab() {
        logInfo { "Launching live tab." }
        ActivityStarter.launchLiveTab(this)
        terminateMyself(false)
    }

    private fun getGuideIntent(inputId: String, bundle: Bundle?): Intent {
        val intentDetails = guideIntentInfoRepository.getIntentDetails(inputId)
        return buildIntent(
                intentDetails.epgName,
                intentDetails.componentPkg,
                intentDetails.componentActivity,
                intentDetails.extraKey,
                intentDetails.extraValue,
                bundle
        )
    }

    private fun buildIntent(
            epgName: String,
            componentPkg: String,
            componentActivity: String,
            extraKey: String?,
            extraValue: IntentDetails.CustomExtraValue?,
            bundle: Bundle?
    ): Intent {
        val epgIntent = Intent()
        // Launch extras are copied first, so a configured extra with the same key overwrites them.
        if (bundle != null) {
            epgIntent.putExtras(bundle)
        }
        epgIntent.component = ComponentName(componentPkg, componentActivity)
        if (extraKey != null && extraValue != null) {
            // Only string and int custom values are set; any other type is logged and the intent
            // goes out without that extra.
            when (extraValue) {
                is IntentDetails.CustomExtraValue.String -> epgIntent.putExtra(extraKey, extraValue.string)
                is IntentDetails.CustomExtraValue.Int -> epgIntent.putExtra(extraKey, extraValue.int)
                else -> logError { "Intent extra type not supported" }
            }
        }
        return epgIntent
    }

    companion object {
        /**
         * Tag shared by the timer start and the duration report, which pairs the two.
         */
        private const val GUIDE_LAUNCH = "[GUIDE LAUNCH]"
    }
}
