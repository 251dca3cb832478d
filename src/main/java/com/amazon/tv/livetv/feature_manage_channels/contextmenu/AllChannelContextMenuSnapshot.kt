/*
 * Builds a context menu whose title is the sort-options string resource and whose options come
 * from the given AllChannelMenuStrategy.
 */
package com.amazon.tv.livetv.feature_manage_channels.contextmenu

import android.content.Context

import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot
import com.amazon.tv.livetv.R

class AllChannelContextMenuSnapshot(
    private val context: Context,
    private val strategy: AllChannelMenuStrategy
) : ContextMenuSnapshot(context) {
    override val title: String
        get() = context.getString(R.string.context_menu_sort_options_title)

    /**
     * Because this is a getter, the strategy is asked for the options on every read.
     */
    override val options: ArrayList<ContextMenuOption>
        get() = strategy.getOptions(context)
}
