/*
 * Holds the display and timing data needed to play back one recorded program, built through the
 * nested builder. The builder's programData copies titles, times, padding, input id and the HD
 * flag from a recorded program, and stationData adds the station and its display name. Individual
 * setters can fill or overwrite single fields, and the last call for a field wins. build passes
 * everything to the private constructor, which hands the shared display fields to the base class
 * and keeps the recording-specific ids, times and padding here. After construction only the
 * recording end time can change, and the padded start and end are recomputed from the base program
 * times on every call.
 */
package com.amazon.tv.livetv.model;

import amazon.media.tv.dvr.rule.filter.TvVideoQuality;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;

import org.apache.commons.lang.StringUtils;

public class RecordedPlaybackInfo extends AbstractPlaybackInfo {
    private long mTifId;
    private String mInputId;
    private long mChannelId;
    private long mExpireTime;

    /**
     * Times of the recorded capture itself, kept apart from the program start and end times held
     * by the base class.
     */
    private long mRecordingStartTime;
    private long mRecordingEndTime;

    /**
     * Subtracted from the program start by getPaddedStartTime and added to the program end by
     * getPaddedEndTime.
     */
    private long mStartPaddingTime;
    private long mEndPaddingTime;

    /**
     * Private, so instances come only from the builder; the long positional list mixes several
     * long and String values, so swapping two of the same type still compiles without error.
     */
    private RecordedPlaybackInfo(Station station,
                                 ProgramAiring programAiring,
                                 long tifId,
                                 String inputId,
                                 long channelId,
                                 long expireTime,
                                 String programTitle,
                                 String stationTitle,
                                 String programSubtitle,
                                 long startTime,
                                 long endTime,
                                 long recordingStartTime,
                                 long recordingEndTime,
                                 long duration,
                                 boolean isHd,
                                 String upNextTitle,
                                 String longDescription,
                                 String shortDescription,
                                 String rating,
                                 long startPaddingTime,
                                 long endPaddingTime) {

        // The base class takes the program-level times, so startTime and endTime here are the
        // program start and end that build passes in, not the recording times.
        super(programTitle, stationTitle, programSubtitle, startTime, endTime,
                duration, isHd, upNextTitle, longDescription, shortDescription,
                rating, station, programAiring);

        mTifId = tifId;
        mInputId = inputId;
        mChannelId = channelId;
        mExpireTime = expireTime;
        mRecordingStartTime = recordingStartTime;
        mRecordingEndTime = recordingEndTime;
        mStartPaddingTime = startPaddingTime;
        mEndPaddingTime = endPaddingTime;
    }

    public static RecordedPlaybackInfoBuilder builder() {
        return new RecordedPlaybackInfoBuilder();
    }

    public long getTifId() {
        return mTifId;
    }

    public String getInputId() {
        return mInputId;
    }

    public long getChannelId() {
        return mChannelId;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public long getRecordingStartTime() {
        return mRecordingStartTime;
    }

    public long getRecordingEndTime() {
        return mRecordingEndTime;
    }

    public long getStartPaddingTime() {
        return mStartPaddingTime;
    }

    public long getEndPaddingTime() {
        return mEndPaddingTime;
    }

    @Override
    public String toString() {
        // Starts with the base class's own text and then lists each field of this class through
        // its getter, in declaration order.
        return "RecordedPlaybackInfo(super=" + super.toString() + ", mTifId=" + this.getTifId() + ", mInputId=" + this.getInputId() + ", mChannelId=" + this.getChannelId() + ", mExpireTime=" + this.getExpireTime() + ", mRecordingStartTime=" + this.getRecordingStartTime() + ", mRecordingEndTime=" + this.getRecordingEndTime() + ", mStartPaddingTime=" + this.getStartPaddingTime() + ", mEndPaddingTime=" + this.getEndPaddingTime() + ")";
    }

    /**
     * The only setter on this class, so the recording end time can be moved after build while
     * every other field keeps its constructed value.
     */
    public void setRecordingEndTime(long recordingEndTime) {
        mRecordingEndTime = recordingEndTime;
    }

    /**
     * Computed on each call from the program start, not the recording start; for example, a
     * program start of 1000 with 60 of start padding gives 940.
     */
    public long getPaddedStartTime() {
        return getProgramStartTime() - mStartPaddingTime;
    }

    /**
     * Mirrors the start: a program end of 2000 with 120 of end padding gives 2120, recomputed from
     * the base-class end time each call.
     */
    public long getPaddedEndTime() {
        return getProgramEndTime() + mEndPaddingTime;
    }

    /**
     * Mutable chained builder; each setter stores one value and returns this, and any field never
     * set keeps its Java default of zero, false or null when build runs.
     */
    public static class RecordedPlaybackInfoBuilder {
        private Station station;
        private ProgramAiring programAiring;
        private long tifId;
        private String inputId;
        private long channelId;
        private long expireTime;
        private String programTitle;
        private String stationTitle;
        private String programSubtitle;
        private long programStartTime;
        private long programEndTime;
        private long recordingStartTime;
        private long recordingEndTime;
        private long duration;
        private boolean isHd;
        private String upNextTitle;
        private String longDescription;
        private String shortDescription;
        private String rating;
        private long startPaddingTime;
        private long endPaddingTime;

        /**
         * Package-private, so code outside this package reaches the builder through
         * RecordedPlaybackInfo.builder().
         */
        RecordedPlaybackInfoBuilder() {
        }

        /**
         * Copies most fields from one recorded program in a fixed chain, and also stores the
         * program object itself as the airing. Because every setter overwrites, calls placed after
         * programData replace these values and calls placed before it are replaced. It does not
         * set tifId, station or stationTitle, which need their own calls. The rating is null when
         * the program has no TV rating, and isHd is true only for a non-empty video quality
         * exactly equal to the HD constant's name, so null, empty or differently cased strings
         * give false.
         */
        public RecordedPlaybackInfoBuilder programData(RecordedProgram programData) {
            return this.programAiring(programData)
                    .programTitle(programData.getTitle())
                    .programSubtitle(programData.getSubtitle())
                    .shortDescription(programData.getDescription())
                    .rating(programData.getTvRating() != null ? programData.getTvRating().getValue() : null)
                    .programStartTime(programData.getStartTime())
                    .programEndTime(programData.getEndTime())
                    .inputId(programData.getInputId())
                    .recordingStartTime(programData.getRecordingStartTime())
                    .recordingEndTime(programData.getRecordingEndTime())
                    .duration(programData.getDuration())
                    .startPaddingTime(programData.getStartPaddingTime())
                    .endPaddingTime(programData.getEndPaddingTime())
                    .isHd(!StringUtils.isEmpty(programData.getVideoQuality()) && programData.getVideoQuality().equals(TvVideoQuality.HD.name()));
        }

        /**
         * Stores the station and copies its display name into stationTitle; the station must not
         * be null, because its name is read directly.
         */
        public RecordedPlaybackInfoBuilder stationData(Station station) {
            return this.station(station)
                    .stationTitle(station.getDisplayName());
        }

        public RecordedPlaybackInfoBuilder station(Station station) {
            this.station = station;
            return this;
        }

        public RecordedPlaybackInfoBuilder programAiring(ProgramAiring programAiring) {
            this.programAiring = programAiring;
            return this;
        }

        public RecordedPlaybackInfoBuilder tifId(long tifId) {
            this.tifId = tifId;
            return this;
        }

        public RecordedPlaybackInfoBuilder inputId(String inputId) {
            this.inputId = inputId;
            return this;
        }

        public RecordedPlaybackInfoBuilder programTitle(String programTitle) {
            this.programTitle = programTitle;
            return this;
        }

        public RecordedPlaybackInfoBuilder stationTitle(String stationTitle) {
            this.stationTitle = stationTitle;
            return this;
        }

        public RecordedPlaybackInfoBuilder programSubtitle(String programSubtitle) {
            this.programSubtitle = programSubtitle;
            return this;
        }

        public RecordedPlaybackInfoBuilder programStartTime(long startTime) {
            this.programStartTime = startTime;
            return this;
        }

        public RecordedPlaybackInfoBuilder programEndTime(long endTime) {
            this.programEndTime = endTime;
            return this;
        }

        public RecordedPlaybackInfoBuilder recordingStartTime(long recordingStartTime) {
            this.recordingStartTime = recordingStartTime;
            return this;
        }

        public RecordedPlaybackInfoBuilder recordingEndTime(long recordingEndTime) {
            this.recordingEndTime = recordingEndTime;
            return this;
        }

        public RecordedPlaybackInfoBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public RecordedPlaybackInfoBuilder isHd(boolean isHd) {
            this.isHd = isHd;
            return this;
        }

        public RecordedPlaybackInfoBuilder shortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
            return this;
        }

        public RecordedPlaybackInfoBuilder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public RecordedPlaybackInfoBuilder startPaddingTime(long startPaddingTime) {
            this.startPaddingTime = startPaddingTime;
            return this;
        }

        public RecordedPlaybackInfoBuilder endPaddingTime(long endPaddingTime) {
            this.endPaddingTime = endPaddingTime;
            return this;
        }

        /**
         * Creates a new instance from the current field values on every call, so one builder can
         * produce several objects and later setter calls do not change objects already built.
         */
        public RecordedPlaybackInfo build() {
            return new RecordedPlaybackInfo(this.station,
                    this.programAiring,
                    this.tifId,
                    this.inputId,
                    this.channelId,
                    this.expireTime,
                    this.programTitle,
                    this.stationTitle,
                    this.programSubtitle,
                    this.programStartTime,
                    this.programEndTime,
                    this.recordingStartTime,
                    this.recordingEndTime,
                    this.duration,
                    this.isHd,
                    this.upNextTitle,
                    this.longDescription,
                    this.shortDescription,
                    this.rating,
                    this.startPaddingTime,
                    this.endPaddingTime);
        }

        @Override
        public String toString() {
            return "RecordedPlaybackInfo.RecordedPlaybackInfoBuilder(station=" + this.station + ", programAiring=" + this.programAiring + ", tifId=" + this.tifId + ", inputId=" + this.inputId + ", channelId=" + this.channelId + ", expireTime=" + this.expireTime + ", programTitle=" + this.programTitle + ", stationTitle=" + this.stationTitle + ", programSubtitle=" + this.programSubtitle + ", programStartTime=" + this.programStartTime + ", programEndTime=" + this.programEndTime + ", recordingStartTime=" + this.recordingStartTime + ", recordingEndTime=" + this.recordingEndTime + ", duration=" + this.duration + ", isHd=" + this.isHd + ", upNextTitle=" + this.upNextTitle + ", longDescription=" + this.longDescription + ", shortDescription=" + this.shortDescription + ", rating=" + this.rating + ", startPaddingTime=" + this.startPaddingTime + ", endPaddingTime=" + this.endPaddingTime + ")";
        }
    }
}
