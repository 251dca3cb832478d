package com.amazon.tv.jarvisuilibrary.widget.contextmenu

import android.content.Context
import com.amazon.tv.livetv.R

/**
 * One level of a context menu: its title and options, built when the level is shown.
 */
abstract class ContextMenuSnapshot(@JvmField protected val mContext: Context) {
    open val title: String
        get() = mContext.getString(R.string.context_menu_header_options)

    abstract val options: ArrayList<ContextMenuOption>
}
