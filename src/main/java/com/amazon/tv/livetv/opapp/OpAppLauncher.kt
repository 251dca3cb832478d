/*
 * Launches an OpApp through an IOpAppManager for installation, playback, guide or settings entry
 * points, and reports the outcome to a Boolean consumer. Each launch builds OpAppLaunchParams from
 * an OpApp id, a start location and a launch location derived from the triggering source string.
 * It then passes true only when the manager's result status is SUCCESS. The player and guide paths
 * first look up the id asynchronously from the installed OpApps, so their result arrives only
 * after two manager callbacks. Any missing id ends in false without calling launch.
 */
package com.amazon.tv.livetv.opapp

import android.net.Uri

import androidx.core.util.Consumer

import com.amazon.ftvopappmanager.api.OpAppLaunchLocation
import com.amazon.ftvopappmanager.api.OpAppStartLocation
import com.amazon.ftvopappmanager.apix.IOpAppManager
import com.amazon.ftvopappmanager.apix.OpAppId
import com.amazon.ftvopappmanager.apix.OpAppLaunchParams
import com.amazon.ftvopappmanager.apix.OpAppResult
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

class OpAppLauncher {
    /**
     * Reports false at once for a null id; otherwise opens the OpApp at its settings start
     * location, with the launch location mapped from source, for example the OPAPP_INSTALL action
     * maps to Settings.
     */
    fun attemptLaunchInstallation(source: String, id: OpAppId?, opAppManager: IOpAppManager, result: Consumer<Boolean>) {
        if (id == null) {
            result.accept(false)
        } else {
            opAppManager.launch(OpAppLaunchParams.Builder()
                .opAppId(id)
                .startLocation(OpAppStartLocation.OpAppSettings)
                .launchLocation(getOpAppLaunchLocation(source))
                .build()) {
                    // SUCCESS is the only status counted as a launch; every other status is logged
                    // with the result's throwable and reason and yields false.
                    val status = OpAppResult.Status.SUCCESS
                    if (status == it.status) {
                        logInfo { "OpApp Installation launched successfully" }
                    } else {
                        logError(it.throwable) { "Failed to launch OpApp Installation. Reason: ${it.reason}" }
                    }
                    result.accept(status == it.status)
                }
        }
    }

    /**
     * Looks up the OpApp id for inputId first, so a non-capable manager, a non-terrestrial input
     * or no installed OpApp all end in false without a launch.
     */
    fun attemptLaunchOpAppPlayer(
        inputId: String?,
        playbackDeepLinkUri: String,
        tuneSource: String,
        opAppManager: IOpAppManager,
        result: Consumer<Boolean>
    ) {
        this.getOpAppIdForPlayer(inputId, opAppManager) { id ->
            if (id == null) {
                result.accept(false)
            } else {
                val params = OpAppLaunchParams.Builder()
                    .opAppId(id)
                    // No start location for 'showLiveTVButtonContent'; otherwise open the
                    // OpApp's channel selection.
                    .startLocation(
                        if (tuneSource == "showLiveTVButtonContent") null
                        else OpAppStartLocation.OpAppSelectChannel
                    )
                    .launchLocation(getOpAppLaunchLocation(tuneSource))
                    .tuneUri(Uri.parse(playbackDeepLinkUri)) // provided Playback Deeplink to launch OpApp
                    .build()
                // The consumer is invoked from the manager callback, so the caller's result
                // follows the launch outcome rather than this method's return.
                opAppManager.launch(params) {
                    val status = OpAppResult.Status.SUCCESS
                    if (status == it.status) {
                        logInfo { "OpApp Player launched successfully" }
                    } else {
                        logError(it.throwable) { "Failed to launch OpApp Player. Reason: ${it.reason}" }
                    }
                    result.accept(status == it.status)
                }
            }
        }
    }

    /**
     * Opens the first installed OpApp at its EPG start location; the launch location still comes
     * from source, so "showGuideButtonContent" gives EPG_RCU while "showEpg" gives Homepage.
     */
    fun attemptLaunchOpAppGuide(source: String, opAppManager: IOpAppManager, result: Consumer<Boolean>) {
        this.getOpAppIdForGuide(opAppManager) { id ->
            if (id == null) {
                result.accept(false)
            } else {
                val params = OpAppLaunchParams.Builder()
                    .opAppId(id)
                    .startLocation(OpAppStartLocation.OpAppEPG)
                    .launchLocation(getOpAppLaunchLocation(source))
                    .build()
                opAppManager.launch(params) {
                    val status = OpAppResult.Status.SUCCESS
                    if (status == it.status) {
                        logInfo { "OpApp Guide launched successfully" }
                    } else {
                        logError(it.throwable) { "Failed to launch OpApp Guide. Reason: ${it.reason}" }
                    }
                    result.accept(status == it.status)
                }
            }
        }
    }

    /**
     * Unlike the other entry points, takes a non-null id from the caller and checks neither OpApp
     * capability nor installation before launching.
     */
    fun attemptLaunchOpAppSettings(source: String, opAppId: OpAppId, opAppManager: IOpAppManager, result: Consumer<Boolean>) {
        val params = OpAppLaunchParams.Builder()
            .opAppId(opAppId)
            .startLocation(OpAppStartLocation.OpAppSettings)
            .launchLocation(getOpAppLaunchLocation(source))
            .build()
        opAppManager.launch(params) {
            val status = OpAppResult.Status.SUCCESS
            if (status == it.status) {
                logInfo { "OpApp Settings launched successfully" }
            } else {
                logError(it.throwable) { "Failed to launch OpApp Settings. Reason: ${it.reason}" }
            }
            result.accept(status == it.status)
        }
    }

    /**
     * Yields null in three cases: the manager is not OpApp capable, the input is not a terrestrial
     * input per ProviderManager, or the installed-apps query fails or returns an empty set; the
     * checks run in that order, so the installed list is queried only for capable devices and
     * terrestrial inputs.
     */
    fun getOpAppIdForPlayer(inputId: String?, opAppManager: IOpAppManager, result: Consumer<OpAppId?>) {
        if (!opAppManager.isOpAppCapable) {
            result.accept(null) // Exit early if OpApp is not available
        } else {
            if (!ProviderManager.isVewdTerrestrialInputId(inputId)) {
                result.accept(null) // Only terrestrial inputs are launched through the OpApp
            } else {
                opAppManager.getInstalledOpApps {  opAppResult ->
                    if (OpAppResult.Status.SUCCESS == opAppResult.status) {
                        // Takes the first element of the returned set, so with several installed
                        // OpApps the chosen id depends on the set's iteration order.
                        result.accept(opAppResult.payload.firstOrNull())
                    } else {
                        result.accept(null)
                    }
                }
            }
        }
    }

    /**
     * Same lookup as getOpAppIdForPlayer without the terrestrial input check, so any capable
     * manager with an installed OpApp yields its first id.
     */
    private fun getOpAppIdForGuide(manager: IOpAppManager, consumer: Consumer<OpAppId?>) {
        if (!manager.isOpAppCapable) {
            consumer.accept(null)
        } else {
            manager.getInstalledOpApps {
                if (OpAppResult.Status.SUCCESS == it.status) {
                    consumer.accept(it.payload.firstOrNull())
                } else {
                    consumer.accept(null)
                }
            }
        }
    }

    /**
     * Maps the Live TV action that triggered the OpApp launch to an `OpAppLaunchLocation`.
     *
     * @param source The Live TV action, represented by its constant, that triggered the OpApp launch.
     *               Examples: `"showGuideButtonContent"` for the Guide button, `"showEpg"` for
     *               the Electronic Program Guide, `"showLastButtonContent"` for the Last Channel
     *               button, and `"tuneByProvider"` or `"tuneByPlaybackInputId"` for different tuning methods.
     * @return The corresponding `OpAppLaunchLocation` value from the OpApp APIs. Returns a
     *         default of `OpAppLaunchLocation.Homepage` for unrecognized actions.
     */
    private fun getOpAppLaunchLocation(source: String): OpAppLaunchLocation {
        // Matching is exact and case sensitive; both the OpApp install and settings actions map to
        // Settings, and several tuning and tab sources share Homepage with the fallback, which
        // differs only by logging a warning.
        return when (source) {
            "showLiveTVButtonContent" -> {
                OpAppLaunchLocation.Source
            }

            "com.amazon.tv.livetv.action.OPAPP_INSTALL" -> {
                OpAppLaunchLocation.Settings
            }

            "com.amazon.tv.livetv.action.OPAPP_SETTINGS" -> {
                OpAppLaunchLocation.Settings
            }

            "showGuideButtonContent" -> {
                OpAppLaunchLocation.EPG_RCU
            }

            "tuneByProvider", "tuneByPlaybackInputId" -> {
                OpAppLaunchLocation.Homepage
            }

            "tuneByChannelNumber" -> {
                OpAppLaunchLocation.Number_RCU
            }

            "showLastButtonContent" -> {
                OpAppLaunchLocation.LiveTV_RCU
            }

            "showEpg" -> {
                OpAppLaunchLocation.Homepage
            }

            "LIVE_TAB_PROVIDER_ANTENNA" -> {
                OpAppLaunchLocation.Homepage
            }

            else -> {
                logWarning { "Unknown launch location: $source. Defaulting to Homepage location." }
                OpAppLaunchLocation.Homepage
            }
        }
    }
}
