/*
 * Supplies fixed message text for the NONE case of showHideSelectionType.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal object ActionMenuViewModelShowHideSelectionTypeLambda1 : Function0<String> {
    override fun invoke(): String  = "showHideSelectionType - NONE"
}
