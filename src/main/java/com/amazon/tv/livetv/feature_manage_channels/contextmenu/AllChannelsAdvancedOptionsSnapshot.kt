/*
 * Builds the advanced-options context menu with two fixed entries, import and export channel list.
 * Each entry is labelled from a string resource and identified by the matching
 * AllChannelMenuStrategy.Option value.
 */
package com.amazon.tv.livetv.feature_manage_channels.contextmenu

import android.content.Context

import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot
import com.amazon.tv.livetv.R

class AllChannelsAdvancedOptionsSnapshot(
    private val context: Context
) : ContextMenuSnapshot(context) {
    override val title: String
        get() = context.getString(R.string.context_menu_advanced_options)

    /**
     * Each read builds a new list. The option ids are shared with AllChannelMenuStrategy.Option
     * rather than defined here.
     */
    public override val options: ArrayList<ContextMenuOption>
        get() = arrayListOf(
            ContextMenuOption(
                context.getString(R.string.context_menu_import_channel_list),
                AllChannelMenuStrategy.Option.IMPORT_CHANNEL_LIST.value
            ),
            ContextMenuOption(
                context.getString(R.string.context_menu_export_channel_list),
                AllChannelMenuStrategy.Option.EXPORT_CHANNEL_LIST.value
            )
        )
}
