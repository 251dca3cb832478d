/*
 * A view model with no members of its own; it only passes the coroutine scope it is created with
 * to LiveViewModel.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope

internal class LoadingStationsListViewModel @AssistedInject constructor(@Assisted scope: CoroutineScope) :
    LiveViewModel(scope)
