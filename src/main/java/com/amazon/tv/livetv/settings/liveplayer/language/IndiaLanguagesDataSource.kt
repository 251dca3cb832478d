/*
 * Supplies India's content languages as two lists: a fixed pair, Hindi then English, and an
 * alphabetical list of the rest. Each call returns a newly built list, and no code appears in both
 * lists.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

/**
 * Provider for Indian languages.
 */
class IndiaLanguagesDataSource : RegionalLanguagesDataSource {
    override fun getFixedLanguages(): List<LanguageCode> {
        // The order is kept as written, Hindi before English, not sorted.
        return listOf(
           LanguageCode.HINDI,
           LanguageCode.ENGLISH
        )
    }

    /**
     * These 20 codes plus the fixed pair cover all 22 LanguageCode constants, each exactly once.
     */
    override fun getSortedLanguages(): List<LanguageCode> {
        // Languages listed in alphabetical order.
        return listOf(
            LanguageCode.ASSAMESE,
            LanguageCode.BENGALI,
            LanguageCode.GARO,
            LanguageCode.GARWAHLI,
            LanguageCode.GUJARATI,
            LanguageCode.KASHMIRI,
            LanguageCode.KHASI,
            LanguageCode.KOKBOROK,
            LanguageCode.KONKANI,
            LanguageCode.KUMAONI,
            LanguageCode.MALAYALAM,
            LanguageCode.MANIPURI,
            LanguageCode.MARATHI,
            LanguageCode.MIZO,
            LanguageCode.ODIA,
            LanguageCode.PUNJABI,
            LanguageCode.RAJASTHANI,
            LanguageCode.TAMIL,
            LanguageCode.TELUGU,
            LanguageCode.URDU
        )
    }
}
