/*
 * Builds the ordered language list for a region from the codes a RegionalLanguagesDataSource
 * supplies. It looks each code up in a fixed table of LanguageCode to ISO 639 codes. The companion
 * creates one shared LiveTvLanguage per table entry and also exposes the reverse ISO-to-code map.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

import android.content.Context

class LiveTvLanguageDataSource {
    fun getLanguagesForRegion(
        context: Context,
        regionalLanguagesDataSource: RegionalLanguagesDataSource
    ): List<LiveTvLanguage> {
        // Codes missing from the table are dropped. Source order and any duplicates are kept.
        val fixedLanguages = regionalLanguagesDataSource.getFixedLanguages().mapNotNull {
            liveTvLanguageMap[it]
        }

        val sortedLanguages = regionalLanguagesDataSource.getSortedLanguages().mapNotNull {
            liveTvLanguageMap[it]
        }.sortedBy {
            it.getLocalizedName(context)
        }

        // fixed languages come first, followed by the ones sorted by localized name
        return fixedLanguages + sortedLanguages
    }

    companion object {

        /**
         * Every ISO value is distinct, so the reverse map below loses no entries.
         */
        private val languageCodeToIso639Map = mapOf(
            LanguageCode.ASSAMESE to "asm",
            LanguageCode.BENGALI to "ben",
            LanguageCode.ENGLISH to "eng",
            LanguageCode.GARO to "grt",
            LanguageCode.GARWAHLI to "gbm",
            LanguageCode.GUJARATI to "guj",
            LanguageCode.HINDI to "hin",
            LanguageCode.KASHMIRI to "kas",
            LanguageCode.KHASI to "kha",
            LanguageCode.KOKBOROK to "trp",
            LanguageCode.KONKANI to "kok",
            LanguageCode.KUMAONI to "kfy",
            LanguageCode.MALAYALAM to "mal",
            LanguageCode.MANIPURI to "mni",
            LanguageCode.MARATHI to "mar",
            LanguageCode.MIZO to "lus",
            LanguageCode.ODIA to "ori",
            LanguageCode.PUNJABI to "pan",
            LanguageCode.RAJASTHANI to "raj",
            LanguageCode.TAMIL to "tam",
            LanguageCode.TELUGU to "tel",
            LanguageCode.URDU to "urd",
        )

        val iso639ToLanguageCodeMap =
            languageCodeToIso639Map.entries.associate { (conceptualId, isoCode) ->
                isoCode to conceptualId
            }

        /**
         * Each entry's Locale is built here when the companion initializes, so a failure surfaces
         * on first use of the class.
         */
        private val liveTvLanguageMap = languageCodeToIso639Map.entries.associate { (languageCode, isoCode) ->
            languageCode to LiveTvLanguage(
                languageCode = languageCode,
                isoCode = isoCode
            )
        }
    }
}
