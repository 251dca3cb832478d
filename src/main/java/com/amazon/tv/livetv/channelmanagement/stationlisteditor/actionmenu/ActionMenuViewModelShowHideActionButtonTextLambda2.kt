/*
 * Supplies the fixed logInfo text used for ALL_SELECTION_HIDDEN selections.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal object ActionMenuViewModelShowHideActionButtonTextLambda2 : Function0<String> {
    override fun invoke(): String = "displaying show hint"
}
