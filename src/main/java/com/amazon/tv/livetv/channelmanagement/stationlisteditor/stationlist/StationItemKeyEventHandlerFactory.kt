/*
 * Builds a key handler bound to one station id and coroutine scope.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import kotlinx.coroutines.CoroutineScope

interface StationItemKeyEventHandlerFactory {
    fun create(stationId: String, coroutineScope: CoroutineScope): StationItemKeyEventHandler
}
