/*
 * Chooses the regional language data source for the geographic region the repository reports, and
 * only INDIA has one.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

import com.amazon.tv.livetv.settings.liveplayer.language.LanguageRegion.INDIA
import com.amazon.tv.livetv.utils.logWarning

class RegionalLanguagesDataSourceFactory(
        private val languageRegionRepository: LanguageRegionRepository
) {

    fun getLanguageConfig(): RegionalLanguagesDataSource? = when (
            languageRegionRepository.getGeographicRegion()) {
        INDIA -> IndiaLanguagesDataSource()
        else -> {
            logWarning {
                "No configuration for LanguageRegion " +
                        "[${languageRegionRepository.getGeographicRegion()}]"
            }
            null
        }
    }
}
