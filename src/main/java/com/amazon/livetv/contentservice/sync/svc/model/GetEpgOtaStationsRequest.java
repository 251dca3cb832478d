/*
 * Immutable request body asking for EPG over-the-air station data. It carries a list of OTA
 * station identifiers, a list of station ID strings the caller already holds, and request
 * metadata. Jackson creates it through the annotated constructor. Code creates it through the
 * nested builder, whose build() passes its three stored values to that same constructor. equals,
 * hashCode and toString all read the fields through the getters, so the three methods agree with
 * each other.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class GetEpgOtaStationsRequest {

    /**
     * Each name constant is used by both the field annotation and the matching constructor
     * parameter, so editing one constant renames the JSON property for both reading and writing.
     */
    private static final String PROP_OTASTATIONS = "otaStationIds";
    private static final String PROP_KNOWNSTATIONS = "knownStationIds";
    private static final String PROP_METADATA = "metadata";

    @JsonProperty(PROP_OTASTATIONS)
    private final List<EpgOtaStationIdentifierV1> mOtaStations;

    @JsonProperty(PROP_KNOWNSTATIONS)
    private final List<String> mKnownStationIds;

    @JsonProperty(PROP_METADATA)
    private final ServiceRequestMetadata mRequestMetadata;

    /**
     * Fields are assigned as passed, with no null check and no copy, so a list the caller later
     * changes is seen by the getters, equals and hashCode.
     */
    @JsonCreator
    public GetEpgOtaStationsRequest(@JsonProperty(PROP_OTASTATIONS) List<EpgOtaStationIdentifierV1> otaStations,
                                    @JsonProperty(PROP_KNOWNSTATIONS) List<String> knowStationIds,
                                    @JsonProperty(PROP_METADATA) ServiceRequestMetadata requestMetadata) {
        this.mOtaStations = otaStations;
        this.mKnownStationIds = knowStationIds;
        this.mRequestMetadata = requestMetadata;
    }

    public static GetEpgOtaStationsRequestBuilder builder() {
        return new GetEpgOtaStationsRequestBuilder();
    }

    public List<EpgOtaStationIdentifierV1> getOtaStations() {
        return mOtaStations;
    }

    public List<String> getKnownStationIds() {
        return mKnownStationIds;
    }

    public ServiceRequestMetadata getRequestMetadata() {
        return mRequestMetadata;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetEpgOtaStationsRequest)) {
            return false;
        }
        GetEpgOtaStationsRequest other = (GetEpgOtaStationsRequest) o;
        List<EpgOtaStationIdentifierV1> otaStations = getOtaStations();
        List<EpgOtaStationIdentifierV1> otherOtaStations = other.getOtaStations();
        // Each field is compared null-safely: two nulls match and a null never matches a non-null.
        // Otherwise List.equals decides, which needs the same elements in the same order.
        if (otaStations == null ? otherOtaStations != null : !otaStations.equals(otherOtaStations)) {
            return false;
        }
        List<String> knownStationIds = getKnownStationIds();
        List<String> otherKnownStationIds = other.getKnownStationIds();
        if (knownStationIds == null ? otherKnownStationIds != null : !knownStationIds.equals(otherKnownStationIds)) {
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
        List<EpgOtaStationIdentifierV1> otaStations = getOtaStations();
        // The fields are folded in the same order equals checks them, with multiplier 59 and a
        // null field contributing 43; with all three null the result is 43+59=102, then
        // 102*59+43=6061, then 6061*59+43=357642.
        int result = (otaStations == null ? 43 : otaStations.hashCode()) + 59;
        List<String> knownStationIds = getKnownStationIds();
        result = result * 59 + (knownStationIds == null ? 43 : knownStationIds.hashCode());
        ServiceRequestMetadata requestMetadata = getRequestMetadata();
        return result * 59 + (requestMetadata == null ? 43 : requestMetadata.hashCode());
    }

    @Override
    public String toString() {
        return "GetEpgOtaStationsRequest(mOtaStations=" + getOtaStations() + ", mKnownStationIds="
                + getKnownStationIds() + ", mRequestMetadata=" + getRequestMetadata() + ")";
    }

    /**
     * Mutable builder with a package-private constructor, so other packages obtain it only through
     * builder(). Setters return this for chaining, and any field left unset reaches the request as
     * null. build() can be called repeatedly, each call yielding a new request from the current
     * values.
     */
    public static class GetEpgOtaStationsRequestBuilder {
        private List<String> knownStationIds;
        private List<EpgOtaStationIdentifierV1> otaStations;
        private ServiceRequestMetadata requestMetadata;

        GetEpgOtaStationsRequestBuilder() {
        }

        public GetEpgOtaStationsRequestBuilder otaStations(List<EpgOtaStationIdentifierV1> otaStations) {
            this.otaStations = otaStations;
            return this;
        }

        public GetEpgOtaStationsRequestBuilder knownStationIds(List<String> knownStationIds) {
            this.knownStationIds = knownStationIds;
            return this;
        }

        public GetEpgOtaStationsRequestBuilder requestMetadata(ServiceRequestMetadata requestMetadata) {
            this.requestMetadata = requestMetadata;
            return this;
        }

        public GetEpgOtaStationsRequest build() {
            return new GetEpgOtaStationsRequest(otaStations, knownStationIds, requestMetadata);
        }

        @Override
        public String toString() {
            return "GetEpgOtaStationsRequest.GetEpgOtaStationsRequestBuilder(otaStations=" + otaStations
                    + ", knownStationIds=" + knownStationIds + ", requestMetadata=" + requestMetadata + ")";
        }
    }

}
