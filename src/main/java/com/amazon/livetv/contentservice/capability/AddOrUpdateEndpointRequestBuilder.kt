/*
 * Turns one AlexaCapabilityUpsert into an AddOrUpdateEndpointRequest for the endpoint discovery
 * client. buildRequest assembles two discovery capabilities, a channel controller and an
 * entitlement reporter, and wraps them in an EndpointDiscoveryPayload. It serializes that payload
 * to a JSON string with the injected ObjectMapper and places the string in the request next to the
 * package name and the caller's request id. The builder holds no state besides the mapper.
 */
package com.amazon.livetv.contentservice.capability

import com.amazon.alexa.router.capabilityagent.discovery.model.AddOrUpdateEndpointRequest
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Creates [AddOrUpdateEndpointRequest]s that can be sent to the endpoint discovery client
 */
class AddOrUpdateEndpointRequestBuilder(private val objectMapper: ObjectMapper) {

    /**
     * The requestId is passed through unchanged, and AlexaCapabilityClientImpl later matches
     * responses back to upserts by it.
     */
    fun buildRequest(alexaCapabilityUpsert: AlexaCapabilityUpsert, requestId: String) = buildAddOrUpdateEndpointRequest(
        packageName = alexaCapabilityUpsert.packageName,
        capabilities = buildAlexaDiscoveryCapabilities(alexaCapabilityUpsert),
        requestId = requestId,
    )

    private fun buildAddOrUpdateEndpointRequest(
        packageName: String,
        capabilities: List<AlexaDiscoveryCapability>,
        requestId: String,
    ): AddOrUpdateEndpointRequest {
        val endpointDiscoveryPayload = EndpointDiscoveryPayload(
            discoveryCapabilities = capabilities,
            cookies = emptyMap(),
        )
        // Jackson serialization errors propagate out of buildRequest, so no request is produced
        // for that upsert.
        val payload = objectMapper.writeValueAsString(endpointDiscoveryPayload)
        return buildAddOrUpdateEndpointRequest(
            requestId = requestId,
            source = "Gordon-ChannelController-CAL",
            packageName = packageName,
            payload = payload,
            token = "",
        )
    }

    private fun buildAddOrUpdateEndpointRequest(
        requestId: String,
        source: String,
        packageName: String,
        payload: String,
        token: String,
    ): AddOrUpdateEndpointRequest {
        // Every argument is a String, so this positional order must match the constructor's
        // parameter order; swapping two would still compile but send mislabeled fields.
        return AddOrUpdateEndpointRequest(
            requestId,
            source,
            packageName,
            payload,
            token,
        )
    }

    private fun buildAlexaDiscoveryCapabilities(
        upsert: AlexaCapabilityUpsert,
    ): List<AlexaDiscoveryCapability> {
        return listOf(
            buildAlexaChannelControllerDiscoveryCapability(),
            buildAlexaEntitlementReporterDiscoveryCapability(upsert),
        )
    }

    private fun buildAlexaChannelControllerDiscoveryCapability(): AlexaDiscoveryCapability {
        return ChannelControllerCapability(
            capabilityType = "AlexaInterface",
            capabilityInterface = "Alexa.ChannelController",
            capabilityVersion = "3",
        )
    }

    private fun buildAlexaEntitlementReporterDiscoveryCapability(
        upsert: AlexaCapabilityUpsert,
    ): AlexaDiscoveryCapability {
        // There is one Entitlement per input id, and each holds a single identifier whose sourceId
        // is that id's value, so inputIds {A, B} yield two entitlements. An empty set yields an
        // empty entitlement list, while both capabilities are still sent.
        return EntitlementReporterCapability(
            capabilityType = "AlexaInterface",
            capabilityInterface = "Alexa.EntitlementReporter",
            capabilityVersion = "1.0",
            configuration = Configuration(
                entitlements = upsert.inputIds.map { inputId ->
                    Entitlement(
                        entitlementIdentifiers = listOf(
                            EntitlementIdentifier(
                                identifier = "FTV_LIVE_CHANNELLIST",
                                sourceId = inputId.value,
                            ),
                        ),
                        entitlementType = "SERVICE_OFFERING",
                    )
                },
            ),
        )
    }
}
