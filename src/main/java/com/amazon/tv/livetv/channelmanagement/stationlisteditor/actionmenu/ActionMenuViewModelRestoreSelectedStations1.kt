/*
 * Supplies fixed message text naming the restoreSelectedStations() call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal object ActionMenuViewModelRestoreSelectedStations1 : Function0<String> {
    override fun invoke(): String = "restoreSelectedStations()"
}
