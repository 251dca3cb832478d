/*
 * Extends a program airing with the data of one scheduled DVR recording: the schedule id, the
 * input and TIF channel it records from, the scheduled start and end times, and the rule id.
 * Instances are made through ScheduledRecordingBuilder, either empty from
 * scheduledRecordingBuilder or prefilled with program metadata copied from a ProgramAiring or
 * BaseProgram. The caller then sets the recording fields and calls build. build passes every
 * builder field to the constructor, which hands the program fields to ProgramAiring and keeps the
 * six recording fields itself. equals, hashCode and toString add those six fields to the
 * superclass versions.
 */
package com.amazon.tv.livetv.dvrcontentservice.model;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRatingAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScheduledRecording extends ProgramAiring {
    /**
     * These recording fields are final and set only by the constructor. The airing's own start and
     * end times go to the superclass and are separate from mScheduledStartTime and
     * mScheduledEndTime.
     */
    private final String mScheduleRecordingId;
    private final String mInputId;
    private final long mTifChannelId;
    private final long mScheduledStartTime;
    private final long mScheduledEndTime;
    private final String mRecordingRuleId;

    /**
     * Copies program metadata and the airing's start and end times. It does not copy stationId,
     * stationPlaybackInputId or any of the six recording fields, so those stay at builder defaults
     * (null or 0) until the caller sets them. The image fields come from the raw image URL
     * getters.
     */
    public static ScheduledRecordingBuilder createScheduledRecordingBuilderFromProgram(final ProgramAiring programAiring) {
        return ScheduledRecording.scheduledRecordingBuilder()
                .uri(programAiring.getUri())
                .expirationTime(programAiring.getExpirationTime())
                .startTime(programAiring.getStartTime())
                .endTime(programAiring.getEndTime())
                .programId(programAiring.getProgramId())
                .title(programAiring.getTitle())
                .subtitle(programAiring.getSubtitle())
                .longDescription(programAiring.getLongDescription())
                .shortDescription(programAiring.getShortDescription())
                .posterImageUrl(programAiring.getRawPosterImageUrl())
                .backgroundImageUrl(programAiring.getRawBackgroundImageUrl())
                .tvRating(programAiring.getTvRating())
                .tvRatingAttributes(programAiring.getTvRatingAttributes())
                .releaseDate(programAiring.getReleaseDate())
                .releaseYear(programAiring.getReleaseYear())
                .attrs(programAiring.getAttributes())
                .typeId(programAiring.getTypeId())
                .showId(programAiring.getShowId())
                .seasonId(programAiring.getSeasonId())
                .seasonNumber(programAiring.getSeasonNumber())
                .episodeNumber(programAiring.getEpisodeNumber())
                .isEndTimeExtendible(programAiring.isEndTimeExtendible())
                .genres(programAiring.getGenres())
                .genreRankMap(programAiring.getGenreRankMap());
    }

    /**
     * Makes the same copy as the ProgramAiring variant except for startTime and endTime, which
     * this method does not copy. Both stay 0 unless the caller sets them.
     */
    public static ScheduledRecordingBuilder createScheduledRecordingBuilderFromBaseProgram(final BaseProgram baseProgram) {
        return ScheduledRecording.scheduledRecordingBuilder()
                .uri(baseProgram.getUri())
                .expirationTime(baseProgram.getExpirationTime())
                .programId(baseProgram.getProgramId())
                .title(baseProgram.getTitle())
                .subtitle(baseProgram.getSubtitle())
                .longDescription(baseProgram.getLongDescription())
                .shortDescription(baseProgram.getShortDescription())
                .posterImageUrl(baseProgram.getRawPosterImageUrl())
                .backgroundImageUrl(baseProgram.getRawBackgroundImageUrl())
                .tvRating(baseProgram.getTvRating())
                .tvRatingAttributes(baseProgram.getTvRatingAttributes())
                .releaseDate(baseProgram.getReleaseDate())
                .releaseYear(baseProgram.getReleaseYear())
                .attrs(baseProgram.getAttributes())
                .typeId(baseProgram.getTypeId())
                .showId(baseProgram.getShowId())
                .seasonId(baseProgram.getSeasonId())
                .seasonNumber(baseProgram.getSeasonNumber())
                .episodeNumber(baseProgram.getEpisodeNumber())
                .isEndTimeExtendible(baseProgram.isEndTimeExtendible())
                .genres(baseProgram.getGenres())
                .genreRankMap(baseProgram.getGenreRankMap());
    }

    /**
     * The builder's constructor is package-private, so code outside this package gets a builder
     * from this method or one of the two copy factories.
     */
    public static ScheduledRecordingBuilder scheduledRecordingBuilder() {
        return new ScheduledRecordingBuilder();
    }

    public ScheduledRecording(final String uri,
                       final long expirationTime,
                       final long startTime,
                       final long endTime,
                       final long scheduledStartTime,
                       final long scheduledEndTime,
                       final String scheduleRecordingId,
                       final String inputId,
                       final long tifChannelId,
                       final String recordingRuleId,
                       final String programId,
                       final String title,
                       final String subtitle,
                       final String longDescription,
                       final String shortDescription,
                       final String posterImageUrl,
                       final String backgroundImageUrl,
                       final EpgTvRating tvRating,
                       final List<EpgTvRatingAttribute> tvRatingAttributes,
                       final String releaseDate,
                       final Integer releaseYear,
                       final Set<EpgScheduleAttribute> attrs,
                       final String stationId,
                       final String typeId,
                       final String showId,
                       final String seasonId,
                       final Integer seasonNumber,
                       final Integer episodeNumber,
                       final boolean isEndTimeExtendible,
                       final String stationPlaybackInputId,
                       final List<EpgGenres> genres,
                       final Map<EpgGenres, Integer> genreRankMap) {
        // The superclass takes its own argument order: the recording fields are not passed on, and
        // stationId and stationPlaybackInputId move after isEndTimeExtendible. Every instance
        // starts with an empty string between those two and a new empty ArrayList as the last
        // argument.
        super(uri, expirationTime, startTime, endTime, programId, title, subtitle, longDescription, shortDescription, posterImageUrl, backgroundImageUrl, tvRating, tvRatingAttributes, releaseDate, releaseYear, attrs, typeId, showId, seasonId, seasonNumber, episodeNumber, isEndTimeExtendible, stationId, "", stationPlaybackInputId, genres, genreRankMap, new ArrayList<>());
        this.mScheduleRecordingId = scheduleRecordingId;
        this.mInputId = inputId;
        this.mTifChannelId = tifChannelId;
        this.mScheduledStartTime = scheduledStartTime;
        this.mScheduledEndTime = scheduledEndTime;
        this.mRecordingRuleId = recordingRuleId;
    }

    public String getScheduleRecordingId() {
        return mScheduleRecordingId;
    }

    public String getInputId() {
        return mInputId;
    }

    public long getTifChannelId() {
        return mTifChannelId;
    }

    public long getScheduledStartTime() {
        return mScheduledStartTime;
    }

    public long getScheduledEndTime() {
        return mScheduledEndTime;
    }

    public String getRecordingRuleId() {
        return mRecordingRuleId;
    }

    /**
     * Checks identity, then type, then the other side's canEqual, then superclass equality, and
     * only then the six recording fields. An object that is not a ScheduledRecording returns false
     * at the instanceof check, even if its inherited fields match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScheduledRecording)) {
            return false;
        }
        final ScheduledRecording other = (ScheduledRecording) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Inherited fields are compared by ProgramAiring.equals before any local field is looked
        // at.
        if (!super.equals(o)) {
            return false;
        }
        final String thisScheduleRecordingId = getScheduleRecordingId();
        final String otherScheduleRecordingId = other.getScheduleRecordingId();
        if (thisScheduleRecordingId == null ? otherScheduleRecordingId != null
                : !thisScheduleRecordingId.equals(otherScheduleRecordingId)) {
            return false;
        }
        final String thisInputId = getInputId();
        final String otherInputId = other.getInputId();
        if (thisInputId == null ? otherInputId != null : !thisInputId.equals(otherInputId)) {
            return false;
        }
        // The channel id and both scheduled times are primitive longs compared with !=, so they
        // must match exactly.
        if (getTifChannelId() != other.getTifChannelId()) {
            return false;
        }
        if (getScheduledStartTime() != other.getScheduledStartTime()) {
            return false;
        }
        if (getScheduledEndTime() != other.getScheduledEndTime()) {
            return false;
        }
        final String thisRecordingRuleId = getRecordingRuleId();
        final String otherRecordingRuleId = other.getRecordingRuleId();
        if (thisRecordingRuleId == null ? otherRecordingRuleId != null
                : !thisRecordingRuleId.equals(otherRecordingRuleId)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ScheduledRecording;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash so inherited state seeds the result. Each recording
        // field then folds in as result*59 plus its hash, with 43 for a null string, matching the
        // fields equals compares.
        int result = super.hashCode();
        final String scheduleRecordingId = getScheduleRecordingId();
        result = result * 59 + (scheduleRecordingId == null ? 43 : scheduleRecordingId.hashCode());
        final String inputId = getInputId();
        result = result * 59 + (inputId == null ? 43 : inputId.hashCode());
        final long tifChannelId = getTifChannelId();
        // Reduces a long to an int by XORing its high and low 32 bits, as Long.hashCode does. For
        // example, 4294967297 (2^32+1) becomes 0x100000001 ^ 0x1 = 0x100000000, which casts to 0.
        result = result * 59 + (int) (tifChannelId ^ (tifChannelId >>> 32));
        final long scheduledStartTime = getScheduledStartTime();
        result = result * 59 + (int) (scheduledStartTime ^ (scheduledStartTime >>> 32));
        final long scheduledEndTime = getScheduledEndTime();
        result = result * 59 + (int) (scheduledEndTime ^ (scheduledEndTime >>> 32));
        final String recordingRuleId = getRecordingRuleId();
        result = result * 59 + (recordingRuleId == null ? 43 : recordingRuleId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The labels use the m-prefixed field names, but the values come from the getters. The
        // superclass text is nested first.
        return "ScheduledRecording(super=" + super.toString() + ", mScheduleRecordingId=" + getScheduleRecordingId()
                + ", mInputId=" + getInputId() + ", mTifChannelId=" + getTifChannelId() + ", mScheduledStartTime="
                + getScheduledStartTime() + ", mScheduledEndTime=" + getScheduledEndTime() + ", mRecordingRuleId="
                + getRecordingRuleId() + ")";
    }

    /**
     * Mutable holder for every constructor argument; each setter stores its value and returns this
     * for chaining. build may be called with any subset set, and unset fields keep Java defaults
     * (null, 0, false), except title.
     */
    public static class ScheduledRecordingBuilder {
        private String uri;
        private long expirationTime;
        private long startTime;
        private long endTime;
        /**
         * Neither copy factory sets the scheduled times or the other recording fields, so callers
         * fill them in before build.
         */
        private long scheduledStartTime;
        private long scheduledEndTime;
        private String scheduleRecordingId;
        private String inputId;
        private long tifChannelId;
        private String recordingRuleId;
        private String programId;
        /**
         * title is the only field with a non-default start value, so a builder whose title was
         * never set yields an empty title instead of null. Passing null to title() still overrides
         * it.
         */
        private String title = "";
        private String subtitle;
        private String longDescription;
        private String shortDescription;
        private String posterImageUrl;
        private String backgroundImageUrl;
        private EpgTvRating tvRating;
        private List<EpgTvRatingAttribute> tvRatingAttributes;
        private String releaseDate;
        private Integer releaseYear;
        private Set<EpgScheduleAttribute> attrs;
        private String stationId;
        private String typeId;
        private String showId;
        private String seasonId;
        private Integer seasonNumber;
        private Integer episodeNumber;
        private boolean isEndTimeExtendible;
        private String stationPlaybackInputId;
        private List<EpgGenres> genres;
        private Map<EpgGenres, Integer> genreRankMap;

        ScheduledRecordingBuilder() {
        }

        public ScheduledRecording.ScheduledRecordingBuilder uri(final String uri) {
            this.uri = uri;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder expirationTime(final long expirationTime) {
            this.expirationTime = expirationTime;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder startTime(final long startTime) {
            this.startTime = startTime;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder endTime(final long endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * The scheduled times are kept apart from startTime and endTime. Nothing here checks that
         * scheduledEndTime comes after scheduledStartTime, or how either relates to the airing
         * times.
         */
        public ScheduledRecording.ScheduledRecordingBuilder scheduledStartTime(final long scheduledStartTime) {
            this.scheduledStartTime = scheduledStartTime;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder scheduledEndTime(final long scheduledEndTime) {
            this.scheduledEndTime = scheduledEndTime;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder scheduleRecordingId(final String scheduleRecordingId) {
            this.scheduleRecordingId = scheduleRecordingId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder inputId(final String inputId) {
            this.inputId = inputId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder tifChannelId(final long tifChannelId) {
            this.tifChannelId = tifChannelId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder recordingRuleId(final String recordingRuleId) {
            this.recordingRuleId = recordingRuleId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder programId(final String programId) {
            this.programId = programId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder subtitle(final String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder longDescription(final String longDescription) {
            this.longDescription = longDescription;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder shortDescription(final String shortDescription) {
            this.shortDescription = shortDescription;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder posterImageUrl(final String posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder backgroundImageUrl(final String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder tvRating(final EpgTvRating tvRating) {
            this.tvRating = tvRating;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder tvRatingAttributes(final List<EpgTvRatingAttribute> tvRatingAttributes) {
            this.tvRatingAttributes = tvRatingAttributes;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder releaseDate(final String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder releaseYear(final Integer releaseYear) {
            this.releaseYear = releaseYear;
            return this;
        }

        /**
         * Keeps the caller's set reference instead of a copy, and build passes that same reference
         * on; the list and map setters work the same way.
         */
        public ScheduledRecording.ScheduledRecordingBuilder attrs(final Set<EpgScheduleAttribute> attrs) {
            this.attrs = attrs;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder stationId(final String stationId) {
            this.stationId = stationId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder typeId(final String typeId) {
            this.typeId = typeId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder showId(final String showId) {
            this.showId = showId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder seasonId(final String seasonId) {
            this.seasonId = seasonId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder seasonNumber(final Integer seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder episodeNumber(final Integer episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder isEndTimeExtendible(
                final boolean isEndTimeExtendible) {
            this.isEndTimeExtendible = isEndTimeExtendible;
            return this;
        }

        /**
         * Neither copy factory sets this field or stationId, so both stay null unless set
         * directly.
         */
        public ScheduledRecording.ScheduledRecordingBuilder stationPlaybackInputId(final String stationPlaybackInputId) {
            this.stationPlaybackInputId = stationPlaybackInputId;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder genres(final List<EpgGenres> genres) {
            this.genres = genres;
            return this;
        }

        public ScheduledRecording.ScheduledRecordingBuilder genreRankMap(final Map<EpgGenres, Integer> genreRankMap) {
            this.genreRankMap = genreRankMap;
            return this;
        }

        /**
         * Creates a new ScheduledRecording from the current field values on every call and does
         * not reset the builder. Two builds in a row give two distinct instances that share any
         * list, set and map references the builder holds.
         */
        public ScheduledRecording build() {
            return new ScheduledRecording(
                    uri, expirationTime, startTime, endTime, scheduledStartTime, scheduledEndTime,
                    scheduleRecordingId, inputId, tifChannelId, recordingRuleId, programId, title,
                    subtitle, longDescription, shortDescription, posterImageUrl, backgroundImageUrl,
                    tvRating, tvRatingAttributes, releaseDate, releaseYear, attrs, stationId,
                    typeId, showId, seasonId, seasonNumber, episodeNumber, isEndTimeExtendible,
                    stationPlaybackInputId, genres, genreRankMap
            );
        }

        /**
         * Prints the builder's raw field values, including nulls and zeros, before anything is
         * built; unlike ScheduledRecording's toString, no superclass text is included.
         */
        public String toString() {
            return "ScheduledRecording.ScheduledRecordingBuilder(uri=" + this.uri + ", expirationTime=" + this.expirationTime
                    + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", scheduledStartTime="
                    + this.scheduledStartTime + ", scheduledEndTime=" + this.scheduledEndTime + ", scheduleRecordingId="
                    + this.scheduleRecordingId + ", inputId=" + this.inputId + ", tifChannelId=" + this.tifChannelId
                    + ", recordingRuleId=" + this.recordingRuleId + ", programId=" + this.programId + ", title=" + this.title
                    + ", subtitle=" + this.subtitle + ", longDescription=" + this.longDescription + ", shortDescription="
                    + this.shortDescription + ", posterImageUrl=" + this.posterImageUrl + ", backgroundImageUrl="
                    + this.backgroundImageUrl + ", tvRating=" + this.tvRating + ", tvRatingAttributes="
                    + this.tvRatingAttributes + ", releaseDate=" + this.releaseDate + ", releaseYear=" + this.releaseYear
                    + ", attrs=" + this.attrs + ", stationId=" + this.stationId + ", typeId=" + this.typeId + ", showId="
                    + this.showId + ", seasonId=" + this.seasonId + ", seasonNumber=" + this.seasonNumber + ", episodeNumber="
                    + this.episodeNumber + ", isEndTimeExtendible=" + this.isEndTimeExtendible + ", stationPlaybackInputId="
                    + this.stationPlaybackInputId + ", genres=" + this.genres + ", genreRankMap=" + this.genreRankMap + ")";
        }
    }
}
