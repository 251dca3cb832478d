/*
 * Pairs a LanguageCode with an ISO 639 code and produces a display name for it. A Locale is built
 * once at construction, and getLocalizedName prefers a string resource for a few languages before
 * falling back to that Locale's display language.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

import android.content.Context
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.toCamelCase
import java.util.Locale

/**
 * An abstraction to link user-facing language names with ISO 639 codes.
 *
 * <p>[isoCode] value is based on the ISO 639 standard.
 */
class LiveTvLanguage(
    private val languageCode: LanguageCode,
    private val isoCode: String
) {
    /**
     * Equals the enum constant's name, so it does not change with the locale.
     */
    val id
        get() = languageCode.name

    /**
     * Built during construction, so a failure here makes the constructor throw.
     */
    private val languageLocale = createLocale(isoCode)

    private fun createLocale(isoCode: String): Locale =
        try {
            Locale(isoCode)
        } catch (e: Error) {
            // An Error from the Locale constructor is logged and rethrown as a RuntimeException,
            // which escapes the constructor.
            logError { "Language $isoCode unable to be mapped to ISO 639 value." }
            throw RuntimeException("Unable to build Locale.")
        }

    fun getLocalizedName(context: Context) = getLocalizedName(context, null)

    /**
     * A resource in localizationOverrideMap wins and ignores the locale argument. Otherwise the
     * name comes from languageLocale shown in displayLocale, trimmed and passed to toCamelCase.
     */
    fun getLocalizedName(context: Context, locale: Locale?): String =
        (locale ?: Locale.getDefault()).let { displayLocale ->
            localizationOverrideMap[languageCode]?.let(context::getString)
                ?: languageLocale.getDisplayLanguage(displayLocale).trim().toCamelCase(' ', " ")
        }

    /**
     * Keeps only the text before the first hyphen, so "en-US" gives "en". Codes such as "pan" have
     * no hyphen and come back whole.
     */
    fun getISO639Code(): String = isoCode.split("-")[0]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveTvLanguage) return false

        if (languageCode != other.languageCode) return false
        if (isoCode != other.isoCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = languageCode.hashCode()
        result = 31 * result + isoCode.hashCode()
        return result
    }

    override fun toString(): String = "LiveTvLanguage(languageCode=$languageCode, isoCode=$isoCode)"

    companion object {
        /**
         * Languages whose names come from app string resources instead of from Locale.
         */
        private val localizationOverrideMap = mapOf(
            LanguageCode.GARO to R.string.language_garo,
            LanguageCode.GARWAHLI to R.string.language_garwahli,
            LanguageCode.KOKBOROK to R.string.language_kokborok,
            LanguageCode.KUMAONI to R.string.language_kumaoni,
            LanguageCode.PUNJABI to R.string.language_punjabi,
            LanguageCode.ODIA to R.string.language_odia,
        )
    }
}
