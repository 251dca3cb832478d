/*
 * Request body holding a creation time in milliseconds, a list of station preferences and request
 * metadata, under the JSON keys creationTimestampMs, stationPreferences and metadata. Jackson uses
 * the annotated constructor. Code uses the Builder from newBuilder(), or newBuilder(request),
 * which copies an existing request's three values so one can be changed before build(). Equality
 * and hashing cover all three fields.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

public class PutLiveStationPreferencesRequest {
    /**
     * The timestamp is read from and written to the JSON key creationTimestampMs even though the
     * Java names say creationTimeMs.
     */
    private static final String PROP_CREATION_TIME_MS = "creationTimestampMs";
    private static final String PROP_STATION_PREFERENCES = "stationPreferences";
    private static final String PROP_METADATA = "metadata";

    @JsonProperty(PROP_CREATION_TIME_MS)
    private final long mCreationTimeMs;

    @JsonProperty(PROP_STATION_PREFERENCES)
    private final List<StationPreferenceV1> mStationPreferences;

    @JsonProperty(PROP_METADATA)
    private final ServiceRequestMetadata mRequestMetadata;

    @JsonCreator
    public PutLiveStationPreferencesRequest(
            @JsonProperty(PROP_CREATION_TIME_MS) final long creationTimeMs,
            @JsonProperty(PROP_STATION_PREFERENCES) final List<StationPreferenceV1> stationPreferences,
            @JsonProperty(PROP_METADATA) final ServiceRequestMetadata requestMetadata) {
        mCreationTimeMs = creationTimeMs;
        // The list is kept by reference; its order and any later changes to it count in equals and
        // hashCode.
        mStationPreferences = stationPreferences;
        mRequestMetadata = requestMetadata;
    }

    private PutLiveStationPreferencesRequest(final Builder builder) {
        // Setters not called before build() leave creationTimeMs at 0 and the list and metadata
        // null, with no validation.
        mCreationTimeMs = builder.mCreationTimeMs;
        mStationPreferences = builder.mStationPreferences;
        mRequestMetadata = builder.mRequestMetadata;
    }

    @SuppressWarnings("UnnecessaryFullyQualifiedName")
    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(final PutLiveStationPreferencesRequest b) {
        // A null b throws NullPointerException on the first getter call.
        return new PutLiveStationPreferencesRequest.Builder()
                .creationTimeMs(b.getCreationTimeMs())
                .stationPreferences(b.getStationPreferences())
                .requestMetadata(b.getRequestMetadata());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The class is not final, so this getClass comparison makes an instance of a subclass
        // unequal to a base instance even when all three fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PutLiveStationPreferencesRequest that = (PutLiveStationPreferencesRequest) o;
        // The long uses ==, while Objects.equals treats two null lists or two null metadata values
        // as equal.
        return mCreationTimeMs == that.mCreationTimeMs && Objects.equals(mStationPreferences, that.mStationPreferences) && Objects.equals(mRequestMetadata, that.mRequestMetadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCreationTimeMs, mStationPreferences, mRequestMetadata);
    }

    public long getCreationTimeMs() {
        return mCreationTimeMs;
    }

    public List<StationPreferenceV1> getStationPreferences() {
        return mStationPreferences;
    }

    public ServiceRequestMetadata getRequestMetadata() {
        return mRequestMetadata;
    }

    @SuppressWarnings({"unused", "UnusedReturnValue", "WeakerAccess"})
    public static final class Builder {
        private long mCreationTimeMs;
        private List<StationPreferenceV1> mStationPreferences;
        private ServiceRequestMetadata mRequestMetadata;

        private Builder() {
        }

        // build() may be called at any point in the chain; each call makes a new request from the
        // builder's current values.
        public PutLiveStationPreferencesRequest build() {
            return new PutLiveStationPreferencesRequest(this);
        }
        public Builder creationTimeMs(final long val) {
            mCreationTimeMs = val;
            return this;
        }

        public Builder stationPreferences(final List<StationPreferenceV1> val) {
            mStationPreferences = val;
            return this;
        }

        public Builder requestMetadata(final ServiceRequestMetadata val) {
            mRequestMetadata = val;
            return this;
        }
    }
}
