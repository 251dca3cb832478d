/*
 * Turns platform TvTrackInfo records into the app's AudioTrack, SubtitleTrack and VideoTrack
 * models, and gives each audio and subtitle track a readable name. That name starts from a
 * language label. Accessibility, Dolby or subtitle-format string resources then wrap it in turn,
 * and the track description is added in brackets when there is one. Flags come from TvTrackInfo
 * getters on API level 30 and later, and from keys in the track's extra Bundle on earlier
 * versions. The Bundle's hidden flag and the secure hard-of-hearing setting decide which subtitle
 * tracks are hidden.
 */
package com.amazon.tv.livetv.model

import android.content.Context
import android.media.MediaFormat
import android.media.tv.TvTrackInfo
import android.os.Bundle
import androidx.annotation.StringRes
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logVerbose
import com.amazon.tv.livetv.utils.logWarning
import java.util.Locale

@Suppress("MagicNumber", "TooManyFunctions", "TooGenericExceptionCaught")
class TvTrackInfoAdapter(
    private val context: Context,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val secureSettingsDataSource: SecureSettingsDataSource
) {

    /**
     * Maps ISO 639-2 bibliographic codes to their terminology forms before a Locale is built, e.g.
     * "ger" becomes "deu". Codes not listed reach Locale unchanged.
     */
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

    /**
     * These codes are checked before any Locale mapping. A match shows the given string resource
     * instead of a Locale language name.
     */
    private val specialLanguageCodeMap = mapOf(
        "nar" to R.string.narrative_display_value,
        "qaa" to R.string.original_language_text,
        "qad" to R.string.audio_description,
        "voa" to R.string.original_version_in_german_text,
        "eus" to R.string.euskera_language_text,
        "smi" to R.string.sami_language_text,
        "und" to R.string.undetermined_language_text
    )

    /**
     * All name parts are worked out before the model is built. The sound quality is used for both
     * the Dolby label and the model, and the Dolby resource is applied after the accessibility
     * resource, so it wraps the whole name.
     */
    fun createAudioTrack(trackNum: Int, trackInfo: TvTrackInfo): AudioTrack {
        val audioTrackDisplayLanguage = getAudioTrackDisplayLanguage(trackNum, trackInfo)
        val audioTrackAccessibilityTypeStringId = getAudioTrackAccessibilityTypeStringId(trackInfo)
        val audioDescription = isAudioDescription(trackInfo)
        val encoding = getEncoding(trackInfo)
        val soundQuality = getSoundQuality(trackInfo.extra)
        return AudioTrack(
            getDisplayName(
                trackInfo,
                audioTrackDisplayLanguage,
                audioTrackAccessibilityTypeStringId,
                getAudioTrackDolbyTypeStringId(encoding, soundQuality)),
            trackInfo.id,
            trackInfo.type,
            trackInfo.language,
            isHidden(trackInfo.extra),
            isAudioDescription = audioDescription,
            soundQuality = soundQuality,
            encoding = encoding
        )
    }

    /**
     * Subtitles fall back to the track id when no language applies. A track is hidden when the
     * Bundle says so, or when it is a hard-of-hearing track and the user's hard-of-hearing setting
     * is off.
     */
    fun createSubtitleTrack(trackInfo: TvTrackInfo): SubtitleTrack =
        SubtitleTrack(
            getDisplayName(
                trackInfo,
                getTrackDisplayLanguage(trackInfo, trackInfo.id),
                getSubtitlesTrackTypeStringId(trackInfo)
            ),
            trackInfo.id,
            trackInfo.type,
            trackInfo.language,
            isHidden(trackInfo.extra) ||
                    (isHearingImpaired(trackInfo) && !isHardOfHearingSettingEnabled(secureSettingsDataSource)),
            isDVBSubtitles(trackInfo.extra)
        )

    /**
     * The id also serves as the display name, and the track is never hidden.
     */
    fun createVideoTrack(trackInfo: TvTrackInfo): VideoTrack =
        VideoTrack(
            trackInfo.id,
            trackInfo.id,
            trackInfo.type,
            trackInfo.language,
            false,
            trackInfo.videoWidth,
            trackInfo.videoHeight,
            trackInfo.videoFrameRate
        )


    // Each non-null string resource wraps the name built so far; a non-empty description is appended in brackets.
    private fun getDisplayName(info: TvTrackInfo, acc: String, @StringRes vararg suffixStringResources: Int?): String {
        // The label is the argument of the first resource, and that result is the argument of the
        // next. Null entries are skipped, so with no resources the label stays as it is.
        val accessibilityTypeTrackDisplayName = suffixStringResources.filterNotNull().fold(acc) { acc, suffix ->
            context.getString(suffix, acc)
        }
        return getTrackDescription(info)?.takeIf { it.isNotEmpty() }
            ?.let { "$accessibilityTypeTrackDisplayName [$it]" } ?: accessibilityTypeTrackDisplayName
    }

    /**
     * runCatching turns any Throwable from the getter, including a missing method on older
     * platforms, into null, so the name is built without a bracketed part.
     */
    private fun getTrackDescription(info: TvTrackInfo) =
        runCatching { info.description.toString() }
            .onFailure { logWarning { "Failed to retrieve description from TvTrackInfo - likely API is missing" } }
            .getOrNull()

    private fun getTrackDisplayLanguage(info: TvTrackInfo, defaultName: String?): String =
        when {
            // "oth" is treated like a missing language and falls through to the fallbacks below.
            !info.language.isNullOrEmpty() && info.language != "oth" ->
                when {
                    specialLanguageCodeMap.containsKey(info.language) -> {
                        logVerbose { "mapping found in special language code list, returning corresponding display value for language : ${info.language}" }
                        context.getString(specialLanguageCodeMap[info.language]!!)
                    }
                    else -> {
                        // e.g. "fre" becomes Locale("fra"), and its displayLanguage is the
                        // language name in the device's default locale.
                        Locale(languageCodeMap[info.language] ?: info.language).displayLanguage
                            .also { logVerbose { "Language detected, returning display language: $it for trackLanguage : ${info.language}" } }
                    }
                }
            // Only on devices the repository reports as EU smart TVs is the default name wrapped
            // in the other-language resource. Elsewhere it is used alone: the track-number text
            // for audio, the track id for subtitles, or "" when it is null.
            shouldAppendOtherLanguage() -> context.getString(R.string.other_language_text, defaultName)
                .also { logInfo { "Null, empty or `oth` language specified for Track ${info.id} - ${info.language}. Showing Other Language as default." } }
            else -> defaultName.orEmpty()
                .also { logVerbose { "No language specified for Track ${info.id}. Using just the track number or id." } }
        }

    /**
     * The fallback is the track_info resource formatted with the caller's track number.
     */
    private fun getAudioTrackDisplayLanguage(trackNum: Int, trackInfo: TvTrackInfo): String =
        getTrackDisplayLanguage(
            trackInfo,
            context.getString(R.string.track_info, trackNum)
        )

    @StringRes
    private fun getAudioTrackAccessibilityTypeStringId(trackInfo: TvTrackInfo): Int? {
        val isAudioDescription = isAudioDescription(trackInfo)
        val isSpokenSubtitles = isSpokenSubtitles(trackInfo)

        // The combined case is checked first, so a track with both flags gets the combined
        // resource rather than only the audio-description one.
        return when {
            isAudioDescription && isSpokenSubtitles ->
                R.string.audio_track_with_spoken_subtitles_and_audio_description
            isAudioDescription -> R.string.audio_track_with_audio_description
            isSpokenSubtitles -> R.string.audio_track_with_spoken_subtitles
            else -> null
        }
    }

    private fun getEncoding(info: TvTrackInfo): String {
        // From API level 30, a non-empty platform encoding is returned as is, and an empty or null
        // one falls through to the Bundle lookup.
        if (smartTvDeviceInfoRepository.getBuildVersion() >= 30) {
            logVerbose { "Build version >= 30. Use audio encoding from trackInfo ${info.encoding}" }
            val audioEncoding = info.encoding
            if (!audioEncoding.isNullOrEmpty()) {
                return audioEncoding
            }
        }
        val currEncoding = getStringFromBundle(info.extra, "encoding")
        // Short codes become MediaFormat MIME types so they match the Dolby label check. Any other
        // value passes through, including "" when the key or Bundle is missing.
        return when (currEncoding) {
            "AC3" -> MediaFormat.MIMETYPE_AUDIO_AC3
            "EAC3" -> MediaFormat.MIMETYPE_AUDIO_EAC3
            "AC4" -> MediaFormat.MIMETYPE_AUDIO_AC4
            else -> currEncoding
        }
    }

    @StringRes
    private fun getAudioTrackDolbyTypeStringId(encoding: String?, soundQuality: String?): Int? {
        // A label needs sound quality "DOLBY" and one of three Dolby MIME types; "DOLBY" with an
        // AAC encoding gives null.
        return if (soundQuality == "DOLBY" && encoding != null) {
            when (encoding) {
                MediaFormat.MIMETYPE_AUDIO_AC3 -> R.string.audio_track_with_dolby_digital
                MediaFormat.MIMETYPE_AUDIO_EAC3 -> R.string.audio_track_with_dolby_digital_plus
                MediaFormat.MIMETYPE_AUDIO_AC4 -> R.string.audio_track_with_dolby_ac4
                else -> null
            }
        } else {
            null
        }
    }

    @StringRes
    private fun getSubtitlesTrackTypeStringId(trackInfo: TvTrackInfo): Int? {
        val isHearingImpaired = isHearingImpaired(trackInfo)

        // Hearing-impaired combinations are checked first. DVB and teletext compare the same
        // encoding key, so at most one of them can match.
        return when {
            isHearingImpaired && isDVBSubtitles(trackInfo.extra) -> R.string.subtitle_track_with_hard_of_hearing_and_dvb
            isHearingImpaired && isTeletextSubtitles(trackInfo.extra) -> R.string.subtitle_track_with_hard_of_hearing_and_teletext
            isHearingImpaired -> R.string.subtitle_track_with_hard_of_hearing
            isDVBSubtitles(trackInfo.extra) -> R.string.subtitle_track_with_dvb
            isTeletextSubtitles(trackInfo.extra) -> R.string.subtitle_track_with_teletext
            else -> null
        }
    }

    private fun getSoundQuality(bundle: Bundle?) =
        getStringFromBundle(bundle, "AUDIO_TRACK_QUALITY")

    private fun isAudioDescription(trackInfo: TvTrackInfo): Boolean {
        return if (smartTvDeviceInfoRepository.getBuildVersion() >= 30) {
            logVerbose { "Build version >= 30. Use audio description from trackInfo ${trackInfo.isAudioDescription}" }
            // Language "qad" already gets the audio-description text through the special code map,
            // so it is excluded here and not labelled twice.
            trackInfo.isAudioDescription && trackInfo.language != "qad"
        } else {
            getBooleanFromBundle(trackInfo.extra, "audio_description") && trackInfo.language != "qad"
        }
    }

    private fun isSpokenSubtitles(trackInfo: TvTrackInfo): Boolean {
        return if (smartTvDeviceInfoRepository.getBuildVersion() >= 30) {
            logVerbose { "Build version >= 30. Use spoken subtitle from trackInfo ${trackInfo.isSpokenSubtitle}" }
            trackInfo.isSpokenSubtitle
        } else {
            getBooleanFromBundle(trackInfo.extra, "spoken_subtitles")
        }
    }

    private fun isHearingImpaired(trackInfo: TvTrackInfo): Boolean {
        return if (smartTvDeviceInfoRepository.getBuildVersion() >= 30) {
            logVerbose { "Build version >= 30. Use hearing impaired from trackInfo ${trackInfo.isHardOfHearing}" }
            trackInfo.isHardOfHearing
        } else {
            getBooleanFromBundle(trackInfo.extra, "hearing_impaired")
        }
    }

    private fun isHidden(bundle: Bundle?): Boolean = getBooleanFromBundle(bundle, "hidden")

    private fun isTeletextSubtitles(bundle: Bundle?): Boolean = getStringFromBundle(bundle, "encoding") == "EBU-SUBT"

    private fun isDVBSubtitles(bundle: Bundle?): Boolean = getStringFromBundle(bundle, "encoding") == "DVB-SUBT"

    private fun isHardOfHearingSettingEnabled(settings: SecureSettingsDataSource): Boolean =
        (settings.getIntOrDefault(HARD_OF_HEARING_SETTING, 1)) != 0

    private fun getBooleanFromBundle(bundle: Bundle?, key: String): Boolean = bundle?.getBoolean(key, false) ?: false

    /**
     * A null Bundle or a missing key gives "", which none of the string checks here match.
     */
    private fun getStringFromBundle(bundle: Bundle?, key: String): String = bundle?.getString(key, "") ?: ""

    private fun shouldAppendOtherLanguage(): Boolean = smartTvDeviceInfoRepository.isEUSmartTv()

    companion object {
        private const val HARD_OF_HEARING_SETTING = "com.amazon.tv.settings.accesibility.hard_of_hearing_mode"
    }
}
