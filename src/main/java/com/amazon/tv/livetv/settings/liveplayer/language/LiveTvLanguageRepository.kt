/*
 * Supplies the language list for the current region. The regional config is read once, when the
 * repository is constructed.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

import android.content.Context

class LiveTvLanguageRepository(
    private val liveTvLanguageDataSource: LiveTvLanguageDataSource,
    regionalLanguagesDataSourceFactory: RegionalLanguagesDataSourceFactory
) {
    private val regionalLanguageConfig = regionalLanguagesDataSourceFactory.getLanguageConfig()

    /**
     * A null config gives an empty list and does not query the data source.
     */
    fun getLiveTvLanguageList(context: Context): List<LiveTvLanguage> =
        regionalLanguageConfig?.let { liveTvLanguageDataSource.getLanguagesForRegion(context, it) } ?: emptyList()
}
