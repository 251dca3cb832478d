/*
 * A discovery payload that serializes its capability list under "capabilities" and a
 * string-to-string map under "cookies".
 */
package com.amazon.livetv.contentservice.capability

import com.fasterxml.jackson.annotation.JsonProperty

data class EndpointDiscoveryPayload(
    @get:JsonProperty("capabilities")
    val discoveryCapabilities: List<AlexaDiscoveryCapability>,

    @get:JsonProperty("cookies")
    val cookies: Map<String, String>,
)
