/*
 * Holds one station preference (a station key, a data source id and a list of tags) in final
 * fields that map to JSON properties of the same names. Jackson builds it through the annotated
 * three-argument constructor. Code builds it with newBuilder(), Builder's setters and build(),
 * which copies the builder's three fields. equals and hashCode use all three fields, so equal
 * instances also match in hash-based collections.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

public class StationPreferenceV1 {

    /**
     * These names tie each field's JSON property to the matching constructor parameter, so
     * changing one renames the property on both the read and write side.
     */
    private static final String PROP_STATION_KEY = "stationKey";
    private static final String PROP_DATA_SOURCE_ID = "dataSourceId";
    private static final String PROP_TAG = "tag";

    @JsonProperty(PROP_STATION_KEY)
    private final String mStationKey;

    @JsonProperty(PROP_DATA_SOURCE_ID)
    private final String mDataSourceId;

    @JsonProperty(PROP_TAG)
    private final List<String> mTag;

    @JsonCreator
    public StationPreferenceV1(@JsonProperty(PROP_STATION_KEY) String stationKey,
                               @JsonProperty(PROP_DATA_SOURCE_ID) String dataSourceId,
                               @JsonProperty(PROP_TAG) List<String> tag) {
        // The tag list reference is stored as passed in, so later changes the caller makes to that
        // list show through this object.
        this.mStationKey = stationKey;
        this.mDataSourceId = dataSourceId;
        this.mTag = tag;
    }

    private StationPreferenceV1(Builder builder) {
        mStationKey = builder.mStationKey;
        mDataSourceId = builder.mDataSourceId;
        mTag = builder.mTag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain StationPreferenceV1, even with the same values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StationPreferenceV1 that = (StationPreferenceV1) o;
        // Objects.equals treats two nulls as equal. Tag lists compare element by element in order,
        // so tags [a, b] and [b, a] make two preferences unequal.
        return Objects.equals(mStationKey, that.mStationKey)
            && Objects.equals(mDataSourceId, that.mDataSourceId)
            && Objects.equals(mTag, that.mTag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStationKey, mDataSourceId, mTag);
    }

    public static final class Builder {
        private String mStationKey;
        private String mDataSourceId;
        private List<String> mTag;

        private Builder() {
        }

        public Builder stationKey(String val) {
            mStationKey = val;
            return this;
        }

        public Builder dataSourceId(String val) {
            mDataSourceId = val;
            return this;
        }

        public Builder tag(List<String> val) {
            mTag = val;
            return this;
        }

        public StationPreferenceV1 build() {
            return new StationPreferenceV1(this);
        }
    }
}
