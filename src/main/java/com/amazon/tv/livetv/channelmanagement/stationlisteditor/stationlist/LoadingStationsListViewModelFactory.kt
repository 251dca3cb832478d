/*
 * Dagger assisted factory that builds a LoadingStationsListViewModel around a coroutine scope the
 * caller supplies.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineScope

@AssistedFactory
internal interface LoadingStationsListViewModelFactory {
    fun create(scope: CoroutineScope): LoadingStationsListViewModel
}
