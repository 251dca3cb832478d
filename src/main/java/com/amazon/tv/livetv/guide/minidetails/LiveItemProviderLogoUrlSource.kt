/*
 * Finds a provider logo URL for a live guide item and hands it to a listener. The public
 * getProviderLogoUrl runs the lookup on the timed metric executor and posts the result to the UI
 * handler. The lookup accepts a ProgramLineup, which uses its focused airing, or a ProgramAiring
 * directly; any other type gives null. A URL comes only from a registered provider with the
 * badging feature enabled, taken from its logoUrl or else built from its logoId.
 */
package com.amazon.tv.livetv.guide.minidetails

import android.os.Handler
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.executors.TaskName
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.sync.MsaImageModifier
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.tv.caltrain.cloverleaf.background.ProviderLogoUrlSource
import com.amazon.tv.livetv.guide.minidetails.model.ProgramLineup
import com.amazon.tv.livetv.utils.logWarning

/**
 * [ProviderLogoUrlSource] for live items.
 * The logo URL is resolved on the timed metric executor and delivered on the UI thread.
 */
class LiveItemProviderLogoUrlSource(
    private val timedMetricExecutor: TimedMetricExecutor,
    private val uiThreadHandler: Handler,
) : ProviderLogoUrlSource() {

    override fun getProviderLogoUrl(item: Any?, urlListener: UrlListener) {
        // The lookup reads the provider registry off the UI thread under a named metric, and the
        // listener is called only after the result is posted to the UI handler.
        timedMetricExecutor.executeWithMetrics(TaskName.MiniDetailsGetProviderLogo) {
            val url = getProviderLogoUrl(item)
            uiThreadHandler.post {
                // The listener is called even when the URL is null, so it must handle a missing
                // logo.
                urlListener.onAvailable(url)
            }
        }
    }

    override fun onRequestCancelled(urlListener: UrlListener) {
    }

    private fun getProviderLogoUrl(item: Any?): String? {
        if (item == null) {
            return null
        }
        // A ProgramLineup is reduced to its focused airing, so both accepted types share one
        // resolution path.
        return if (item is ProgramLineup) {
            getProgramAiringUrl(item.focused)
        } else if (item is ProgramAiring) {
            getProgramAiringUrl(item)
        } else {
            logWarning { "Attempting to generate provider logo from unrecognized source: ${item::class}" }
            null
        }
    }

    private fun getProgramAiringUrl(programAiring: ProgramAiring?): String? {
        if (programAiring == null) {
            return null
        }
        // Without a playback input id there is no key for the provider registry, so no logo can be
        // found.
        val inputId = programAiring.stationPlaybackInputId ?: return null
        // Airings that have a non-empty station id get no provider logo. A null or empty station
        // id lets the lookup go on.
        if (programAiring.stationId?.isNotEmpty() == true) {
            return null
        }
        val provider = ContentServiceComponent
            .get()
            .providerRegistry()
            .getProvider(inputId)
            ?: return null
        // Even a registered provider gives no logo unless this feature flag is on for it.
        if (!provider.isFeatureEnabled(CxFeature.NON_GRACENOTE_PROVIDER_BADGING)) {
            return null
        }
        // An explicit logo URL takes priority. The logoId path below is used only when logoUrl is
        // null or empty.
        val url = provider.logoUrl
        if (!url.isNullOrEmpty()) {
            return url
        }
        // An empty logoId also yields null. A non-empty logoId is turned into an image instruction
        // for a logo with transparency and applied to the base image URL.
        return provider.logoId
            ?.takeIf { logoId -> logoId.isNotEmpty() }
            ?.let { logoId ->
                MsaImageModifier.buildUrlWithImageCode(
                    MSA_IMAGE_CODE_BASE,
                    MsaImageModifier.buildMSAInstructionForLogoWithTransparency(logoId)
                )
            }
    }

    companion object {
        private const val MSA_IMAGE_CODE_BASE = "https://m.media-amazon.com/images/I/31vc31+zc5L.png"
    }
}
