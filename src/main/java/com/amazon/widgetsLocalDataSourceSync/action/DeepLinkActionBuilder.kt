/*
 * Maps a content item to the single action the widget offers. Under the deep-linking protocol key,
 * the play-video action key points to the item's actionContent.
 */
package com.amazon.widgetsLocalDataSourceSync.action

import com.garmenex.video.content.action.ActionBuilder
import com.garmenex.video.content.model.ActionType
import com.garmenex.video.content.model.ContentItem

class DeepLinkActionBuilder : ActionBuilder {
    override fun build(contentItem: ContentItem): HashMap<String, Map<String, String>> {
        return hashMapOf(
            Pair(
                ActionType.Protocol.DEEP_LINKING.value, mapOf(
                    Pair(ActionType.PLAY_VIDEO_ACTION.value, contentItem.actionContent)
                )
            )
        )
    }
}
