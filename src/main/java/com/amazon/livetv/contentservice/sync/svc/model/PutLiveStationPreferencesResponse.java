/*
 * Response body with one nullable Boolean under the JSON key success. Jackson builds it through
 * the annotated constructor, and code uses newBuilder().success(value).build().
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class PutLiveStationPreferencesResponse {
    private static final String PROP_IS_SUCCESS = "success";

    @JsonProperty(PROP_IS_SUCCESS)
    private final Boolean mSuccess;

    @JsonCreator
    public PutLiveStationPreferencesResponse(@JsonProperty(PROP_IS_SUCCESS) final Boolean success) {
        mSuccess = success;
    }

    private PutLiveStationPreferencesResponse(final Builder builder) {
        mSuccess = builder.mSuccess;
    }

    @SuppressWarnings("UnnecessaryFullyQualifiedName")
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PutLiveStationPreferencesResponse that = (PutLiveStationPreferencesResponse) o;
        // Objects.equals makes two responses with null success equal, while a null value never
        // equals TRUE or FALSE.
        return Objects.equals(mSuccess, that.mSuccess);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSuccess);
    }

    /**
     * The value is boxed, so unboxing it as a boolean throws NullPointerException when success was
     * missing from the JSON or never set on the builder.
     */
    public Boolean getSuccess() {
        return mSuccess;
    }

    @SuppressWarnings({"unused", "UnusedReturnValue", "WeakerAccess"})
    public static final class Builder {
        private Boolean mSuccess;

        private Builder() {
        }

        public Builder success(final Boolean val) {
            mSuccess = val;
            return this;
        }

        // If success(...) was never called, the built response holds null rather than false.
        public PutLiveStationPreferencesResponse build() {
            return new PutLiveStationPreferencesResponse(this);
        }
    }
}
