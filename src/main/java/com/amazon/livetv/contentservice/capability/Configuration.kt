/*
 * Serializes the entitlement list under the JSON key "entitlements".
 */
package com.amazon.livetv.contentservice.capability

import com.fasterxml.jackson.annotation.JsonProperty

data class Configuration(
    @get:JsonProperty("entitlements")
    val entitlements: List<Entitlement>,
)
