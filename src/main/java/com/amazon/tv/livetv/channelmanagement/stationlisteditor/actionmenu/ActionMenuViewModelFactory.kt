/*
 * Builds an ActionMenuViewModel from a default key event handler and a use case for locking
 * selected stations.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler

interface ActionMenuViewModelFactory {
    fun create(defaultKeyEventHandler: DefaultKeyEventHandler, lockSelectedStationsUseCase: LockSelectedStationsUseCase): ActionMenuViewModel
}
