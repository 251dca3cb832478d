/*
 * Supplies fixed message text naming the showHideSelectedStations() call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal object ActionMenuViewModelShowHideSelectedStations1 : Function0<String> {
    override fun invoke(): String = "showHideSelectedStations()"
}
