/*
 * Creates a FilterListViewModel whose collectors run in a coroutine scope and dispatcher the
 * caller supplies.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface FilterListViewModelFactory {
    fun create(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): FilterListViewModel
}
