/*
 * Holds one station-list upload (operation, creation time in milliseconds, marketplace and profile
 * ids, and per-provider lists). Lombok makes it immutable and generates its builder, and Jackson
 * builds instances from JSON through that builder.
 */
package com.amazon.digpe.stationlist.contentmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.io.Serializable;
import java.util.List;

import lombok.Builder;
import lombok.Value;

@Builder
@Value
@JsonDeserialize(builder = StationListUploadRequest.StationListUploadRequestBuilder.class)
public class StationListUploadRequest implements Serializable {
    @JsonProperty("stationListUploadRequestVersion")
    private static final int STATION_LIST_UPLOAD_REQUEST_VERSION = 1;

    @JsonProperty("operation")
    DataOperation operation;

    @JsonProperty("creationTimestampMs")
    long creationTimestampMs;

    @JsonProperty("marketplaceId")
    String marketplaceId;

    @JsonProperty("profileId")
    String profileId;

    @JsonProperty("providerStationLists")
    List<ProviderStationList> providerStationLists;

    /**
     * Lombok fills in this builder, and the empty body only carries Jackson settings: JSON keys
     * match builder methods named exactly as the fields, and unknown keys are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class StationListUploadRequestBuilder {

    }
}
