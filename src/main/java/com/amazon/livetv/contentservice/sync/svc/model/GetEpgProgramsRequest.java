/*
 * Immutable request body naming programs by string ID together with request metadata. It is
 * created either by Jackson through the annotated constructor or by the nested builder, whose
 * build() forwards both values to that constructor. equals and hashCode compare and combine the
 * same two fields in the same order.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class GetEpgProgramsRequest {

    private static final String PROP_PROGRAMIDS = "programIds";
    private static final String PROP_METADATA = "metadata";

    @JsonProperty(PROP_PROGRAMIDS)
    private final List<String> mProgramIds;
    @JsonProperty(PROP_METADATA)
    private final ServiceRequestMetadata mRequestMetadata;

    /**
     * Both arguments are stored as given, so null is accepted and a passed list is shared with the
     * caller rather than copied.
     */
    @JsonCreator
    public GetEpgProgramsRequest(@JsonProperty(PROP_PROGRAMIDS) List<String> programIds,
                                 @JsonProperty(PROP_METADATA) ServiceRequestMetadata requestMetadata) {
        this.mProgramIds = programIds;
        this.mRequestMetadata = requestMetadata;
    }

    public static GetEpgProgramsRequestBuilder builder() {
        return new GetEpgProgramsRequestBuilder();
    }

    public List<String> getProgramIds() {
        return mProgramIds;
    }

    public ServiceRequestMetadata getRequestMetadata() {
        return mRequestMetadata;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetEpgProgramsRequest)) {
            return false;
        }
        GetEpgProgramsRequest other = (GetEpgProgramsRequest) o;
        List<String> programIds = getProgramIds();
        List<String> otherProgramIds = other.getProgramIds();
        // Null-safe comparison: the lists are equal only when both are null or List.equals holds.
        // That means the same IDs in the same order, so a reordered list makes the requests
        // unequal.
        if (programIds == null ? otherProgramIds != null : !programIds.equals(otherProgramIds)) {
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
        List<String> programIds = getProgramIds();
        // Two-field hash: with both fields null it is (43+59)*59+43 = 6061. The same getters feed
        // equals and hashCode, so requests that are equal get matching hashes.
        int result = (programIds == null ? 43 : programIds.hashCode()) + 59;
        ServiceRequestMetadata requestMetadata = getRequestMetadata();
        return result * 59 + (requestMetadata == null ? 43 : requestMetadata.hashCode());
    }

    @Override
    public String toString() {
        return "GetEpgProgramsRequest(mProgramIds=" + getProgramIds() + ", mRequestMetadata=" + getRequestMetadata()
                + ")";
    }

    /**
     * Setters overwrite the stored value and return this; fields not set stay null in the built
     * request.
     */
    public static class GetEpgProgramsRequestBuilder {
        private List<String> programIds;
        private ServiceRequestMetadata requestMetadata;

        GetEpgProgramsRequestBuilder() {
        }

        public GetEpgProgramsRequestBuilder programIds(List<String> programIds) {
            this.programIds = programIds;
            return this;
        }

        public GetEpgProgramsRequestBuilder requestMetadata(ServiceRequestMetadata requestMetadata) {
            this.requestMetadata = requestMetadata;
            return this;
        }

        /**
         * Builds a new request on each call, so one builder can produce several requests.
         */
        public GetEpgProgramsRequest build() {
            return new GetEpgProgramsRequest(programIds, requestMetadata);
        }

        @Override
        public String toString() {
            return "GetEpgProgramsRequest.GetEpgProgramsRequestBuilder(programIds=" + programIds + ", requestMetadata="
                    + requestMetadata + ")";
        }
    }

}
