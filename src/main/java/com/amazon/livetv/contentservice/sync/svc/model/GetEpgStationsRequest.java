/*
 * Immutable request body naming stations by string ID together with request metadata. It is built
 * either by Jackson through the annotated constructor or by the nested builder. equals, hashCode
 * and toString read both fields through the getters, so they agree with each other.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class GetEpgStationsRequest {

    private static final String PROP_STATIONS = "stationIds";
    private static final String PROP_METADATA = "metadata";

    @JsonProperty(PROP_STATIONS)
    private final List<String> mStationIds;

    @JsonProperty(PROP_METADATA)
    private final ServiceRequestMetadata mRequestMetadata;

    /**
     * The constructor parameter is named stations but fills mStationIds. Both values are stored as
     * given, so null is allowed and the list is shared with the caller.
     */
    @JsonCreator
    public GetEpgStationsRequest(@JsonProperty(PROP_STATIONS) List<String> stations,
                                 @JsonProperty(PROP_METADATA) ServiceRequestMetadata requestMetadata) {
        this.mStationIds = stations;
        this.mRequestMetadata = requestMetadata;
    }

    public static GetEpgStationsRequestBuilder builder() {
        return new GetEpgStationsRequestBuilder();
    }

    public List<String> getStationIds() {
        return mStationIds;
    }

    public ServiceRequestMetadata getRequestMetadata() {
        return mRequestMetadata;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetEpgStationsRequest)) {
            return false;
        }
        GetEpgStationsRequest other = (GetEpgStationsRequest) o;
        List<String> stationIds = getStationIds();
        List<String> otherStationIds = other.getStationIds();
        // Null-safe: two null lists match; otherwise List.equals requires the same IDs in the same
        // order, so duplicates and ordering both count.
        if (stationIds == null ? otherStationIds != null : !stationIds.equals(otherStationIds)) {
            return false;
        }
        ServiceRequestMetadata requestMetadata = getRequestMetadata();
        ServiceRequestMetadata otherRequestMetadata = other.getRequestMetadata();
        if (requestMetadata == null ? otherRequestMetadata != null : !requestMetadata.equals(otherRequestMetadata)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> stationIds = getStationIds();
        // With both fields null: 43+59 = 102, then 102*59+43 = 6061. Equal requests hash equally
        // because the same fields feed both methods.
        int result = (stationIds == null ? 43 : stationIds.hashCode()) + 59;
        ServiceRequestMetadata requestMetadata = getRequestMetadata();
        return result * 59 + (requestMetadata == null ? 43 : requestMetadata.hashCode());
    }

    @Override
    public String toString() {
        return "GetEpgStationsRequest(mStationIds=" + getStationIds() + ", mRequestMetadata=" + getRequestMetadata()
                + ")";
    }

    /**
     * Package-private constructor, so outside this package the builder comes from builder().
     * Setters overwrite and return this, and unset fields reach the request as null.
     */
    public static class GetEpgStationsRequestBuilder {
        private ServiceRequestMetadata requestMetadata;
        private List<String> stationIds;

        GetEpgStationsRequestBuilder() {
        }

        public GetEpgStationsRequestBuilder stationIds(List<String> stationIds) {
            this.stationIds = stationIds;
            return this;
        }

        public GetEpgStationsRequestBuilder requestMetadata(ServiceRequestMetadata requestMetadata) {
            this.requestMetadata = requestMetadata;
            return this;
        }

        /**
         * Each call creates a new request from the current builder values.
         */
        public GetEpgStationsRequest build() {
            return new GetEpgStationsRequest(stationIds, requestMetadata);
        }

        @Override
        public String toString() {
            return "GetEpgStationsRequest.GetEpgStationsRequestBuilder(stationIds=" + stationIds + ", requestMetadata="
                    + requestMetadata + ")";
        }
    }

}
