/*
 * A channel controller discovery entry whose three strings are serialized under the JSON keys
 * type, interface and version.
 */
package com.amazon.livetv.contentservice.capability

import com.fasterxml.jackson.annotation.JsonProperty

data class ChannelControllerCapability(
    @get:JsonProperty("type")
    val capabilityType: String,

    @get:JsonProperty("interface")
    val capabilityInterface: String,

    @get:JsonProperty("version")
    val capabilityVersion: String,
) : AlexaDiscoveryCapability()
