/*
 * Builds a SeparatorViewModel bound to the scope the caller passes in.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist

import kotlinx.coroutines.CoroutineScope

interface SeparatorViewModelFactory {
    fun create(scope: CoroutineScope): SeparatorViewModel
}
