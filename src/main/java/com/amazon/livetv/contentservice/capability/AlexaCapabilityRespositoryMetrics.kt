/*
 * Reports the number of capability updates as a suspend metric call.
 */
package com.amazon.livetv.contentservice.capability

interface AlexaCapabilityRespositoryMetrics {
    suspend fun reportCapabilityUpdateCount(count: Int)
}
