/*
 * Sends a batch of capability upserts to the endpoint discovery client in one call and reports
 * which of them succeeded. Each upsert gets a random UUID as its request id, and the builder turns
 * it into a request. The callback-based addOrUpdateEndpoints is bridged into a suspend call.
 * Responses are matched back to upserts by that id, and the count of upserts that did not succeed
 * goes to the metrics reporter.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.alexa.router.capabilityagent.common.model.ResultCode
import com.amazon.alexa.router.capabilityagent.discovery.EndpointDiscoveryClient
import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse
import com.amazon.tv.livetv.utils.logInfo
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AlexaCapabilityClientImpl(
    private val endpointDiscoveryClient: EndpointDiscoveryClient,
    private val requestBuilder: AddOrUpdateEndpointRequestBuilder,
    private val alexaCapabilityClientMetrics: AlexaCapabilityClientMetrics,
) : AlexaCapabilityClient {

    override suspend fun updateClient(upserts: Set<AlexaCapabilityUpsert>): AlexaCapabilityClientResult {
        // Empty input returns at once, without calling the discovery client or reporting a metric.
        if (upserts.isEmpty()) {
            return AlexaCapabilityClientResult(
                successfullyUpdated = emptySet(),
            )
        }

        // key each upsert by a fresh uuid so the responses can be matched back to their upserts
        val relatedUpserts = upserts
            .associateBy { UUID.randomUUID().toString() }

        val requests = relatedUpserts
            .map { (uuid, upsert) -> requestBuilder.buildRequest(upsert, uuid) }

        // perform the request
        val response = suspendCoroutine<List<EndpointChangedResponse>> { continuation ->
            endpointDiscoveryClient.addOrUpdateEndpoints(
                requests,
            ) { response -> continuation.resume(response) }
        }

        // which requests succeeded?
        val updatedAlexaCapabilities = response
            .filter { res -> res.result?.resultCode == ResultCode.Success }
            .mapNotNull { res -> relatedUpserts[res.uuid] }
            .toSet()

        // An upsert counts as failed if it has no response, an unknown id, a null result or any
        // non-Success code; three upserts with two Success responses report one failure.
        reportErrorResponseCount(upserts, updatedAlexaCapabilities)

        return AlexaCapabilityClientResult(
            successfullyUpdated = updatedAlexaCapabilities,
        )
    }

    private suspend fun reportErrorResponseCount(upserts: Set<AlexaCapabilityUpsert>, updatedAlexaCapabilities: Set<AlexaCapabilityUpsert>) {
        val failed = upserts - updatedAlexaCapabilities
        logInfo { "${failed.size} requests failed: $failed" }
        alexaCapabilityClientMetrics.reportCapabilityErrorResponseCount(failed.size)
    }
}
