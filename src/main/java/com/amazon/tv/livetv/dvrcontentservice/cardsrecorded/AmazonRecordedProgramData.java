/*
 * Holds the fields of one recorded-program row and assembles them through a nested builder, with
 * no setters to change an instance once it is built. getDbProjection names the columns to query,
 * and buildFromDbCursor reads the resulting row by column position, so both lists must keep the
 * same order: adding, removing or moving a column in one needs the matching index change in the
 * other. The integer columns for captions and poor quality become booleans, true for any nonzero
 * value, while soft removal and automatic deletion stay as raw ints.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import android.database.Cursor;

/**
 * Instances expose getters only; every field is set once, by the constructor that build calls.
 */
public class AmazonRecordedProgramData {
    /**
     * Filled from the "_id" column, and passed elsewhere in this package as the key for looking up
     * the matching TIF recording row.
     */
    private String mTifId;
    private String mInputId;
    private String mProgramId;
    /**
     * Read from the internal_provider_channel_id column, not from a column named after stations.
     */
    private String mStationId;
    private long mRecordingStartTime;
    /**
     * BatchFetchRecordedProgramsManager treats a value of zero as a recording still in progress,
     * which it can filter out.
     */
    private long mRecordingEndTime;
    private String mShowId;
    private String mRuleId;
    private long mWatchProgress;
    /**
     * Kept as the raw column int; RecordedProgramManager.isSoftRemoved decides which values count
     * as removed.
     */
    private int mSoftRemoved;
    private int mAutomaticDelete;
    private String mVersion;
    /**
     * Milliseconds, per its source column name; buildFromDbCursor fills it from index 13, not 12.
     */
    private long mStartPaddingTime;
    private long mEndPaddingTime;
    private String mVideoQuality;
    /**
     * True when the closed_captioning column held any nonzero int.
     */
    private boolean mClosedCaptionAvailable;
    private boolean mPoorRecordingQuality;
    private String mPlaybackDeepLinkUri;

    /**
     * Package-private, so callers outside the package build instances through builder(). The
     * argument order here, with start padding before end padding, is the order build must pass.
     */
    AmazonRecordedProgramData(String mTifId, String mInputId, String mProgramId, String mStationId, long mRecordingStartTime, long mRecordingEndTime, String mShowId, String mRuleId, long mWatchProgress, int mSoftRemoved, int mAutomaticDelete, String mVersion, long mStartPaddingTime, long mEndPaddingTime, String mVideoQuality, boolean mClosedCaptionAvailable, boolean mPoorRecordingQuality, String mPlaybackDeepLinkUri) {
        this.mTifId = mTifId;
        this.mInputId = mInputId;
        this.mProgramId = mProgramId;
        this.mStationId = mStationId;
        this.mRecordingStartTime = mRecordingStartTime;
        this.mRecordingEndTime = mRecordingEndTime;
        this.mShowId = mShowId;
        this.mRuleId = mRuleId;
        this.mWatchProgress = mWatchProgress;
        this.mSoftRemoved = mSoftRemoved;
        this.mAutomaticDelete = mAutomaticDelete;
        this.mVersion = mVersion;
        this.mStartPaddingTime = mStartPaddingTime;
        this.mEndPaddingTime = mEndPaddingTime;
        this.mVideoQuality = mVideoQuality;
        this.mClosedCaptionAvailable = mClosedCaptionAvailable;
        this.mPoorRecordingQuality = mPoorRecordingQuality;
        this.mPlaybackDeepLinkUri = mPlaybackDeepLinkUri;
    }

    /**
     * buildFromDbCursor depends on this column order because it reads by index: "_id" is index 0
     * and playback_deep_link_uri is index 17. End padding (12) comes before start padding (13),
     * the reverse of the constructor's order. A new array is returned on each call, so one caller
     * changing it does not affect another.
     */
    public static String[] getDbProjection() {
        return new String[] {
            "_id",
            "input_id",
            "program_id",
            "internal_provider_channel_id",
            "recording_start_time_utc_millis",
            "recording_end_time_utc_millis",
            "show_id",
            "rule_id",
            "watch_progress_millis",
            "soft_removed",
            "automatic_delete",
            "version",
            "end_padding_time_millis",
            "start_padding_time_millis",
            "video_quality",
            "closed_captioning",
            "poor_quality",
            "playback_deep_link_uri"
        };
    }

    /**
     *
     * @param c - cursor positioned at a row, queried with the columns of {@link #getDbProjection()}.
     * @return the recorded program data read from the current row
     */
    public static AmazonRecordedProgramData buildFromDbCursor(Cursor c) {
        // Each value is read by position, so a cursor built from a different projection yields
        // mismatched fields rather than an error. The cursor is neither moved nor closed here; the
        // caller positions it on a row first and owns it afterwards. For example, index 12 holds
        // end_padding_time_millis and goes to endPaddingTime, index 13 goes to startPaddingTime,
        // and a closed_captioning value of 2 gives closedCaptionAvailable true.
        return AmazonRecordedProgramData.builder()
            .tifId(c.getString(0))
            .inputId(c.getString(1))
            .programId(c.getString(2))
            .stationId(c.getString(3))
            .recordingStartTime(c.getLong(4))
            .recordingEndTime(c.getLong(5))
            .showId(c.getString(6))
            .ruleId(c.getString(7))
            .watchProgress(c.getLong(8))
            .softRemoved(c.getInt(9))
            .automaticDelete(c.getInt(10))
            .version(c.getString(11))
            .endPaddingTime(c.getLong(12))
            .startPaddingTime(c.getLong(13))
            .videoQuality(c.getString(14))
            .closedCaptionAvailable(c.getInt(15) != 0)
            .poorRecordingQuality(c.getInt(16) != 0)
            .playbackDeepLinkUri(c.getString(17))
            .build();
    }

    /**
     * Returns a fresh builder whose fields start at null, 0 or false, which is what any unset
     * field carries into build.
     */
    public static AmazonRecordedProgramDataBuilder builder() {
        return new AmazonRecordedProgramDataBuilder();
    }

    public String getTifId() {
        return mTifId;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getStationId() {
        return mStationId;
    }

    public long getRecordingStartTime() {
        return mRecordingStartTime;
    }

    public long getRecordingEndTime() {
        return mRecordingEndTime;
    }

    public String getShowId() {
        return mShowId;
    }

    public long getWatchProgress() {
        return mWatchProgress;
    }

    public int getSoftRemoved() {
        return mSoftRemoved;
    }

    public int getAutomaticDelete() {
        return mAutomaticDelete;
    }

    public String getVersion() {
        return mVersion;
    }

    public long getStartPaddingTime() {
        return mStartPaddingTime;
    }

    public long getEndPaddingTime() {
        return mEndPaddingTime;
    }

    public String getVideoQuality() {
        return mVideoQuality;
    }

    public boolean isClosedCaptionAvailable() {
        return mClosedCaptionAvailable;
    }

    public boolean isPoorRecordingQuality() {
        return mPoorRecordingQuality;
    }

    public String getPlaybackDeepLinkUri() {
        return mPlaybackDeepLinkUri;
    }

    /**
     * Chainable collector for the constructor arguments; each setter stores its value and returns
     * this same builder. It has no synchronization, so a single thread should fill a given
     * instance.
     */
    public static class AmazonRecordedProgramDataBuilder {
        private String tifId;
        private String inputId;
        private String programId;
        private String stationId;
        private long recordingStartTime;
        private long recordingEndTime;
        private String showId;
        private String ruleId;
        private long watchProgress;
        private int softRemoved;
        private int automaticDelete;
        private String version;
        private long startPaddingTime;
        private long endPaddingTime;
        private String videoQuality;
        private boolean closedCaptionAvailable;
        private boolean poorRecordingQuality;
        private String playbackDeepLinkUri;

        AmazonRecordedProgramDataBuilder() {
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder tifId(final String tifId) {
            this.tifId = tifId;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder inputId(final String inputId) {
            this.inputId = inputId;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder programId(final String programId) {
            this.programId = programId;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder stationId(final String stationId) {
            this.stationId = stationId;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder recordingStartTime(final long recordingStartTime) {
            this.recordingStartTime = recordingStartTime;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder recordingEndTime(final long recordingEndTime) {
            this.recordingEndTime = recordingEndTime;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder showId(final String showId) {
            this.showId = showId;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder ruleId(final String ruleId) {
            this.ruleId = ruleId;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder watchProgress(final long watchProgress) {
            this.watchProgress = watchProgress;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder softRemoved(final int softRemoved) {
            this.softRemoved = softRemoved;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder automaticDelete(final int automaticDelete) {
            this.automaticDelete = automaticDelete;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder version(final String version) {
            this.version = version;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder startPaddingTime(final long startPaddingTime) {
            this.startPaddingTime = startPaddingTime;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder endPaddingTime(final long endPaddingTime) {
            this.endPaddingTime = endPaddingTime;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder videoQuality(final String videoQuality) {
            this.videoQuality = videoQuality;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder closedCaptionAvailable(final boolean closedCaptionAvailable) {
            this.closedCaptionAvailable = closedCaptionAvailable;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder poorRecordingQuality(final boolean poorRecordingQuality) {
            this.poorRecordingQuality = poorRecordingQuality;
            return this;
        }

        public AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder playbackDeepLinkUri(final String playbackDeepLinkUri) {
            this.playbackDeepLinkUri = playbackDeepLinkUri;
            return this;
        }

        /**
         * Can be called more than once; each call creates a new object from the values set so far,
         * and later setter calls leave objects already built unchanged.
         */
        public AmazonRecordedProgramData build() {
            return new AmazonRecordedProgramData(tifId, inputId, programId, stationId, recordingStartTime, recordingEndTime, showId, ruleId, watchProgress, softRemoved, automaticDelete, version, startPaddingTime, endPaddingTime, videoQuality, closedCaptionAvailable, poorRecordingQuality, playbackDeepLinkUri);
        }

        /**
         * Lists every builder field with its current value, including unset ones as null, 0 or
         * false.
         */
        public String toString() {
            return "AmazonRecordedProgramData.AmazonRecordedProgramDataBuilder(tifId=" + this.tifId + ", inputId=" + this.inputId + ", programId=" + this.programId + ", stationId=" + this.stationId + ", recordingStartTime=" + this.recordingStartTime + ", recordingEndTime=" + this.recordingEndTime + ", showId=" + this.showId + ", ruleId=" + this.ruleId + ", watchProgress=" + this.watchProgress + ", softRemoved=" + this.softRemoved + ", automaticDelete=" + this.automaticDelete + ", version=" + this.version + ", startPaddingTime=" + this.startPaddingTime + ", endPaddingTime=" + this.endPaddingTime + ", videoQuality=" + this.videoQuality + ", closedCaptionAvailable=" + this.closedCaptionAvailable + ", poorRecordingQuality=" + this.poorRecordingQuality + ", playbackDeepLinkUri=" + this.playbackDeepLinkUri + ")";
        }
    }
}
