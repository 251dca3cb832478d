/*
 * Immutable request body asking for the EPG schedule of a single program. It holds a program ID
 * and type, an optional start and end filter time, an optional flag for excluding adult results,
 * and request metadata. Every field is an object type, so any of them can be absent and arrives as
 * null. Jackson fills it through the annotated constructor; code fills it through the nested
 * builder, whose build() passes the six values in constructor order. equals, hashCode and toString
 * walk the fields in the same order through the getters.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class GetEpgScheduleForProgramRequest {

    /**
     * Each constant names one JSON property and is shared by the field annotation and the
     * constructor parameter, so renaming one changes both directions.
     */
    private static final String PROP_PROGRAM_ID = "programId";
    private static final String PROP_PROGRAM_TYPE = "programType";
    private static final String PROP_FILTER_START_TIME = "filterStartTime";
    private static final String PROP_FILTER_END_TIME = "filterEndTime";
    private static final String PROP_EXCLUDE_ADULT_RESULTS = "excludeAdultResults";
    private static final String PROP_METADATA = "metadata";


    @JsonProperty(PROP_PROGRAM_ID)
    private final String mProgramId;
    @JsonProperty(PROP_PROGRAM_TYPE)
    private final String mProgramType;
    /**
     * Filter times are boxed Long, so an omitted filter stays null rather than becoming 0; no unit
     * is fixed by this class.
     */
    @JsonProperty(PROP_FILTER_START_TIME)
    private final Long mFilterStartTime;
    @JsonProperty(PROP_FILTER_END_TIME)
    private final Long mFilterEndTime;
    /**
     * Boxed Boolean gives three states: null, true and false. equals treats null and false as
     * different values.
     */
    @JsonProperty(PROP_EXCLUDE_ADULT_RESULTS)
    private final Boolean mExcludeAdultResults;
    /**
     * Named mRequestMetaData with a capital D, and its getter and builder setter follow that
     * spelling, unlike the metadata members of the other request types in this package.
     */
    @JsonProperty(PROP_METADATA)
    private final ServiceRequestMetadata mRequestMetaData;

    /**
     * Parameter order is programId, programType, filterStartTime, filterEndTime,
     * excludeAdultResults, metaData. The two Long parameters sit next to each other, so swapping
     * start and end at a direct call still compiles.
     */
    @JsonCreator
    public GetEpgScheduleForProgramRequest(@JsonProperty(PROP_PROGRAM_ID) String programId,
                                           @JsonProperty(PROP_PROGRAM_TYPE) String programType,
                                           @JsonProperty(PROP_FILTER_START_TIME) Long filterStartTime,
                                           @JsonProperty(PROP_FILTER_END_TIME) Long filterEndTime,
                                           @JsonProperty(PROP_EXCLUDE_ADULT_RESULTS) Boolean excludeAdultResults,
                                           @JsonProperty(PROP_METADATA) ServiceRequestMetadata metaData) {
        this.mProgramId = programId;
        this.mProgramType = programType;
        this.mFilterStartTime = filterStartTime;
        this.mFilterEndTime = filterEndTime;
        this.mExcludeAdultResults = excludeAdultResults;
        this.mRequestMetaData = metaData;

    }

    public static GetEpgScheduleForProgramRequestBuilder builder() {
        return new GetEpgScheduleForProgramRequestBuilder();
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getProgramType() {
        return mProgramType;
    }

    public Long getFilterStartTime() {
        return mFilterStartTime;
    }

    public Long getFilterEndTime() {
        return mFilterEndTime;
    }

    public Boolean getExcludeAdultResults() {
        return mExcludeAdultResults;
    }

    public ServiceRequestMetadata getRequestMetaData() {
        return mRequestMetaData;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetEpgScheduleForProgramRequest)) {
            return false;
        }
        GetEpgScheduleForProgramRequest other = (GetEpgScheduleForProgramRequest) o;
        String programId = getProgramId();
        String otherProgramId = other.getProgramId();
        // Each of the six fields is compared null-safely in turn, and the first mismatch returns
        // false. String, Long and Boolean use value equality, so two separate Long objects holding
        // the same time are equal.
        if (programId == null ? otherProgramId != null : !programId.equals(otherProgramId)) {
            return false;
        }
        String programType = getProgramType();
        String otherProgramType = other.getProgramType();
        if (programType == null ? otherProgramType != null : !programType.equals(otherProgramType)) {
            return false;
        }
        Long filterStartTime = getFilterStartTime();
        Long otherFilterStartTime = other.getFilterStartTime();
        if (filterStartTime == null ? otherFilterStartTime != null : !filterStartTime.equals(otherFilterStartTime)) {
            return false;
        }
        Long filterEndTime = getFilterEndTime();
        Long otherFilterEndTime = other.getFilterEndTime();
        if (filterEndTime == null ? otherFilterEndTime != null : !filterEndTime.equals(otherFilterEndTime)) {
            return false;
        }
        Boolean excludeAdultResults = getExcludeAdultResults();
        Boolean otherExcludeAdultResults = other.getExcludeAdultResults();
        if (excludeAdultResults == null ? otherExcludeAdultResults != null
                : !excludeAdultResults.equals(otherExcludeAdultResults)) {
            return false;
        }
        ServiceRequestMetadata requestMetaData = getRequestMetaData();
        ServiceRequestMetadata otherRequestMetaData = other.getRequestMetaData();
        if (requestMetaData == null ? otherRequestMetaData != null : !requestMetaData.equals(otherRequestMetaData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String programId = getProgramId();
        // Folds six fields with multiplier 59, where a null field contributes 43. With every field
        // null the steps run 102, 6061, 357642, 21100921, 1244954382, and the final multiply wraps
        // around in int arithmetic.
        int result = (programId == null ? 43 : programId.hashCode()) + 59;
        String programType = getProgramType();
        result = result * 59 + (programType == null ? 43 : programType.hashCode());
        Long filterStartTime = getFilterStartTime();
        // Long.hashCode folds the 64-bit value into 32 bits by XORing its high and low halves, so
        // distinct times can share a hash.
        result = result * 59 + (filterStartTime == null ? 43 : filterStartTime.hashCode());
        Long filterEndTime = getFilterEndTime();
        result = result * 59 + (filterEndTime == null ? 43 : filterEndTime.hashCode());
        Boolean excludeAdultResults = getExcludeAdultResults();
        // Boolean.hashCode gives 1231 for true and 1237 for false, while null adds 43.
        result = result * 59 + (excludeAdultResults == null ? 43 : excludeAdultResults.hashCode());
        ServiceRequestMetadata requestMetaData = getRequestMetaData();
        return result * 59 + (requestMetaData == null ? 43 : requestMetaData.hashCode());
    }

    @Override
    public String toString() {
        return "GetEpgScheduleForProgramRequest(mProgramId=" + getProgramId() + ", mProgramType=" + getProgramType()
                + ", mFilterStartTime=" + getFilterStartTime() + ", mFilterEndTime=" + getFilterEndTime()
                + ", mExcludeAdultResults=" + getExcludeAdultResults() + ", mRequestMetaData=" + getRequestMetaData()
                + ")";
    }

    /**
     * Builder fields start null, and each setter overwrites one and returns this. Calls can come
     * in any order, repeated calls keep the last value, and fields never set stay null in the
     * request.
     */
    public static class GetEpgScheduleForProgramRequestBuilder {
        private Boolean excludeAdultResults;
        private Long filterEndTime;
        private Long filterStartTime;
        private String programId;
        private String programType;
        private ServiceRequestMetadata requestMetaData;

        GetEpgScheduleForProgramRequestBuilder() {
        }

        public GetEpgScheduleForProgramRequestBuilder programId(String programId) {
            this.programId = programId;
            return this;
        }

        public GetEpgScheduleForProgramRequestBuilder programType(String programType) {
            this.programType = programType;
            return this;
        }

        public GetEpgScheduleForProgramRequestBuilder filterStartTime(Long filterStartTime) {
            this.filterStartTime = filterStartTime;
            return this;
        }

        public GetEpgScheduleForProgramRequestBuilder filterEndTime(Long filterEndTime) {
            this.filterEndTime = filterEndTime;
            return this;
        }

        public GetEpgScheduleForProgramRequestBuilder excludeAdultResults(Boolean excludeAdultResults) {
            this.excludeAdultResults = excludeAdultResults;
            return this;
        }

        public GetEpgScheduleForProgramRequestBuilder requestMetaData(ServiceRequestMetadata requestMetaData) {
            this.requestMetaData = requestMetaData;
            return this;
        }

        /**
         * Passes the stored values in the constructor's parameter order; a new request is made on
         * each call.
         */
        public GetEpgScheduleForProgramRequest build() {
            return new GetEpgScheduleForProgramRequest(programId, programType, filterStartTime, filterEndTime,
                    excludeAdultResults, requestMetaData);
        }

        @Override
        public String toString() {
            return "GetEpgScheduleForProgramRequest.GetEpgScheduleForProgramRequestBuilder(programId=" + programId
                    + ", programType=" + programType + ", filterStartTime=" + filterStartTime + ", filterEndTime="
                    + filterEndTime + ", excludeAdultResults=" + excludeAdultResults + ", requestMetaData="
                    + requestMetaData + ")";
        }
    }

}
