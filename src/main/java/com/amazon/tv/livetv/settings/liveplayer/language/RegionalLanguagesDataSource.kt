/*
 * Declares the two language lists each regional data source supplies.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

interface RegionalLanguagesDataSource {
    fun getSortedLanguages(): List<LanguageCode>
    fun getFixedLanguages(): List<LanguageCode>
}
