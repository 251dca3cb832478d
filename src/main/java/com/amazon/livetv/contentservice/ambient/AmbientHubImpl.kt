/*
 * Sends one URI as a synchronous hub request and returns its first result. The result is null when
 * the request failed, returned nothing, or its first result is an error.
 */
package com.amazon.livetv.contentservice.ambient

import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.resolver.Hub

class AmbientHubImpl(
    private val hub: Hub,
) : AmbientHub {
    override fun <T : BaseModel?> requestBlocking(uri: String): T? {
        val response = hub.syncRequest(listOf(uri))
        val model: BaseModel? =
            if (response.hasSucceeded() && response.results.size > 0 && !response.results[0].isError) {
                response.results[0]
            } else {
                null
            }
        return model as T
    }
}
