/*
 * Resolves a provider badge logo URL for a lineup's focused airing or for a single airing. The
 * lookup runs through the timed metric executor, and the result, often null, is posted via the UI
 * thread handler to the listener. Any unmet condition along the way ends in null rather than a
 * fallback image.
 */
package com.amazon.tv.livetv.guide.minidetails.data.datasource

import android.os.Handler
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.executors.TaskName
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.sync.MsaImageModifier
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.tv.caltrain.cloverleaf.background.ProviderLogoUrlSource
import com.amazon.tv.livetv.guide.minidetails.data.model.ProgramLineup
import com.amazon.tv.livetv.utils.logWarning

internal class LiveItemProviderLogoUrlSource(
    private val timedMetricExecutor: TimedMetricExecutor,
    private val uiThreadHandler: Handler
) : ProviderLogoUrlSource() {

    override fun getProviderLogoUrl(source: Any?, urlListener: UrlListener) {
        timedMetricExecutor.executeWithMetrics(TaskName.MiniDetailsGetProviderLogo) {
            val url = getProviderLogoUrl(source)
            uiThreadHandler.post { urlListener.onAvailable(url) }
        }
    }

    override fun onRequestCancelled(urlListener: UrlListener) {
        // Do nothing
    }

    private fun getProviderLogoUrl(source: Any?): String? {
        if (source == null) {
            return null
        }

        // A lineup with no focused airing yields null via getProgramAiringUrl.
        return if (source is ProgramLineup) {
            getProgramAiringUrl(source.getFocused())
        } else if (source is ProgramAiring) {
            getProgramAiringUrl(source)
        } else {
            // This shouldn't normally happen.
            logWarning { "Attempting to generate provider logo from unrecognized source: ${source::class}" }
            null
        }
    }

    private fun getProgramAiringUrl(programAiring: ProgramAiring?): String? {
        if (programAiring == null) {
            return null
        }

        // Only airings that have a playback input id and lack a non-empty station id go on to be
        // badged.
        val playbackInputId = programAiring.stationPlaybackInputId ?: return null
        val stationId = programAiring.stationId
        if (stationId != null && stationId.isNotEmpty()) {
            return null
        }

        val provider = ContentServiceComponent.get().providerRegistry().getProvider(playbackInputId) ?: return null
        // The provider must have the provider-badging CxFeature enabled.
        if (!provider.isFeatureEnabled(CxFeature.NON_GRACENOTE_PROVIDER_BADGING)) return null

        // A non-empty direct logo URL wins over building one from logoId.
        val logoUrl = provider.logoUrl
        if (logoUrl != null && logoUrl.isNotEmpty()) {
            return logoUrl
        }

        // No direct logo URL: build one from the logo id through the image service
        val logoId = provider.logoId
        if (logoId != null && logoId.isNotEmpty()) {
            val instruction = MsaImageModifier.buildMSAInstructionForLogoWithTransparency(logoId)
            // The fixed base URL is combined with the transparency logo instruction by
            // MsaImageModifier.
            return MsaImageModifier.buildUrlWithImageCode("https://m.media-amazon.com/images/I/31vc31+zc5L.png", instruction)
        }

        return null
    }
}
