/*
 * Request body carrying an OTA station identifier under the JSON key otaStationIdentifier and
 * request metadata under metadata. Jackson creates it through the annotated constructor, and code
 * can use Lombok's builder. Lombok's @Value adds accessors, equals, hashCode and toString over the
 * two fields.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public final class SearchOtaStationsRequest {
    private static final String PROP_CONFIG = "config";
    private static final String PROP_OTASTATION = "otaStationIdentifier";
    private static final String PROP_METADATA = "metadata";
    private static final String PROP_FILTERS = "filters";
    private static final String PROP_CALLSIGN = "queryCallsign";
    private static final String PROP_STATIONNAME = "queryStationName";

    @JsonProperty(PROP_OTASTATION)
    private final EpgOtaStationIdentifierV1 mOtaIdentifier;

    @JsonProperty(PROP_METADATA)
    private final ServiceRequestMetadata mRequestMetadata;

    @JsonCreator
    public SearchOtaStationsRequest(
        @JsonProperty(PROP_OTASTATION) final EpgOtaStationIdentifierV1 otaIdentifier,
        @JsonProperty(PROP_METADATA) final ServiceRequestMetadata requestMetadata) {
        // Neither value is checked, so a JSON body without either key gives a request with that
        // field null.
        mOtaIdentifier = otaIdentifier;
        mRequestMetadata = requestMetadata;
    }

}
