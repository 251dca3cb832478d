/*
 * Resolves an operator display name for an input id through the resolver, delivered by callback or
 * returned from a suspend call.
 */
package com.amazon.tv.livetv

import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OperatorNameDataSource(
    private val resolver: StationGroupDisplayNameResolver
) {
    private val viewModelScope = CoroutineScope(Dispatchers.IO)

    fun requestOperatorName(inputId: String?, onOperatorNameReceived: (String?) -> Unit) {
        // The name is resolved on the IO dispatcher, and the callback is then invoked on the main
        // thread.
        viewModelScope.launch {
            val data = resolver.resolveOperatorName(inputId)
            withContext(Dispatchers.Main){
                onOperatorNameReceived(data)
            }
        }
    }

    /**
     * Runs in the caller's coroutine context, with no dispatcher switch.
     */
    suspend fun getOperatorName(inputId: String?) = resolver.resolveOperatorName(inputId)
}
