/*
 * Supplies the fixed text passed to logInfo for a NONE_SELECTED selection type.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal object ActionMenuViewModelShowHideActionButtonTextLambda1 : Function0<String> {
    override fun invoke(): String = "displaying show/hide hint"
}
