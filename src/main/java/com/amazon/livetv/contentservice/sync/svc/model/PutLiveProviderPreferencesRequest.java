/*
 * Immutable request body holding a creation time in milliseconds, provider preferences keyed by
 * string, and request metadata, read from and written to the JSON keys creationTimestampMs,
 * providerPreferences and metadata. Jackson creates instances through the annotated public
 * constructor. Other code uses Builder, which can only be obtained from the two newBuilder
 * factories. newBuilder(request) copies all three values so one can be changed before build().
 * Equality and hashing use all three fields.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.Objects;

public final class PutLiveProviderPreferencesRequest {
    /**
     * Each key is kept in a constant so the field annotation and its matching creator parameter
     * share one string; the timestamp key is creationTimestampMs, not the Java name.
     */
    private static final String PROP_CREATION_TIME_MS = "creationTimestampMs";
    private static final String PROP_PROVIDER_PREFERENCES = "providerPreferences";
    private static final String PROP_METADATA = "metadata";

    @JsonProperty(PROP_CREATION_TIME_MS)
    private final long mCreationTimeMs;

    @JsonProperty(PROP_PROVIDER_PREFERENCES)
    private final Map<String, ProviderPreferenceV1> mProviderPreferences;

    @JsonProperty(PROP_METADATA)
    private final ServiceRequestMetadata mRequestMetadata;

    @JsonCreator
    public PutLiveProviderPreferencesRequest(
        @JsonProperty(PROP_CREATION_TIME_MS) final long creationTimeMs,
        @JsonProperty(PROP_PROVIDER_PREFERENCES) final Map<String, ProviderPreferenceV1> providerPreferences,
        @JsonProperty(PROP_METADATA) final ServiceRequestMetadata requestMetadata
    ) {
        mCreationTimeMs = creationTimeMs;
        // The map is stored as given, so later changes the caller makes to it show through
        // getProviderPreferences() and affect equals and hashCode.
        mProviderPreferences = providerPreferences;
        mRequestMetadata = requestMetadata;
    }

    private PutLiveProviderPreferencesRequest(final Builder builder) {
        // build() does no checks, so fields never set on the builder keep Java defaults:
        // creationTimeMs is 0 and the map and metadata are null.
        mCreationTimeMs = builder.mCreationTimeMs;
        mProviderPreferences = builder.mProviderPreferences;
        mRequestMetadata = builder.mRequestMetadata;
    }

    @SuppressWarnings("UnnecessaryFullyQualifiedName")
    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(final PutLiveProviderPreferencesRequest b) {
        // A null b throws NullPointerException at the first getter call.
        return new PutLiveProviderPreferencesRequest.Builder()
            .creationTimeMs(b.getCreationTimeMs())
            .providerPreferences(b.getProviderPreferences())
            .requestMetadata(b.getRequestMetadata());
    }

    public long getCreationTimeMs() {
        return mCreationTimeMs;
    }

    public Map<String, ProviderPreferenceV1> getProviderPreferences() {
        return mProviderPreferences;
    }

    public ServiceRequestMetadata getRequestMetadata() {
        return mRequestMetadata;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PutLiveProviderPreferencesRequest that = (PutLiveProviderPreferencesRequest) o;
        // The long is compared with ==, and Objects.equals counts two null maps or two null
        // metadata objects as equal.
        return mCreationTimeMs == that.mCreationTimeMs && Objects.equals(mProviderPreferences, that.mProviderPreferences) && Objects.equals(mRequestMetadata, that.mRequestMetadata);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the long, and it hashes the same fields that equals compares, so
        // equal requests get equal hash codes.
        return Objects.hash(mCreationTimeMs, mProviderPreferences, mRequestMetadata);
    }

    @SuppressWarnings({"unused", "UnusedReturnValue", "WeakerAccess"})
    public static final class Builder {
        private long mCreationTimeMs;
        private Map<String, ProviderPreferenceV1> mProviderPreferences;
        private ServiceRequestMetadata mRequestMetadata;

        private Builder() {
        }

        public Builder creationTimeMs(final long val) {
            mCreationTimeMs = val;
            return this;
        }

        public Builder providerPreferences(final Map<String, ProviderPreferenceV1> val) {
            mProviderPreferences = val;
            return this;
        }

        public Builder requestMetadata(final ServiceRequestMetadata val) {
            mRequestMetadata = val;
            return this;
        }

        public PutLiveProviderPreferencesRequest build() {
            return new PutLiveProviderPreferencesRequest(this);
        }
    }
}
