/*
 * Turns TvTrackInfo audio and subtitle tracks into TifTrackInfo entries with a localized display
 * name. The base name comes from the track language (a special code, a remapped three-letter code
 * or a Locale name). Without a usable language, it comes from a track number or ID. Optional
 * format strings for accessibility, Dolby encoding or subtitle kind then wrap it in turn, and a
 * non-empty track description is appended in brackets. Flags and encodings are read from the
 * track's extra Bundle, where a null bundle or missing key counts as false or empty.
 */
package com.amazon.tv.livetv.utils

import android.content.Context
import android.media.tv.TvTrackInfo
import android.os.Bundle
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.model.TifTrackInfo
import java.util.Locale

class TifTrackUtils {
    // Language codes with a dedicated display string instead of the locale name
    private val specialLanguageCodeMap = mapOf(
        "nar" to R.string.narrative_display_value,
        "qaa" to R.string.original_language_text,
        "qad" to R.string.audio_description,
        "voa" to R.string.original_version_in_german_text,
        "eus" to R.string.euskera_language_text,
        "und" to R.string.undetermined_language_text
    )

    /**
     * The numbered track_info string only appears when the track has no usable language. The
     * accessibility wrapper is applied before the Dolby wrapper and so ends up inside it.
     */
    fun createAudioTrack(trackNum: Int, trackInfo: TvTrackInfo, context: Context): TifTrackInfo {
        return createTifTrackInfo(
            context,
            getAudioTrackDisplayLanguage(trackNum, trackInfo, context),
            trackInfo,
            getAudioTrackAccessibilityTypeStringId(trackInfo),
            getAudioTrackDolbyTypeStringId(trackInfo.extra)
        )
    }

    fun createSubtitleTrack(trackInfo: TvTrackInfo, context: Context): TifTrackInfo {
        return createTifTrackInfo(
            context,
            getTrackDisplayLanguage(trackInfo, context, trackInfo.id),
            trackInfo,
            getSubtitlesTrackTypeStringId(trackInfo.extra)
        )
    }

    private fun createTifTrackInfo(
        context: Context,
        trackDisplayLanguage: String,
        trackInfo: TvTrackInfo,
        vararg trackTypeStringIds: Int?
    ): TifTrackInfo {
        var displayLanguage = trackDisplayLanguage
        // Each string ID is a format resource that takes the current label as its argument, so the
        // wrappers nest in vararg order; null IDs are skipped.
        trackTypeStringIds.filterNotNull().forEach {
            displayLanguage = context.getString(it, displayLanguage)
        }

        // Reading description can throw where the API is absent; the failure is logged and treated
        // as no description.
        val description = runCatching { trackInfo.description }.also {
            if (it.isFailure) {
                logWarning { "Failed to retrieve description from TvTrackInfo - likely API is missing" }
            }
        }.getOrNull()

        // For example, the label "English" with the description "Main" becomes "English [Main]".
        val name = if (description.isNullOrEmpty()) {
            displayLanguage
        } else {
            "$displayLanguage [$description]"
        }
        return TifTrackInfo(name, trackInfo)
    }

    private fun getAudioTrackDisplayLanguage(
        trackNum: Int,
        trackInfo: TvTrackInfo,
        context: Context
    ): String {
        return context.getString(R.string.track_info, trackNum).let {
            getTrackDisplayLanguage(trackInfo, context, it)
        }
    }

    private fun getTrackDisplayLanguage(
        trackInfo: TvTrackInfo,
        context: Context,
        trackId: String?
    ): String {
        val trackLanguage = trackInfo.language
        // "oth" is handled like a missing language. With the DeviceInfoUtils flag set, the label
        // is other_language_text formatted with trackId; otherwise it is trackId itself, or an
        // empty string when trackId is null.
        return if (trackLanguage.isNullOrEmpty() || trackLanguage == "oth") {
            if (shouldAppendOtherLanguage()) {
                logDebug {
                    "Null, empty or `oth` language specified for Track ${trackInfo.id} - $trackLanguage. Showing Other Language as default."
                }
                context.getString(R.string.other_language_text, trackId)
            } else {
                logDebug {
                    "No language specified for Track ${trackInfo.id}. Using just the track number or id."
                }
                trackId ?: ""
            }
        } else if (trackLanguage in specialLanguageCodeMap) {
            logDebug {
                "mapping found in special language code list, returning corresponding display value"
            }
            context.getString(specialLanguageCodeMap.getValue(trackLanguage))

        } else {
            // Codes found in languageCodeMap are swapped before Locale names the language, so
            // "ger" becomes "deu"; unmapped codes pass through unchanged.
            Locale(
                languageCodeMap.getOrElse(trackInfo.language) {
                    trackInfo.language
                }
            ).displayLanguage.also {
                logDebug { "Language detected, returning display language: $it" }
            }
        }
    }

    /*
     * Audio track accessibility types
     * - Audio Description (AD) - TvTrackInfo.extra.audio_description=true
     * - Spoken subtitles (SPOK) - TvTrackInfo.extra.spoken_subtitles=true
     */
    private fun getAudioTrackAccessibilityTypeStringId(tvTrackInfo: TvTrackInfo): Int? = when {
        // Branch order matters because when takes the first match, so the combined case must come
        // before the single ones.
        isAudioDescription(tvTrackInfo) && isSpokenSubtitles(tvTrackInfo.extra) -> R.string.audio_track_with_spoken_subtitles_and_audio_description
        isAudioDescription(tvTrackInfo) -> R.string.audio_track_with_audio_description
        isSpokenSubtitles(tvTrackInfo.extra) -> R.string.audio_track_with_spoken_subtitles
        else -> null
    }

    private fun getAudioTrackDolbyTypeStringId(bundle: Bundle?): Int? {
        // Only the encoding values EAC3, AC4 and AC3 add a Dolby label; any other or missing
        // encoding adds none.
        return when (getStringFromBundle(bundle, "encoding")) {
            "EAC3" -> R.string.audio_track_with_dolby_digital_plus
            "AC4" -> R.string.audio_track_with_dolby_ac4
            "AC3" -> R.string.audio_track_with_dolby_digital
            else -> null
        }
    }

    private fun getSubtitlesTrackTypeStringId(bundle: Bundle?): Int? {
        return when {
            // DVB and teletext both read the one encoding key, so at most one of them holds; the
            // hearing-impaired combinations are checked before the plain cases.
            isHearingImpaired(bundle) && isDVBSubtitles(bundle) -> R.string.subtitle_track_with_hearing_impaired_and_dvb
            isHearingImpaired(bundle) && isTeletextSubtitles(bundle) -> R.string.subtitle_track_with_hearing_impaired_and_teletext
            isHearingImpaired(bundle) -> R.string.subtitle_track_with_hearing_impaired
            isDVBSubtitles(bundle) -> R.string.subtitle_track_with_dvb
            isTeletextSubtitles(bundle) -> R.string.subtitle_track_with_teletext
            else -> null
        }
    }

    private fun isTeletextSubtitles(bundle: Bundle?): Boolean = "EBU-SUBT" == getStringFromBundle(bundle, "encoding")

    fun isDVBSubtitles(bundle: Bundle?): Boolean = bundle != null && "DVB-SUBT" == getStringFromBundle(bundle, "encoding")

    private fun isAudioDescription(tvTrackInfo: TvTrackInfo): Boolean {
        // A track coded "qad" is already labelled as audio description through its language, so
        // the flag is ignored there to avoid a doubled label.
        return getBooleanFromBundle(tvTrackInfo.extra, "audio_description") && tvTrackInfo.language != "qad"
    }

    private fun isSpokenSubtitles(bundle: Bundle?): Boolean = getBooleanFromBundle(bundle, "spoken_subtitles")

    private fun isHearingImpaired(bundle: Bundle?): Boolean = getBooleanFromBundle(bundle, "hearing_impaired")

    /**
     * A null bundle or absent key yields false here; getStringFromBundle likewise yields an empty
     * string.
     */
    private fun getBooleanFromBundle(bundle: Bundle?, key: String): Boolean = bundle?.getBoolean(key, false) ?: false

    private fun getStringFromBundle(bundle: Bundle?, key: String): String = bundle?.getString(key, "") ?: ""

    private fun shouldAppendOtherLanguage(): Boolean = DeviceInfoUtils.isEUFTVEWhitelisted

    companion object {
        private val languageCodeMap = mapOf(
            "ger" to "deu",
            "chi" to "zho",
            "fre" to "fra",
            "baq" to "eus",
            "dut" to "nld",
            "gre" to "ell",
            "wel" to "cym",
            "ice" to "isl",
            "slo" to "slk",
            "cze" to "ces"
        )
    }
}
