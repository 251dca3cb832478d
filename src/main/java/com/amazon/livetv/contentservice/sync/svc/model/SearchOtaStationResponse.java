/*
 * Response body wrapping OTA station matches under the JSON key matches; Lombok's @Value and
 * @Builder add accessors, equality, toString and a builder.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public final class SearchOtaStationResponse {
    private static final String PROP_MATCHES = "matches";

    @JsonProperty(PROP_MATCHES)
    private final List<OtaStationMatchV1> mOtaStationMatches;

    @JsonCreator
    public SearchOtaStationResponse(
        @JsonProperty(PROP_MATCHES) final List<OtaStationMatchV1> otaStationMatches) {
        // The list is stored by reference with no null check, so a body without matches gives a
        // null list.
        mOtaStationMatches = otaStationMatches;
    }

}
