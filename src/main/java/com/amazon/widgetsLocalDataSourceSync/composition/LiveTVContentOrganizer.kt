/*
 * Arranges locally supplied content items into pages for a widget composition. curate takes the
 * list under the "local" key and passes it to curateContentItem when it holds ContentItems and a
 * config is given. Otherwise it returns one empty "local" page. The ContentPage builder is typed
 * with Nothing and its result is cast back, so both functions suppress unchecked casts.
 */
package com.amazon.widgetsLocalDataSourceSync.composition

import android.util.Log
import com.garmenex.video.content.model.CompositionConfig
import com.garmenex.video.content.model.ContentItem
import com.garmenex.video.content.model.ContentPage
import com.garmenex.video.content.model.ViewType
import com.garmenex.video.content.organizer.ContentOrganizer

class LiveTVContentOrganizer : ContentOrganizer {
    @Suppress("UNCHECKED_CAST")
    private fun curateContentItem(
        data: List<ContentItem>, compositionConfig: CompositionConfig
    ): List<ContentPage<ContentItem>> {
        // mutableMapOf keeps insertion order, so stations appear in the order of their first item.
        // Example: with ids A, B, A, C, totalCards 2 and totalItems 1, the result is page A with
        // its first item and page B; C is dropped.
        val map = mutableMapOf<String, MutableList<ContentItem>>()
        data.forEach { contentItem ->
            val stationId = contentItem.id
            map.getOrPut(stationId) { mutableListOf() } += contentItem
        }
        Log.i(TAG, "Found ${map.size} stations, keeping ${compositionConfig.totalCards}")
        return map.entries.take(compositionConfig.totalCards).map {
            Log.i(
                TAG,
                "Found ${it.value.size} contents for station ${it.key} keeping ${compositionConfig.totalItems}"
            )
            ContentPage.builder<Nothing>()
                .id(it.key)
                .name("local")
                .viewType(ViewType.PAGE)
                .items(it.value.take(compositionConfig.totalItems) as List<Nothing>)
                .build() as ContentPage<ContentItem>
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> curate(
        compositionData: Map<String, List<T>>?,
        requestContext: CompositionConfig?
    ): List<ContentPage<T>> {
        val rawData = compositionData?.get("local")
        // Only the first element's type is checked. filterIsInstance then drops any later elements
        // that are not ContentItems instead of failing.
        return if (!rawData.isNullOrEmpty() && requestContext != null && rawData.first() is ContentItem) {
            curateContentItem(
                rawData.filterIsInstance<ContentItem>(), requestContext
            ) as List<ContentPage<T>>
        } else {
            // This fallback page has no id, unlike curated pages, whose id is the station id.
            mutableListOf(
                ContentPage.builder<Nothing>()
                    .name("local")
                    .viewType(ViewType.PAGE).items(emptyList()).build() as ContentPage<T>
            )
        }
    }

    companion object {
        private val TAG = LiveTVContentOrganizer::class.java.simpleName
    }
}
