/*
 * An entitlement's type and its identifiers, serialized by Jackson under "type" and "identifiers".
 */
package com.amazon.livetv.contentservice.capability

import com.fasterxml.jackson.annotation.JsonProperty

data class Entitlement(
    @get:JsonProperty("identifiers") val entitlementIdentifiers: List<EntitlementIdentifier>,
    @get:JsonProperty("type") val entitlementType: String
)
