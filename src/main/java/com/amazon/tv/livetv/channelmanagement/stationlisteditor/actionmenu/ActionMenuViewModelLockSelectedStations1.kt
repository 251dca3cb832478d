/*
 * Supplies fixed message text naming the lockSelectedStations() call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu


internal object ActionMenuViewModelLockSelectedStations1 : Function0<String> {
    override fun invoke(): String = "lockSelectedStations()"
}
