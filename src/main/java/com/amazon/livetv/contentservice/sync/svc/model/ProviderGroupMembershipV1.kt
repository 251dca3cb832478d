package com.amazon.livetv.contentservice.sync.svc.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This class represents the provider group membership (and ultimately channel inclusion data)
 * for a given package.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal class ProviderGroupMembershipV1(
    @JsonProperty(PROP_GROUPID) val groupId: String,
    @JsonProperty(PROP_CHANNEL_INCLUSION) val channelInclusion: String
) {
    /**
     * These are the JSON keys of a membership entry. Renaming a value stops that field from
     * binding when the response is read.
     */
    companion object {
        const val PROP_GROUPID = "groupId"
        const val PROP_CHANNEL_INCLUSION = "channelInclusion"
    }
}
