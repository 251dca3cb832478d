/*
 * Builds the sort-options context menu for the all-channels list; the title is a fixed string
 * resource, while the options are rebuilt by the given strategy on every request.
 */
package com.amazon.tv.livetv.settings.channelmanagement.contextmenu

import android.content.Context
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot
import com.amazon.tv.livetv.R

internal class AllChannelContextMenuSnapshot(
    private val context: Context,
    private val strategy: AllChannelMenuStrategy
) : ContextMenuSnapshot(context) {
    override fun getTitle(): String {
        return context.getString(R.string.context_menu_sort_options_title)
    }

    override fun getOptions(): ArrayList<ContextMenuOption> {
        return strategy.getOptions(context)
    }
}
