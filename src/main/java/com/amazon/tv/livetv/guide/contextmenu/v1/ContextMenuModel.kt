/*
 * Pairs a menu label string resource with its GuideContextMenuOption value.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1

data class ContextMenuModel(val stringId: Int, val menuOptionId: Int)
