/*
 * Builds the advanced-options context menu for the all-channels list, offering channel-list import
 * and export.
 */
package com.amazon.tv.livetv.settings.channelmanagement.contextmenu

import android.content.Context
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot
import com.amazon.tv.livetv.R

internal class AllChannelsAdvancedOptionsSnapshot(
    private val context: Context
): ContextMenuSnapshot(context) {
    override fun getTitle(): String {
        return context.getString(R.string.context_menu_advanced_options)
    }

    /**
     * Each option's id is the value of the matching AllChannelMenuStrategy.Option entry, so its
     * ids share one value space with the sort menu's options. A fresh list with exactly two
     * entries is built on each call.
     */
    override fun getOptions(): ArrayList<ContextMenuOption> {
        return arrayListOf(
            ContextMenuOption(
                context.getString(R.string.context_menu_import_channel_list),
                AllChannelMenuStrategy.Option.IMPORT_CHANNEL_LIST.value),
            ContextMenuOption(
                context.getString(R.string.context_menu_export_channel_list),
                AllChannelMenuStrategy.Option.EXPORT_CHANNEL_LIST.value)
        )
    }
}
