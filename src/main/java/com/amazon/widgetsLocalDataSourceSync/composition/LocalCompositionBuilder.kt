/*
 * Builds a Composition from the content item list given at construction, which every call reads.
 * It looks up the composition config for the request context and passes the items to the content
 * organizer under the single key "local", together with that config. The organizer's result
 * becomes the composition's pages. If no config is found, it returns a composition with only the
 * context's namespace and no pages rather than failing.
 */
package com.amazon.widgetsLocalDataSourceSync.composition

import android.util.Log
import com.garmenex.video.content.composition.ConfigProvider
import com.garmenex.video.content.model.Composition
import com.garmenex.video.content.model.CompositionConfig
import com.garmenex.video.content.model.ContentItem
import com.garmenex.video.content.model.RequestContext
import com.garmenex.video.content.organizer.ContentOrganizer

class LocalCompositionBuilder(
    private val configProvider: ConfigProvider,
    private var contentItems: List<ContentItem>,
    private val contentOrganizer: ContentOrganizer
) {
    companion object {
        private val TAG = LocalCompositionBuilder::class.java.simpleName
    }

    /**
     * Title and namespace come from the config, not the context. The context's namespace is used
     * only in the fallback result and in log lines.
     */
    fun getComposition(context: RequestContext): Composition {
        val compositionConfig = configProvider.getCompositionConfig(context)
        Log.i(TAG, "DefaultCompositionBuilder contentItems: $contentItems compositionConfig: $compositionConfig")
        // A missing config is logged and answered with an empty page list, so callers never get
        // null and must cope with zero pages.
        if (compositionConfig == null) {
            Log.e(TAG, "Missing composition config for namespace: ${context.namespace}," +
                    "content-key: ${context.contentKey}")
            return Composition
                .builder()
                .namespace(context.namespace)
                .pages(emptyList())
                .build()
        }
        // The organizer takes candidates grouped by source key, and here there is only one group.
        val candidateItems = mapOf("local" to contentItems)
        val organizedContent = contentOrganizer.curate(
            candidateItems,
            compositionConfig
        )

        Log.i(TAG, "Content items for requestId: ${context.requestId} ,namespace: ${context.namespace}" +
                " ,content-key: ${context.contentKey}  => $organizedContent")

        return Composition.builder()
            .title(compositionConfig.contentName)
            .namespace(compositionConfig.namespace)
            .pages(organizedContent)
            .build()
    }
}
