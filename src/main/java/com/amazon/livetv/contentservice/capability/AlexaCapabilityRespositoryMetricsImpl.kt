/*
 * Sends the given update count to the GcsMetrics capability update counter, converted to Long.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.livetv.contentservice.utils.GcsMetrics

class AlexaCapabilityRespositoryMetricsImpl : AlexaCapabilityRespositoryMetrics {

    override suspend fun reportCapabilityUpdateCount(count: Int) {
        GcsMetrics.getAlexaCapabilityUpdateCount().report(count.toLong())
    }
}
