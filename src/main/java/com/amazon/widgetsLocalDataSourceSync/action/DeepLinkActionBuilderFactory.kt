/*
 * Returns a new DeepLinkActionBuilder for every ActionType and ignores the type, so every action
 * becomes a deep-link play-video action.
 */
package com.amazon.widgetsLocalDataSourceSync.action

import com.garmenex.video.content.action.ActionBuilder
import com.garmenex.video.content.action.ActionBuilderFactory
import com.garmenex.video.content.model.ActionType

class DeepLinkActionBuilderFactory: ActionBuilderFactory {
    override fun getActionBuilder(type: ActionType): ActionBuilder {
        return DeepLinkActionBuilder()
    }
}
