/*
 * Immutable JSON model pairing a station ID with a date; Jackson reads it through the annotated
 * constructor, Lombok supplies a builder, and the m prefix gives getters named getStationId and
 * getDate.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.Accessors;

/**
 * Used to define an EPG bucket schedule.
 */
@Value
@Accessors(prefix = "m")
public class EpgScheduleBucketV1 {
    private static final String PROP_STATIONID = "stationId";
    private static final String PROP_DATE = "date";

    /** Station Id */
    @JsonProperty(PROP_STATIONID)
    private final String mStationId;
    /** The date for which the bucket is for */
    @JsonProperty(PROP_DATE)
    private final String mDate;

    @Builder
    @JsonCreator
    @SuppressWarnings("unused")
    public EpgScheduleBucketV1(
            @JsonProperty(PROP_STATIONID) final String stationId,
            @JsonProperty(PROP_DATE) final String date) {
        // Both values are stored unchecked, so a missing JSON key leaves null and the date keeps
        // whatever text was sent.
        mStationId = stationId;
        mDate = date;
    }

    public static class EpgScheduleBucketV1Builder {}
}
