/*
 * Request body holding a list of ID strings, an ID type string and request metadata, with each
 * field bound to a JSON property name by its annotation.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetEpgStationsByFiltersRequest {
    private static final String PROPS_IDS = "ids";
    private static final String PROPS_ID_TYPE = "idType";
    private static final String PROPS_METADATA = "metadata";

    @JsonProperty(PROPS_IDS)
    private final List<String> mPropIds;

    @JsonProperty(PROPS_ID_TYPE)
    private final String mIdType;

    @JsonProperty(PROPS_METADATA)
    private final ServiceRequestMetadata mMetadata;

    /**
     * Constructor parameters carry the same property names as the fields; values are stored as
     * given, nulls included.
     */
    public GetEpgStationsByFiltersRequest(@JsonProperty(PROPS_IDS) List<String> mPropIds, @JsonProperty(PROPS_ID_TYPE) String mIdType,
                                          @JsonProperty(PROPS_METADATA) ServiceRequestMetadata mMetadata) {
        this.mPropIds = mPropIds;
        this.mIdType = mIdType;
        this.mMetadata = mMetadata;
    }
}
