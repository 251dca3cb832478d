/*
 * Base view model that owns a coroutine scope (by default a SupervisorJob on the Main dispatcher)
 * and cancels that scope when disposed.
 */
package com.amazon.tv.livetv.channelmanagement.entities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class LiveViewModel(
    val viewModelScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
) : DisposableHandle {
    override fun dispose() {
        viewModelScope.cancel()
    }
}
