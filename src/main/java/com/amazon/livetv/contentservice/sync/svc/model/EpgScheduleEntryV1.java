/*
 * Holds one schedule entry as an immutable value that Jackson reads from and writes to JSON under
 * the property names kept in the PROP_ constants. Jackson builds instances through the annotated
 * constructor, and Java code can build them through the builder Lombok generates from that same
 * constructor. Both routes end in the same plain field assignments, with no validation. Getters
 * hand back the stored references, and equals, hashCode and toString walk all eleven fields in the
 * same order, so adding a field means changing the constant, field, constructor, getter and all
 * three methods together.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRatingAttribute;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;

public final class EpgScheduleEntryV1 {
    /**
     * Each name is used twice: on the field for serialization and on the matching constructor
     * parameter for deserialization. Renaming one here changes both directions of the JSON
     * contract at once.
     */
    private static final String PROP_PROGRAMID = "programId";
    private static final String PROP_STATIONID = "stationId";
    private static final String PROP_STATION_NAME = "stationName";
    private static final String PROP_STATION_PROVIDER = "stationProvider";
    private static final String PROP_CLIENTID = "clientId";
    private static final String PROP_START_TIME = "startTime";
    private static final String PROP_DURATION_SECS = "durationSecs";
    private static final String PROP_ATTRIBUTES = "attributes";
    private static final String PROP_TV_RATING = "tvRating";
    private static final String PROP_TV_RATING_ATTRIBUTES = "tvRatingAttributes";
    private static final String PROP_LIVE_AIRING_DETAILS = "liveAiringDetails";

    @JsonProperty(PROP_PROGRAMID)
    private final String mProgramId;
    @JsonProperty(PROP_STATIONID)
    private final String mStationId;
    @JsonProperty(PROP_STATION_NAME)
    private final String mStationName;
    @JsonProperty(PROP_STATION_PROVIDER)
    private final String mStationProvider;
    @JsonProperty(PROP_CLIENTID)
    private final String mClientId;
    /**
     * The start time is kept as an opaque string, and nothing here parses or checks its format.
     */
    @JsonProperty(PROP_START_TIME)
    private final String mStartTime;
    /**
     * This is a primitive int, so it can never be null, and equals and hashCode treat it without
     * null checks.
     */
    @JsonProperty(PROP_DURATION_SECS)
    private final int mDurationSecs;
    /**
     * Lists are stored as passed, not copied. A caller that keeps and mutates the list changes
     * this object, including its hash code, afterwards.
     */
    @JsonProperty(PROP_ATTRIBUTES)
    private final List<EpgScheduleAttribute> mAttributes;
    @JsonProperty(PROP_TV_RATING)
    private final EpgTvRating mTvRating;
    @JsonProperty(PROP_TV_RATING_ATTRIBUTES)
    private final List<EpgTvRatingAttribute> mTvRatingAttributes;
    @JsonProperty(PROP_LIVE_AIRING_DETAILS)
    private final LiveAiringDetailsV1 mLiveAiringDetails;

    @Builder
    @JsonCreator
    public EpgScheduleEntryV1(@JsonProperty(PROP_PROGRAMID) final String programId,
        @JsonProperty(PROP_STATIONID) final String stationId,
        @JsonProperty(PROP_STATION_NAME) final String stationName,
        @JsonProperty(PROP_STATION_PROVIDER) final String stationProvider,
        @JsonProperty(PROP_CLIENTID) final String clientId,
        @JsonProperty(PROP_START_TIME) final String startTime,
        @JsonProperty(PROP_DURATION_SECS) final int durationSecs,
        @JsonProperty(PROP_ATTRIBUTES) final List<EpgScheduleAttribute> attributes,
        @JsonProperty(PROP_TV_RATING) final EpgTvRating tvRating,
        @JsonProperty(PROP_TV_RATING_ATTRIBUTES) final List<EpgTvRatingAttribute> tvRatingAttributes,
        @JsonProperty(PROP_LIVE_AIRING_DETAILS) final LiveAiringDetailsV1 liveAiringDetails) {
        // There are no null checks or defaults, so every reference field, including the lists and
        // the nested rating and airing objects, may be null and callers must handle that.
        this.mProgramId = programId;
        this.mStationId = stationId;
        this.mStationName = stationName;
        this.mStationProvider = stationProvider;
        this.mClientId = clientId;
        this.mStartTime = startTime;
        this.mDurationSecs = durationSecs;
        this.mAttributes = attributes;
        this.mTvRating = tvRating;
        this.mTvRatingAttributes = tvRatingAttributes;
        this.mLiveAiringDetails = liveAiringDetails;
    }

    public String getProgramId() {
        return this.mProgramId;
    }

    public String getStationId() {
        return this.mStationId;
    }

    public String getStationName() {
        return this.mStationName;
    }

    public String getStationProvider() {
        return this.mStationProvider;
    }

    public String getClientId() {
        return this.mClientId;
    }

    public String getStartTime() {
        return this.mStartTime;
    }

    public int getDurationSecs() {
        return this.mDurationSecs;
    }

    public List<EpgScheduleAttribute> getAttributes() {
        return this.mAttributes;
    }

    public EpgTvRating getTvRating() {
        return this.mTvRating;
    }

    public List<EpgTvRatingAttribute> getTvRatingAttributes() {
        return this.mTvRatingAttributes;
    }

    public LiveAiringDetailsV1 getLiveAiringDetails() {
        return this.mLiveAiringDetails;
    }

    /**
     * Equality is value equality field by field, and each reference field is compared null-safely:
     * two nulls match, but null and a value do not. Lists compare element by element in order, so
     * [A, B] and [B, A] are not equal.
     */
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof EpgScheduleEntryV1))
            return false;
        final EpgScheduleEntryV1 other = (EpgScheduleEntryV1)o;
        final Object this$programId = this.getProgramId();
        final Object other$programId = other.getProgramId();
        if (this$programId == null ? other$programId != null : !this$programId.equals(other$programId))
            return false;
        final Object this$stationId = this.getStationId();
        final Object other$stationId = other.getStationId();
        if (this$stationId == null ? other$stationId != null : !this$stationId.equals(other$stationId))
            return false;
        final Object this$stationName = this.getStationName();
        final Object other$stationName = other.getStationName();
        if (this$stationName == null ? other$stationName != null : !this$stationName.equals(other$stationName))
            return false;
        final Object this$stationProvider = this.getStationProvider();
        final Object other$stationProvider = other.getStationProvider();
        if (this$stationProvider == null ? other$stationProvider != null : !this$stationProvider.equals(other$stationProvider))
            return false;
        final Object this$clientId = this.getClientId();
        final Object other$clientId = other.getClientId();
        if (this$clientId == null ? other$clientId != null : !this$clientId.equals(other$clientId))
            return false;
        final Object this$startTime = this.getStartTime();
        final Object other$startTime = other.getStartTime();
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime))
            return false;
        // The duration is primitive, so a plain inequality check is enough here.
        if (this.getDurationSecs() != other.getDurationSecs())
            return false;
        final Object this$attributes = this.getAttributes();
        final Object other$attributes = other.getAttributes();
        if (this$attributes == null ? other$attributes != null : !this$attributes.equals(other$attributes))
            return false;
        final Object this$tvRating = this.getTvRating();
        final Object other$tvRating = other.getTvRating();
        if (this$tvRating == null ? other$tvRating != null : !this$tvRating.equals(other$tvRating))
            return false;
        final Object this$tvRatingAttributes = this.getTvRatingAttributes();
        final Object other$tvRatingAttributes = other.getTvRatingAttributes();
        if (this$tvRatingAttributes == null ? other$tvRatingAttributes != null : !this$tvRatingAttributes.equals(other$tvRatingAttributes))
            return false;
        final Object this$liveAiringDetails = this.getLiveAiringDetails();
        final Object other$liveAiringDetails = other.getLiveAiringDetails();
        if (this$liveAiringDetails == null ? other$liveAiringDetails != null : !this$liveAiringDetails.equals(other$liveAiringDetails))
            return false;
        return true;
    }


    /**
     * The hash folds each field into a running result with multiplier 59 and substitutes 43 for a
     * null field, so objects that are equal under equals always produce the same hash. For
     * example, with all reference fields null, the first step gives 1*59+43 = 102 and the second
     * gives 102*59+43 = 6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $programId = this.getProgramId();
        result = result * PRIME + ($programId == null ? 43 : $programId.hashCode());
        final Object $stationId = this.getStationId();
        result = result * PRIME + ($stationId == null ? 43 : $stationId.hashCode());
        final Object $stationName = this.getStationName();
        result = result * PRIME + ($stationName == null ? 43 : $stationName.hashCode());
        final Object $stationProvider = this.getStationProvider();
        result = result * PRIME + ($stationProvider == null ? 43 : $stationProvider.hashCode());
        final Object $clientId = this.getClientId();
        result = result * PRIME + ($clientId == null ? 43 : $clientId.hashCode());
        final Object $startTime = this.getStartTime();
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        // The int is added directly as its own hash. Overflow in this arithmetic simply wraps
        // around.
        result = result * PRIME + this.getDurationSecs();
        final Object $attributes = this.getAttributes();
        result = result * PRIME + ($attributes == null ? 43 : $attributes.hashCode());
        final Object $tvRating = this.getTvRating();
        result = result * PRIME + ($tvRating == null ? 43 : $tvRating.hashCode());
        final Object $tvRatingAttributes = this.getTvRatingAttributes();
        result = result * PRIME + ($tvRatingAttributes == null ? 43 : $tvRatingAttributes.hashCode());
        final Object $liveAiringDetails = this.getLiveAiringDetails();
        result = result * PRIME + ($liveAiringDetails == null ? 43 : $liveAiringDetails.hashCode());
        return result;
    }


    /**
     * Nested values print through their own toString, and null fields print as null.
     */
    public String toString() {
        return "EpgScheduleEntryV1(mProgramId=" + this.getProgramId() + ", mStationId=" + this.getStationId() + ", mStationName=" + this.getStationName() + ", mStationProvider=" + this.getStationProvider() + ", mClientId=" + this.getClientId() + ", mStartTime=" + this.getStartTime() + ", mDurationSecs=" + this.getDurationSecs() + ", mAttributes=" + this.getAttributes() + ", mTvRating=" + this.getTvRating() + ", mTvRatingAttributes=" + this.getTvRatingAttributes() + ", mLiveAiringDetails=" + this.getLiveAiringDetails() + ")";
    }
}
