package com.amazon.livetv.contentservice.capability

/**
 * Reports metrics for the [AlexaCapabilityClient]
 */
interface AlexaCapabilityClientMetrics {
    /**
     * The count is the number of upserts lacking a Success response.
     */
    suspend fun reportCapabilityErrorResponseCount(count: Int)
}
