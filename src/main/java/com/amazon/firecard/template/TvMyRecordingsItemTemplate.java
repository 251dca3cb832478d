package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * TvMyRecordingsItemTemplate is specifically for displaying List of Recordings
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvMyRecordingsItemTemplate extends TvItemTemplate {

    private boolean mIsMarkedForDelete;
    private String mProgramDescription;
    private String mProgramId;
    private String mProgramTitle;
    private Map<String, String> mExtendedInfo;
    private String mImageUrl;
    private String mBackgroundUrl;
    private String mTvRating;
    private Integer mNumOfNewRecordings;
    private HdType mHdType;
    private boolean mHasCC;
    private RecordingStatus mRecordingStatus;

    /**
     * Template used for showing tv recording.
     *
     * @param builder The template Builder
     */
    private TvMyRecordingsItemTemplate(TvMyRecordingsItemTemplate.Builder builder) {
        super(builder);
        mIsMarkedForDelete = builder.mIsMarkedForDelete;
        mProgramDescription = builder.mProgramDescription;
        mProgramId = builder.mProgramId;
        mProgramTitle = builder.mProgramTitle;
        mExtendedInfo = builder.mExtendedInfo;
        mImageUrl = builder.mImageUrl;
        mBackgroundUrl = builder.mBackgroundUrl;
        mTvRating = builder.mTvRating;
        mNumOfNewRecordings = builder.mNumOfNewRecordings;
        mHdType = builder.mHdType;
        mHasCC = builder.mHasCC;
        mRecordingStatus = builder.mRecordingStatus;
    }

    /**
     * The builder class for a template
     */
    public static class Builder extends TvItemTemplate.Builder<TvMyRecordingsItemTemplate, TvMyRecordingsItemTemplate.Builder> {

        private boolean mIsMarkedForDelete;
        private String mProgramDescription;
        private String mProgramId;
        private String mProgramTitle;
        private Map<String, String> mExtendedInfo;
        private String mImageUrl;
        private String mBackgroundUrl;
        private String mTvRating;
        private Integer mNumOfNewRecordings;
        private HdType mHdType;
        private boolean mHasCC;
        private RecordingStatus mRecordingStatus;

        /**
         * Create the TvMyRecordingsItemTemplate
         *
         * @return TvMyRecordingsItemTemplate object
         */
        @Override
        protected TvMyRecordingsItemTemplate create() {
            return new TvMyRecordingsItemTemplate(this);
        }

        /**
         * sets String representing description of a program
         *
         * @param programDescription String text description for the program
         * @return The builder
         */
        public TvMyRecordingsItemTemplate.Builder withProgramDescription(String programDescription) {
            mProgramDescription = programDescription;
            return this;
        }

        /**
         * set identification for a program.
         *
         * @param programId String representing id of a program
         * @return The builder
         */
        public TvMyRecordingsItemTemplate.Builder withProgramId(String programId) {
            mProgramId = programId;
            return this;
        }

        /**
         * set Name/Title of a program
         *
         * @param programTitle String representing Title of a Program
         * @return The builder
         */
        public TvMyRecordingsItemTemplate.Builder withProgramTitle(String programTitle) {
            mProgramTitle = programTitle;
            return this;
        }

        /**
         * set String representing URL pointing to a image.
         *
         * @param imageUrl String representing Image Url
         * @return The builder
         */
        public TvMyRecordingsItemTemplate.Builder withImageUrl_2(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        /**
         * set the background image of a program
         *
         * @param backgroundUrl String representing background image
         * @return The builder
         */
        public TvMyRecordingsItemTemplate.Builder withBackgroundUrl(String backgroundUrl) {
            mBackgroundUrl = backgroundUrl;
            return this;
        }

        /**
         * set number of new recordings
         *
         * @param  numOfNewRecordings the number of new recordings
         * @return the builder
         */
        public TvMyRecordingsItemTemplate.Builder withNumOfNewRecordings(Integer numOfNewRecordings) {
            mNumOfNewRecordings = numOfNewRecordings;
            return this;
        }

        /**
         * set the overall status of recordings in a group
         *
         * @param  recordingStatus the recording status
         * @return the builder
         */
        public TvMyRecordingsItemTemplate.Builder withRecordingStatus(RecordingStatus recordingStatus) {
            mRecordingStatus = recordingStatus;
            return this;
        }

        /**
         * Returns a reference to command specific builder.
         *
         * @return The instance of Builder (itself)
         */
        @Override
        protected TvMyRecordingsItemTemplate.Builder getBuilder() {
            return this;
        }
    }

    /**
     * No argument constructor used by Jackson reflection
     */
    TvMyRecordingsItemTemplate() {
    }

    /**
     * Checks for equality of fields.
     * Two objects are equal if all of their fields are equal to each other.
     *
     * @param obj the instance to check for equality.
     * @return whether the obj instance is equal to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvMyRecordingsItemTemplate && super.equals(obj))) {
            return false;
        }

        boolean result = true;
        TvMyRecordingsItemTemplate other = (TvMyRecordingsItemTemplate) obj;
        result &= mIsMarkedForDelete == other.mIsMarkedForDelete;
        result &= (mProgramDescription != null ? mProgramDescription.equals(other.mProgramDescription) : other.mProgramDescription == null);
        result &= (mProgramId != null ? mProgramId.equals(other.mProgramId) : other.mProgramId == null);
        result &= (mProgramTitle != null ? mProgramTitle.equals(other.mProgramTitle) : other.mProgramTitle == null);
        result &= (mExtendedInfo != null ? mExtendedInfo.equals(other.mExtendedInfo) : other.mExtendedInfo == null);
        result &= (mImageUrl != null ? mImageUrl.equals(other.mImageUrl) : other.mImageUrl == null);
        result &= (mBackgroundUrl != null ? mBackgroundUrl.equals(other.mBackgroundUrl) : other.mBackgroundUrl == null);
        result &= (mTvRating != null ? mTvRating.equals(other.mTvRating) : other.mTvRating == null);
        result &= (mNumOfNewRecordings != null ? mNumOfNewRecordings.equals(other.mNumOfNewRecordings) : other.mNumOfNewRecordings == null);
        result &= (mHdType != null ? mHdType.equals(other.mHdType) : other.mHdType == null);
        result &= (mRecordingStatus != null ? mRecordingStatus.equals(other.mRecordingStatus) : other.mRecordingStatus == null);
        result &= (mHasCC == other.mHasCC);
        return result;
    }

    /**
     * Generates a hashcode for this object using all the fields in the object.
     *
     * @return the hashcode for the object
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Boolean.valueOf(mIsMarkedForDelete).hashCode();
        result = 31 * result + (mProgramDescription != null ? mProgramDescription.hashCode() : 0);
        result = 31 * result + (mProgramId != null ? mProgramId.hashCode() : 0);
        result = 31 * result + (mProgramTitle != null ? mProgramTitle.hashCode() : 0);
        result = 31 * result + (mExtendedInfo != null ? mExtendedInfo.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mBackgroundUrl != null ? mBackgroundUrl.hashCode() : 0);
        result = 31 * result + (mTvRating != null ? mTvRating.hashCode() : 0);
        result = 31 * result + (mNumOfNewRecordings != null ? mNumOfNewRecordings : 0);
        result = 31 * result + (mHdType != null ? mHdType.hashCode() : 0);
        result = 31 * result + (mRecordingStatus != null ? mRecordingStatus.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mHasCC).hashCode();
        return result;
    }

    public enum HdType {
        HD,
        UHD,
        HDR
    }

    public enum RecordingStatus {
        ACTIVE_RECORDING,
        NEW_RECORDING_AVAILABLE,
        NO_NEW_RECORDING
    }
}
