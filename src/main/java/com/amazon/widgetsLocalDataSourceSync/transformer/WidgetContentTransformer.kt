/*
 * Converts each page of a Composition into a ContentPage of WidgetContentItem, keeping page and
 * item order and copying the page's view type, name and id. For each item it picks images by fixed
 * fallback orders, derives a badge label, and builds an action payload with the builder matched to
 * the item's selection action. The badge is written into the source item's extras map before that
 * map is handed to the widget item.
 */
package com.amazon.widgetsLocalDataSourceSync.transformer

import com.garmenex.video.content.action.ActionBuilderFactory
import com.garmenex.video.content.model.Composition
import com.garmenex.video.content.model.ContentItem
import com.garmenex.video.content.model.ContentPage
import com.garmenex.video.content.model.ImageType
import com.garmenex.video.content.model.widget.WidgetContentItem

/**
 * Transforms composition content items into widget content items with presentation-level concerns.
 */
class WidgetContentTransformer(
    private val actionBuilderFactory: ActionBuilderFactory
) {

    /**
     * Picks the portrait background, then square, then landscape; a null map or no matching key
     * gives an empty string, never null.
     */
    private fun getBackgroundImage(imageMap: Map<String, String>?): String {
        return imageMap?.get(ImageType.PORTRAIT_BG.value)
            ?: imageMap?.get(ImageType.SQUARE_BG.value)
            ?: imageMap?.get(ImageType.LANDSCAPE_BG.value)
            ?: ""
    }

    /**
     * Checks square, then portrait, then landscape thumbnails, then falls back to the background
     * choice, so an item with only a landscape background uses it as its thumbnail.
     */
    private fun getThumbnailImage(imageMap: Map<String, String>?): String {
        return imageMap?.get(ImageType.SQUARE_TN.value)
            ?: imageMap?.get(ImageType.PORTRAIT_TN.value)
            ?: imageMap?.get(ImageType.LANDSCAPE_TN.value)
            ?: getBackgroundImage(imageMap)
    }

    private fun buildActionPayload(contentItem: ContentItem): Map<String, Map<String, String>> {
        val actionBuilder = actionBuilderFactory.getActionBuilder(contentItem.selectionAction)
        return actionBuilder.build(contentItem)
    }

    /**
     * Live takes priority, so an item that is live and new gets "Live". The isNew check matches
     * only the Boolean true, not the string "true".
     */
    private fun generateBadgeText(contentItem: ContentItem): String? {
        return when {
            contentItem.isLive -> "Live"
            contentItem.extras["isNew"] == true -> "New"
            else -> null
        }
    }

    /**
     * Every item gets the fixed header "On Now", whether or not it is live.
     */
    fun transform(composition: Composition): List<ContentPage<WidgetContentItem>> {
        return composition.pages.map { page ->
            ContentPage.builder<Nothing>()
                .items(page.items.map { contentItem ->
                    contentItem.extras["badgeText"] = generateBadgeText(contentItem)

                    WidgetContentItem
                        .builder()
                        .headerText("On Now")
                        .primaryText(contentItem.name)
                        .backgroundImage(getBackgroundImage(contentItem.imageMap))
                        .thumbnailImage(getThumbnailImage(contentItem.imageMap))
                        .providerName(contentItem.providerName)
                        .attributionImage(contentItem.attributionImageUrl)
                        .isLive(contentItem.isLive)
                        .startTime(contentItem.startTime)
                        .endTime(contentItem.endTime)
                        .actionPayload(buildActionPayload(contentItem))
                        .extras(contentItem.extras)
                        .build()
                } as List<Nothing>)
                .viewType(page.viewType)
                .name(page.name)
                .id(page.id)
                .build() as ContentPage<WidgetContentItem>
        }
    }
}
