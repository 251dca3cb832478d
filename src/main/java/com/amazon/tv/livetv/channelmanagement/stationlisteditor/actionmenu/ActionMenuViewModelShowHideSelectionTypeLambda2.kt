/*
 * Builds message text that embeds the stored selection type's string form each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal class ActionMenuViewModelShowHideSelectionTypeLambda2(
    private val selectionType: ShowHideSelectionType
) : Function0<String> {
    override fun invoke(): String  = "showHideSelectionType - $selectionType"
}
