/*
 * Holds one context menu entry as a display string id paired with a menu option id.
 */
package com.amazon.tv.livetv.guide.utils

data class ContextMenuModel(val stringId: Int, val menuOptionId: Int)
