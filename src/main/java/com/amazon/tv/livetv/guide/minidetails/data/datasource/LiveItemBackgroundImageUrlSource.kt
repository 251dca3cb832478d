/*
 * Resolves the mini details background image URL for a lineup, an airing or either station type,
 * and delivers it asynchronously. The lookup runs inside the timed metric executor under the
 * MiniDetailsGetBackgroundImage task, and the result, possibly null, is posted through the UI
 * thread handler to the listener. The program's own images are tried first, then a default image
 * chosen by the simplified CX state, and the station's logo instruction is applied to whichever
 * URL wins.
 */
package com.amazon.tv.livetv.guide.minidetails.data.datasource

import android.os.Handler
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.executors.TaskName
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.MsaImageModifier
import com.amazon.livetv.livedeviceservice.model.Program
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageUrlSource
import com.amazon.tv.livetv.guide.minidetails.data.model.ProgramLineup
import com.amazon.tv.livetv.utils.logWtf
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

internal class LiveItemBackgroundImageUrlSource(
    private val mTimedMetricExecutor: TimedMetricExecutor,
    private val mUiThreadHandler: Handler,
    private val mSimplifiedCxRepository: SimplifiedCxRepository
) : BackgroundImageUrlSource() {
    override fun getBackGroundImage(`object`: Any, urlListener: UrlListener) {
        mTimedMetricExecutor.executeWithMetrics(TaskName.MiniDetailsGetBackgroundImage) {
            val url = getBackgroundImageUrl(`object`)
            mUiThreadHandler.post { urlListener.onAvailable(url) }
        }
    }

    /**
     * No pending work is tracked, so a request already submitted still calls its listener.
     */
    override fun onRequestCancelled(urlListener: UrlListener) {}

    /**
     * Returns null for a lineup with no focused airing, for a device-service station without a
     * playback input id, or for an unrecognised type, which is also logged.
     */
    private fun getBackgroundImageUrl(`object`: Any): String? {
        if (`object` is ProgramLineup) {
            val focused: ProgramAiring = `object`.getFocused() ?: return null
            val audioOnlyProgram = `object`.isAudioOnlyProgram
            return getImageUrlWithFallback(focused, focused.stationPlaybackInputId, audioOnlyProgram)
        }

        if (`object` is ProgramAiring) {
            // A bare airing is never treated as audio-only, so its default image is the video
            // variant.
            return getImageUrlWithFallback(`object`, `object`.stationPlaybackInputId, false)
        }

        if (`object` is Station) {
            return getImageUrlWithFallback(null, `object`.playbackInputId, `object`.isAudioOnly)
        }

        // Fully qualified because the imported Station already names the content-service type.
        if (`object` is com.amazon.livetv.livedeviceservice.model.Station) {
            val playbackInputId = `object`.playbackInputId ?: return null
            return getImageUrlWithFallback(
                if (`object`.programs.size != 0) `object`.programs
                    .get(0) else null, playbackInputId
            )
        }

        logWtf { "Unexpected class object is passed:" + `object` }
        return null
    }

    /**
     * Priority is background image, then poster, then the default. Example: an airing with no
     * background but a poster, on an input that has a logo id, yields the poster URL with the logo
     * instruction applied. Only null is tested, so an empty background string is still returned.
     */
    private fun getImageUrlWithFallback(
        program: ProgramAiring?,
        playbackInputId: String?,
        audioOnlyProgram: Boolean,
    ): String {
        var msaInstruction: String? = null
        if (playbackInputId != null) {
            val logoId = ContentServiceComponent.get().providerManager().getLogoId(playbackInputId)
            if (logoId != null) {
                msaInstruction = MsaImageModifier.buildMSAInstructionForLogo(logoId)
            }
        }

        if (program != null) {
            val backgroundImageUrl = program.backgroundImageUrl
            if (backgroundImageUrl != null) {
                return buildUrlWithImageCode(backgroundImageUrl, msaInstruction)
            }

            val posterImageUrl = program.posterImageUrl
            if (posterImageUrl != null) {
                return buildUrlWithImageCode(posterImageUrl, msaInstruction)
            }
        }

        return getFallbackProgramAiringUrl(audioOnlyProgram, msaInstruction)
    }

    /**
     * Same order for device-service programs, but an empty backgroundUrl falls through to the
     * default, and there is no audio-only case.
     */
    private fun getImageUrlWithFallback(program: Program?, playbackInputId: String?): String {
        var msaInstruction: String? = null
        if (playbackInputId != null) {
            val logoId = ContentServiceComponent.get().providerManager().getLogoId(playbackInputId)
            if (logoId != null) {
                msaInstruction = MsaImageModifier.buildMSAInstructionForLogo(logoId)
            }
        }

        if (program != null && program.backgroundUrl.length > 0) {
            return buildUrlWithImageCode(program.backgroundUrl, msaInstruction)
        }

        return getFallbackProgramAiringUrl(false, msaInstruction)
    }

    /**
     * Without simplified CX the generic default is used for everything; with it, the audio-only
     * flag selects the radio or the video image.
     */
    private fun getFallbackProgramAiringUrl(audioOnlyProgram: Boolean, msaInstruction: String?): String {
        var defaultBackgroundUrl = "https://m.media-amazon.com/images/G/01/ims-msa-images/c/e/c//36789462432.png"
        if (mSimplifiedCxRepository.isEnabledForSimplifiedCx.value) {
            defaultBackgroundUrl = if (audioOnlyProgram) "https://m.media-amazon.com/images/G/01/live/Wideband_RadioSource.png"
            else "https://m.media-amazon.com/images/G/01/live/Wideband_VideoSource.png"
        }
        return buildUrlWithImageCode(defaultBackgroundUrl, msaInstruction)
    }

    /**
     * A null instruction leaves the URL unchanged.
     */
    private fun buildUrlWithImageCode(url: String, msaInstruction: String?): String {
        var url = url
        if (msaInstruction != null) {
            url = MsaImageModifier.buildUrlWithImageCode(url, msaInstruction)
        }
        return url
    }
}
