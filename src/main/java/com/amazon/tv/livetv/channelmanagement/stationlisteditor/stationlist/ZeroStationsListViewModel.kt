/*
 * View model for the empty-list placeholder, adding nothing beyond LiveViewModel and its scope.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import kotlinx.coroutines.CoroutineScope

class ZeroStationsListViewModel(scope: CoroutineScope) : LiveViewModel(scope)
