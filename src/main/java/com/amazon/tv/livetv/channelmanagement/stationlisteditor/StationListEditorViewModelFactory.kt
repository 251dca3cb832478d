/*
 * Defines how a StationListEditorViewModel is built from a caller-supplied coroutine scope and the
 * StationListAdapter it will work with.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListAdapter
import kotlinx.coroutines.CoroutineScope

interface StationListEditorViewModelFactory {
    fun create(scope: CoroutineScope, adapter: StationListAdapter): StationListEditorViewModel
}
