/*
 * One entitlement identifier and its source id, serialized by Jackson under "identifier" and
 * "sourceId".
 */
package com.amazon.livetv.contentservice.capability

import com.fasterxml.jackson.annotation.JsonProperty

data class EntitlementIdentifier(
    @get:JsonProperty("identifier") val identifier: String,
    @get:JsonProperty("sourceId") val sourceId: String
)
