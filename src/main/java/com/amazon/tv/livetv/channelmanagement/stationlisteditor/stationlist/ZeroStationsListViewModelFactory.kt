/*
 * Builds a zero-stations view model in a coroutine scope the caller supplies.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import kotlinx.coroutines.CoroutineScope

interface ZeroStationsListViewModelFactory {
    fun create(viewModelCoroutineScope: CoroutineScope): ZeroStationsListViewModel
}
