/*
 * Single-method factory that creates a LivePreviewViewModel bound to the caller's coroutine scope.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview

import kotlinx.coroutines.CoroutineScope

fun interface LivePreviewViewModelFactory {
    fun create(coroutineScope: CoroutineScope): LivePreviewViewModel
}
