/*
 * Forwards the client's failed-upsert count to the GcsMetrics capability error response counter,
 * widened to Long.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.utils.GcsMetrics

/**
 * Reports metrics for the [AlexaCapabilityClientImpl].
 */
class AlexaCapabilityClientMetricsImpl : AlexaCapabilityClientMetrics {

    override suspend fun reportCapabilityErrorResponseCount(count: Int) {
        GcsMetrics.getAlexaCapabilityErrorResponseCount().report(count.toLong())
    }
}
