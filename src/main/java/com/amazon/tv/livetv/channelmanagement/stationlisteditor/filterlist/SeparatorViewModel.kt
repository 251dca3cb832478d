/*
 * View model for separator rows; it only hands its scope to LiveViewModel.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import kotlinx.coroutines.CoroutineScope

class SeparatorViewModel(
    scope: CoroutineScope,
) : LiveViewModel(scope)
