/*
 * Turns a guide pill into the label shown on it. Fixed filters and the add-channel pill map
 * straight to string resources. Provider pills look up their input ID in the caller's
 * installed-provider map, and genre pills resolve only news and sports. An unrecognised pill, an
 * unknown provider or an unsupported genre yields an empty string rather than null or an
 * exception.
 */
package com.amazon.tv.livetv.guide.pills.domain

import android.content.Context
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderNameRetriever
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.guide.pills.data.model.GuideOptionsPill
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

/**
 * Class to retrieve the guide Pill Name
 */
class GetGuidePillDisplayNameUseCaseImpl(
    private val context: Context,
    private val providerNameRetriever: ProviderNameRetriever,
) : GetGuidePillDisplayNameUseCase {

    override operator fun invoke(guidePill: GuidePill, installedProviderMap: Map<String, IInstalledProvider>): String {
        return getDisplayNameOfGuidePill(guidePill, installedProviderMap)
    }

    private fun getDisplayNameOfGuidePill(pill: GuidePill, installedProviderMap: Map<String, IInstalledProvider>): String {
        // Branches are tried from top to bottom, and any pill type not listed falls to the
        // empty-string branch.
        return when {
            pill == GuideFilter.ALL -> context.getString(R.string.guide_filter_all)
            pill == GuideFilter.RECENTS -> context.getString(R.string.guide_filter_recents)
            pill == GuideFilter.FAVORITES -> context.getString(R.string.guide_filter_favorites)
            pill == GuideFilter.HD -> context.getString(R.string.guide_filter_hd)
            pill == GuideFilter.TV -> context.getString(R.string.guide_filter_tv)
            pill == GuideFilter.AUDIO -> context.getString(R.string.guide_filter_audio)
            pill == GuideFilter.NEXTGENTV -> context.getString(R.string.guide_filter_nextgentv)
            pill == GuideOptionsPill.ADD_CHANNEL -> context.getString(R.string.guide_pill_add_channels)
            pill is GuideFilter.Provider -> getLocalizedDisplayNameForProviderFilter(pill, installedProviderMap)
            pill is GuideFilter.Genre -> getLocalizedDisplayNameForGenreFilter(pill)
            else -> ""
        }
    }

    /**
     * Only NEWS and SPORTS are accepted. Any other genre is logged as an error and gets an empty
     * label.
     */
    private fun getLocalizedDisplayNameForGenreFilter(genre: GuideFilter.Genre): String {
        return when (genre.genreFilter) {
            EpgGenres.NEWS,
            EpgGenres.SPORTS -> {
                return getGenreDisplayOverrideOrDefault(genre.genreFilter)
            } else -> {
                logError { "Unsupported Genre type ${genre.genreFilter.name}" }
                ""
            }
        }
    }

    private fun getLocalizedDisplayNameForProviderFilter(provider: GuideFilter.Provider, installedProviderMap: Map<String, IInstalledProvider>): String {
        // The label comes from a resource override keyed by the provider's unique ID when one
        // exists. Otherwise the name retriever builds it from the unique ID, provider name and
        // package name.
        return installedProviderMap[provider.inputId]?.let { installedProvider ->
            GuideUtils.shouldOverrideProviderPillName(installedProvider.uniqueId)?.let {
                context.getString(it)
            } ?: providerNameRetriever.retrieveProviderName(
                context,
                installedProvider.uniqueId,
                installedProvider.providerName,
                installedProvider.packageName
            )
        } ?: run {
            // This branch runs when the pill's input ID is missing from the map, so a pill for a
            // provider that is not in the map gets an empty label.
            logInfo { "Provider is not available" }
            ""
        }
    }

    /**
     * Both genre strings are read on every call, and any genre other than NEWS and SPORTS returns
     * the default, which is empty unless given.
     */
    private fun getGenreDisplayOverrideOrDefault(genres: EpgGenres, defaultValue: String = ""): String {
        return mapOf(
            EpgGenres.NEWS to context.getString(R.string.program_genre_name_news),
            EpgGenres.SPORTS to context.getString(R.string.program_genre_name_sports)
        ).getOrDefault(genres, defaultValue)
    }
}
