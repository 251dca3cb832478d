/*
 * Supplies fixed message text naming the restoreAllDeletedStations() call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal object ActionMenuViewModelRestoreAllDeletedStations1 : Function0<String> {
    override fun invoke(): String = "restoreAllDeletedStations()"
}
