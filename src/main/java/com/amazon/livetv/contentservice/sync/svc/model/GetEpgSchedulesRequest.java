/*
 * Immutable request body carrying a list of EPG schedule buckets and request metadata. Jackson
 * creates it through the annotated constructor, and code creates it through the nested builder,
 * whose build() forwards both values. equals, hashCode and toString read the same two fields
 * through the getters, in the same order.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class GetEpgSchedulesRequest {

    /**
     * The JSON name scheduleBuckets is shared by the field and the constructor parameter, so both
     * directions use it.
     */
    private static final String PROP_SCHEDULES = "scheduleBuckets";
    private static final String PROP_METADATA = "metadata";

    @JsonProperty(PROP_SCHEDULES)
    private final List<EpgScheduleBucketV1> mScheduleBuckets;

    @JsonProperty(PROP_METADATA)
    private final ServiceRequestMetadata mRequestMetadata;

    /**
     * Stores both references as passed, with no null check or copy, so a bucket list changed later
     * by its owner changes what this request reports and hashes to.
     */
    @JsonCreator
    public GetEpgSchedulesRequest(@JsonProperty(PROP_SCHEDULES) List<EpgScheduleBucketV1> scheduleBuckets,
                                  @JsonProperty(PROP_METADATA) ServiceRequestMetadata requestMetadata) {
        this.mScheduleBuckets = scheduleBuckets;
        this.mRequestMetadata = requestMetadata;
    }

    public static GetEpgSchedulesRequestBuilder builder() {
        return new GetEpgSchedulesRequestBuilder();
    }

    public List<EpgScheduleBucketV1> getScheduleBuckets() {
        return mScheduleBuckets;
    }

    public ServiceRequestMetadata getRequestMetadata() {
        return mRequestMetadata;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetEpgSchedulesRequest)) {
            return false;
        }
        GetEpgSchedulesRequest other = (GetEpgSchedulesRequest) o;
        List<EpgScheduleBucketV1> scheduleBuckets = getScheduleBuckets();
        List<EpgScheduleBucketV1> otherScheduleBuckets = other.getScheduleBuckets();
        // Bucket lists match only when both are null or List.equals holds, which compares element
        // by element, in order, through EpgScheduleBucketV1.equals.
        if (scheduleBuckets == null ? otherScheduleBuckets != null : !scheduleBuckets.equals(otherScheduleBuckets)) {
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
        List<EpgScheduleBucketV1> scheduleBuckets = getScheduleBuckets();
        // With both fields null the hash is (43+59)*59+43 = 6061. A non-null list contributes its
        // List.hashCode, which depends on element order.
        int result = (scheduleBuckets == null ? 43 : scheduleBuckets.hashCode()) + 59;
        ServiceRequestMetadata requestMetadata = getRequestMetadata();
        return result * 59 + (requestMetadata == null ? 43 : requestMetadata.hashCode());
    }

    @Override
    public String toString() {
        return "GetEpgSchedulesRequest(mScheduleBuckets=" + getScheduleBuckets() + ", mRequestMetadata="
                + getRequestMetadata() + ")";
    }

    /**
     * Setters overwrite and return this. build() may be called more than once, each call making a
     * new request with unset fields left null.
     */
    public static class GetEpgSchedulesRequestBuilder {
        private ServiceRequestMetadata requestMetadata;
        private List<EpgScheduleBucketV1> scheduleBuckets;

        GetEpgSchedulesRequestBuilder() {
        }

        public GetEpgSchedulesRequestBuilder scheduleBuckets(List<EpgScheduleBucketV1> scheduleBuckets) {
            this.scheduleBuckets = scheduleBuckets;
            return this;
        }

        public GetEpgSchedulesRequestBuilder requestMetadata(ServiceRequestMetadata requestMetadata) {
            this.requestMetadata = requestMetadata;
            return this;
        }

        public GetEpgSchedulesRequest build() {
            return new GetEpgSchedulesRequest(scheduleBuckets, requestMetadata);
        }

        @Override
        public String toString() {
            return "GetEpgSchedulesRequest.GetEpgSchedulesRequestBuilder(scheduleBuckets=" + scheduleBuckets
                    + ", requestMetadata=" + requestMetadata + ")";
        }
    }

}
