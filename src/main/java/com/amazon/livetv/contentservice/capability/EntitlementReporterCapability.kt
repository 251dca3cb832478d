/*
 * An Alexa discovery capability entry whose type, interface, version and configuration are written
 * by Jackson under "type", "interface", "version" and "configurations".
 */
package com.amazon.livetv.contentservice.capability

import com.fasterxml.jackson.annotation.JsonProperty

data class EntitlementReporterCapability(
    @get:JsonProperty("type") val capabilityType: String,
    @get:JsonProperty("interface") val capabilityInterface: String,
    @get:JsonProperty("version") val capabilityVersion: String,
    @get:JsonProperty("configurations") val configuration: Configuration,
) : AlexaDiscoveryCapability()
