/*
 * Immutable station list for one data source. Jackson builds it through the Lombok builder, which
 * accepts items and dataSourceId and ignores unknown JSON keys.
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

/**
 * The model for the provider station list
 */

@Value
@Builder
@JsonDeserialize(builder = ProviderStationList.ProviderStationListBuilder.class)
public final class ProviderStationList implements Serializable {

    /**
     * Because it is static, this constant of 1 is not one of the builder's fields and is not set
     * from JSON input.
     */
    @JsonProperty("providerStationListVersion")
    private static final int PROVIDER_STATION_LIST_VERSION = 1;

    @JsonProperty("items")
    List<Station> items;

    @JsonProperty("dataSourceId")
    String dataSourceId;

    @SuppressWarnings("all")
    @JsonPOJOBuilder(withPrefix = "")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class ProviderStationListBuilder {
    }

}
