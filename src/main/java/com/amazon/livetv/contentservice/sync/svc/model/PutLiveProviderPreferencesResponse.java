/*
 * Response body with one nullable Boolean under the JSON key success; Lombok's @Value and @Builder
 * add accessors, equality, toString and a builder beside the Jackson creator.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public final class PutLiveProviderPreferencesResponse {
    private static final String PROP_IS_SUCCESS = "success";

    @JsonProperty(PROP_IS_SUCCESS)
    private final Boolean mSuccess;

    @JsonCreator
    public PutLiveProviderPreferencesResponse(
        @JsonProperty(PROP_IS_SUCCESS) final Boolean success) {
        mSuccess = success;
    }
}
