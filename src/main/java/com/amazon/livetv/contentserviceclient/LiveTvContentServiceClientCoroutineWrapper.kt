/*
 * Turns the callback-based makeRequest into a suspend call that resumes with the response model.
 */
package com.amazon.livetv.contentserviceclient

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentserviceclient.callback.BaseCallback
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.ensureActive

suspend fun LiveTvContentServiceClient.awaitRequest(action: String): BaseModel =
    suspendCoroutine<BaseModel> { continuation ->
        this.makeRequest(action, object : BaseCallback<BaseModel>() {
            override fun onResponse(model: BaseModel) {
                // A second onResponse on the same callback would resume the continuation twice,
                // which throws IllegalStateException.
                continuation.resume(model)
            }
        })
    }.also { coroutineContext.ensureActive() }
