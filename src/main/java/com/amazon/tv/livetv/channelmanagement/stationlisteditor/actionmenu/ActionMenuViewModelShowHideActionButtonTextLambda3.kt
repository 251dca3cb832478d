/*
 * Supplies the fixed logInfo text used for NOT_ALL_SELECTION_HIDDEN selections.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal object ActionMenuViewModelShowHideActionButtonTextLambda3 : Function0<String> {
    override fun invoke(): String = "displaying hide hint"
}
