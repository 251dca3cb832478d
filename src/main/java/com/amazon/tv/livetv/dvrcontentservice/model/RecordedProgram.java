/*
 * Models a recorded airing as an immutable ProgramAiring extended with recording data: TIF
 * identifiers, recording window, duration, watch progress, removal and lock flags, status,
 * padding, quality flags and a playback deep link. Instances come from the nested builder. The
 * builder can be seeded from an existing airing through createRecordedProgramBuilderFromProgram
 * and then given the recording fields before build() calls the long positional constructor. equals
 * and hashCode first defer to the superclass and then fold in the same seventeen added fields, so
 * the two stay consistent. The caption and HD checks can widen the inherited answers, never narrow
 * them.
 */
package com.amazon.tv.livetv.dvrcontentservice.model;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRatingAttribute;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class RecordedProgram extends ProgramAiring {

    /**
     * All recording fields are final and set once by the constructor, and there are no setters, so
     * a changed value means building a new instance.
     */
    private final String mTifId;
    private final String mInputId;
    private final String mTifChannelId;
    private final long mRecordingStartTime;
    private final long mRecordingEndTime;
    private final long mDuration;
    private final long mWatchProgress;
    private final boolean mSoftRemoved;
    private final boolean mLocked;
    /**
     * May be null. equals and hashCode treat a null status as an ordinary value that matches only
     * another null.
     */
    private final RecordingStatus mRecordingStatus;
    private final String mVersion;
    private final long mStartPaddingTime;
    private final long mEndPaddingTime;
    private final String mVideoQuality;
    private final boolean mClosedCaptionAvailable;
    private final boolean mPoorRecordingQuality;
    private final String mPlaybackDeepLinkUri;

    /**
     * Takes every field by position, and many neighbouring parameters share a type (long times,
     * String IDs, booleans), so a swapped argument still compiles. build() in the builder is the
     * one caller here that must keep this order aligned.
     */
    public RecordedProgram(String uri, long expirationTime, long startTime, long endTime, String tifChannelId,
                           long recordingStartTime, long recordingEndTime, long duration,
                           long watchProgress, String tifId, String programId, String inputId,
                           String title, String subtitle, String longDescription,
                           String shortDescription, String posterImageUrl, String backgroundImageUrl,
                           EpgTvRating tvRating, List<EpgTvRatingAttribute> tvRatingAttributes, String releaseDate,
                           Integer releaseYear, Set<EpgScheduleAttribute> attrs,
                           String stationId, String typeId, String showId, String seasonId,
                           Integer seasonNumber, Integer episodeNumber, boolean isEndTimeExtendible,
                           boolean softRemoved, boolean isLocked, RecordingStatus recordingStatus, String version,
                           long startPaddingTime, long endPaddingTime, String videoQuality, boolean closedCaptionAvailable,
                           boolean poorRecordingQuality, String stationPlaybackInputId, List<EpgGenres> genres,
                           Map<EpgGenres, Integer> genreRankMap, String playbackDeepLinkUri) {
        // The superclass gets airing data in its own parameter order, which differs from this
        // constructor's. Two of its positions are fixed to an empty string and a fresh empty list,
        // so the caller never supplies those inherited values.
        super(uri, expirationTime, startTime, endTime, programId, title, subtitle, longDescription, shortDescription,
                posterImageUrl, backgroundImageUrl, tvRating, tvRatingAttributes,
                releaseDate, releaseYear, attrs, typeId, showId,
                seasonId, seasonNumber, episodeNumber, isEndTimeExtendible, stationId, "",
                stationPlaybackInputId, genres, genreRankMap, new ArrayList<>());
        // Recording values are stored as given, with no checks, so for example a recording end
        // time earlier than its start time is accepted.
        this.mTifId = tifId;
        this.mTifChannelId = tifChannelId;
        this.mRecordingStartTime = recordingStartTime;
        this.mRecordingEndTime = recordingEndTime;
        this.mDuration = duration;
        this.mWatchProgress = watchProgress;
        this.mInputId = inputId;
        this.mSoftRemoved = softRemoved;
        this.mLocked = isLocked;
        this.mRecordingStatus = recordingStatus;
        this.mVersion = version;
        this.mStartPaddingTime = startPaddingTime;
        this.mEndPaddingTime = endPaddingTime;
        this.mVideoQuality = videoQuality;
        this.mClosedCaptionAvailable = closedCaptionAvailable;
        this.mPoorRecordingQuality = poorRecordingQuality;
        this.mPlaybackDeepLinkUri = playbackDeepLinkUri;
    }

    /**
     * Each call returns a new builder whose fields start at Java defaults: null references, 0 for
     * longs and false for booleans.
     */
    public static RecordedProgramBuilder recordedProgramBuilder() {
        return new RecordedProgramBuilder();
    }

    /**
     * Copies the airing-level values of program, including its uri and station ID, into a new
     * builder. The recording fields (TIF IDs, recording times, status, padding, quality, deep
     * link) stay at their defaults for the caller to set before build(). Lists, sets and maps
     * returned by program's getters are handed to the builder as references, without being copied
     * here.
     */
    public static RecordedProgramBuilder createRecordedProgramBuilderFromProgram(ProgramAiring program) {
        return RecordedProgram.recordedProgramBuilder()
                .uri(program.getUri())
                .expirationTime(program.getExpirationTime())
                .startTime(program.getStartTime())
                .endTime(program.getEndTime())
                .programId(program.getProgramId())
                .title(program.getTitle())
                .subtitle(program.getSubtitle())
                .longDescription(program.getLongDescription())
                .shortDescription(program.getShortDescription())
                .posterImageUrl(program.getPosterImageUrl())
                .backgroundImageUrl(program.getBackgroundImageUrl())
                .tvRating(program.getTvRating())
                .tvRatingAttributes(program.getTvRatingAttributes())
                .releaseDate(program.getReleaseDate())
                .releaseYear(program.getReleaseYear())
                .attrs(program.getAttributes())
                .typeId(program.getTypeId())
                .showId(program.getShowId())
                .seasonId(program.getSeasonId())
                .seasonNumber(program.getSeasonNumber())
                .episodeNumber(program.getEpisodeNumber())
                .stationId(program.getStationId())
                .isEndTimeExtendible(program.isEndTimeExtendible())
                .genres(program.getGenres())
                .genreRankMap(program.getGenreRankMap());
    }

    public String getTifId() {
        return mTifId;
    }

    public String getInputId() {
        return mInputId;
    }

    public String getTifChannelId() {
        return mTifChannelId;
    }

    public long getRecordingStartTime() {
        return mRecordingStartTime;
    }

    public long getRecordingEndTime() {
        return mRecordingEndTime;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getWatchProgress() {
        return mWatchProgress;
    }

    public boolean isSoftRemoved() {
        return mSoftRemoved;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public RecordingStatus getRecordingStatus() {
        return mRecordingStatus;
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

    public String getPlaybackDeepLinkUri() {
        return mPlaybackDeepLinkUri;
    }

    /**
     * True only when a deep link URI is present; both null and "" count as absent.
     */
    public boolean isPlaybackDeepLinkEnabled() {
        return !Strings.isNullOrEmpty(mPlaybackDeepLinkUri);
    }

    public boolean isClosedCaptionAvailable() {
        return mClosedCaptionAvailable;
    }

    public boolean isPoorRecordingQuality() {
        return mPoorRecordingQuality;
    }

    @Override
    public boolean hasClosedCaptioning() {
        // Captions are reported if either the inherited airing data or this recording's own flag
        // says so. The recording flag can add caption availability but can't remove it.
        return super.hasClosedCaptioning() || isClosedCaptionAvailable();
    }

    @Override
    public boolean isHD() {
        // Counts as HD when the airing says so, or when the video quality is exactly "HD". The
        // match is case-sensitive and whole-string, so "hd" or "HD 1080" don't qualify here. The
        // isNotEmpty test also keeps a null quality away from the equals call.
        return super.isHD() || (StringUtils.isNotEmpty(mVideoQuality) && mVideoQuality.equals("HD"));
    }

    /**
     * Value equality proceeds in this order: an identity shortcut, a type check, a canEqual check
     * on the other object, the inherited airing fields via super.equals, then each recording field
     * in turn. Reference fields go through equalOrBothNull, so two nulls match, and primitives are
     * compared with ==.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RecordedProgram)) {
            return false;
        }
        RecordedProgram other = (RecordedProgram) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse to equal
        // a plain RecordedProgram, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) {
            return false;
        }
        // The superclass compares the airing-level data. Without this step, two recordings that
        // differ only in title or airing times would count as equal.
        if (!super.equals(o)) {
            return false;
        }
        // String IDs are compared with String.equals, so differences in case or whitespace make
        // the objects unequal.
        if (!equalOrBothNull(getTifId(), other.getTifId())) {
            return false;
        }
        if (!equalOrBothNull(getInputId(), other.getInputId())) {
            return false;
        }
        if (!equalOrBothNull(getTifChannelId(), other.getTifChannelId())) {
            return false;
        }
        // Times, duration and progress must match exactly; a difference of 1 in any of these longs
        // makes the objects unequal.
        if (getRecordingStartTime() != other.getRecordingStartTime()) {
            return false;
        }
        if (getRecordingEndTime() != other.getRecordingEndTime()) {
            return false;
        }
        if (getDuration() != other.getDuration()) {
            return false;
        }
        if (getWatchProgress() != other.getWatchProgress()) {
            return false;
        }
        if (isSoftRemoved() != other.isSoftRemoved()) {
            return false;
        }
        if (isLocked() != other.isLocked()) {
            return false;
        }
        if (!equalOrBothNull(getRecordingStatus(), other.getRecordingStatus())) {
            return false;
        }
        if (!equalOrBothNull(getVersion(), other.getVersion())) {
            return false;
        }
        if (getStartPaddingTime() != other.getStartPaddingTime()) {
            return false;
        }
        if (getEndPaddingTime() != other.getEndPaddingTime()) {
            return false;
        }
        if (!equalOrBothNull(getVideoQuality(), other.getVideoQuality())) {
            return false;
        }
        if (isClosedCaptionAvailable() != other.isClosedCaptionAvailable()) {
            return false;
        }
        if (isPoorRecordingQuality() != other.isPoorRecordingQuality()) {
            return false;
        }
        return equalOrBothNull(getPlaybackDeepLinkUri(), other.getPlaybackDeepLinkUri());
    }

    /**
     * Null-safe comparison: null equals only null, otherwise the result is first.equals(second).
     */
    private static boolean equalOrBothNull(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Accepts only RecordedProgram instances, including subclasses that don't override this.
     * equals calls it on the other object to keep equality symmetric.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof RecordedProgram;
    }

    /**
     * Starts from the inherited hash and, for each field that equals compares, multiplies by 59
     * and adds that field's hash, so equal objects hash alike. Int overflow simply wraps around.
     * Example: with a super hash of 1 and a null tifId, the first step gives 1 * 59 + 43 = 102.
     */
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = super.hashCode();
        result = result * prime + hashOf(getTifId());
        result = result * prime + hashOf(getInputId());
        result = result * prime + hashOf(getTifChannelId());
        // The long getters resolve to hashOf(long), not the Object overload, because Java prefers
        // primitive widening over boxing when choosing an overload.
        result = result * prime + hashOf(getRecordingStartTime());
        result = result * prime + hashOf(getRecordingEndTime());
        result = result * prime + hashOf(getDuration());
        result = result * prime + hashOf(getWatchProgress());
        // Boolean getters resolve to hashOf(boolean), so true adds 79 and false adds 97 at this
        // step.
        result = result * prime + hashOf(isSoftRemoved());
        result = result * prime + hashOf(isLocked());
        // RecordingStatus is an enum, so its hashCode is identity-based and can differ between
        // process runs. Hash codes of recordings should not be persisted or compared across runs.
        result = result * prime + hashOf(getRecordingStatus());
        result = result * prime + hashOf(getVersion());
        result = result * prime + hashOf(getStartPaddingTime());
        result = result * prime + hashOf(getEndPaddingTime());
        result = result * prime + hashOf(getVideoQuality());
        result = result * prime + hashOf(isClosedCaptionAvailable());
        result = result * prime + hashOf(isPoorRecordingQuality());
        result = result * prime + hashOf(getPlaybackDeepLinkUri());
        return result;
    }

    /**
     * Reference hash that uses 43 for null, so a null field still shifts the result instead of
     * adding 0.
     */
    private static int hashOf(Object value) {
        return value == null ? 43 : value.hashCode();
    }

    /**
     * Folds the high 32 bits of a long into the low 32, as Long.hashCode does. Example:
     * 0x100000002 becomes 0x100000002 ^ 0x1 = 0x100000003, and the int cast keeps 3.
     */
    private static int hashOf(long value) {
        return (int) (value ^ (value >>> 32));
    }

    /**
     * Uses two distinct constants for true and false, so flipping a flag changes the hash.
     */
    private static int hashOf(boolean value) {
        return value ? 79 : 97;
    }

    /**
     * Starts with super.toString() and then lists each recording field under its field name, read
     * through the getters.
     */
    @Override
    public String toString() {
        return "RecordedProgram(super=" + super.toString() + ", mTifId=" + getTifId() + ", mInputId=" + getInputId()
                + ", mTifChannelId=" + getTifChannelId() + ", mRecordingStartTime=" + getRecordingStartTime()
                + ", mRecordingEndTime=" + getRecordingEndTime() + ", mDuration=" + getDuration()
                + ", mWatchProgress=" + getWatchProgress() + ", mSoftRemoved=" + isSoftRemoved()
                + ", mLocked=" + isLocked() + ", mRecordingStatus=" + getRecordingStatus()
                + ", mVersion=" + getVersion() + ", mStartPaddingTime=" + getStartPaddingTime()
                + ", mEndPaddingTime=" + getEndPaddingTime() + ", mVideoQuality=" + getVideoQuality()
                + ", mClosedCaptionAvailable=" + isClosedCaptionAvailable()
                + ", mPoorRecordingQuality=" + isPoorRecordingQuality()
                + ", mPlaybackDeepLinkUri=" + getPlaybackDeepLinkUri() + ")";
    }

    /**
     * Mutable collector of constructor arguments. Each setter stores its value and returns this
     * for chaining, and a field never set reaches the constructor as null, 0 or false. Setters
     * store references as given, without copying, and nothing here synchronizes access, so one
     * builder should not be shared across threads while it is being filled.
     */
    public static class RecordedProgramBuilder {
        private String uri;
        private long expirationTime;
        private long startTime;
        private long endTime;
        private String tifChannelId;
        private long recordingStartTime;
        private long recordingEndTime;
        private long duration;
        private long watchProgress;
        private String tifId;
        private String programId;
        private String inputId;
        private String title;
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
        private boolean softRemoved;
        private boolean isLocked;
        private RecordingStatus recordingStatus;
        private String version;
        private long startPaddingTime;
        private long endPaddingTime;
        private String videoQuality;
        private boolean closedCaptionAvailable;
        private boolean poorRecordingQuality;
        // No setter exists for this one, so it is always passed on as null
        private String stationPlaybackInputId;
        private List<EpgGenres> genres;
        private Map<EpgGenres, Integer> genreRankMap;
        private String playbackDeepLinkUri;

        /**
         * Package-private, so code outside this package gets builders only through the two static
         * factory methods.
         */
        RecordedProgramBuilder() {
        }

        public RecordedProgramBuilder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public RecordedProgramBuilder expirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
            return this;
        }

        public RecordedProgramBuilder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public RecordedProgramBuilder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public RecordedProgramBuilder tifChannelId(String tifChannelId) {
            this.tifChannelId = tifChannelId;
            return this;
        }

        public RecordedProgramBuilder recordingStartTime(long recordingStartTime) {
            this.recordingStartTime = recordingStartTime;
            return this;
        }

        public RecordedProgramBuilder recordingEndTime(long recordingEndTime) {
            this.recordingEndTime = recordingEndTime;
            return this;
        }

        public RecordedProgramBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public RecordedProgramBuilder watchProgress(long watchProgress) {
            this.watchProgress = watchProgress;
            return this;
        }

        public RecordedProgramBuilder tifId(String tifId) {
            this.tifId = tifId;
            return this;
        }

        public RecordedProgramBuilder programId(String programId) {
            this.programId = programId;
            return this;
        }

        public RecordedProgramBuilder inputId(String inputId) {
            this.inputId = inputId;
            return this;
        }

        public RecordedProgramBuilder title(String title) {
            this.title = title;
            return this;
        }

        public RecordedProgramBuilder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public RecordedProgramBuilder longDescription(String longDescription) {
            this.longDescription = longDescription;
            return this;
        }

        public RecordedProgramBuilder shortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
            return this;
        }

        public RecordedProgramBuilder posterImageUrl(String posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
            return this;
        }

        public RecordedProgramBuilder backgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
            return this;
        }

        public RecordedProgramBuilder tvRating(EpgTvRating tvRating) {
            this.tvRating = tvRating;
            return this;
        }

        public RecordedProgramBuilder tvRatingAttributes(List<EpgTvRatingAttribute> tvRatingAttributes) {
            this.tvRatingAttributes = tvRatingAttributes;
            return this;
        }

        public RecordedProgramBuilder releaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public RecordedProgramBuilder releaseYear(Integer releaseYear) {
            this.releaseYear = releaseYear;
            return this;
        }

        public RecordedProgramBuilder attrs(Set<EpgScheduleAttribute> attrs) {
            this.attrs = attrs;
            return this;
        }

        public RecordedProgramBuilder stationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        public RecordedProgramBuilder typeId(String typeId) {
            this.typeId = typeId;
            return this;
        }

        public RecordedProgramBuilder showId(String showId) {
            this.showId = showId;
            return this;
        }

        public RecordedProgramBuilder seasonId(String seasonId) {
            this.seasonId = seasonId;
            return this;
        }

        public RecordedProgramBuilder seasonNumber(Integer seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public RecordedProgramBuilder episodeNumber(Integer episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        /**
         * Unlike the other setters, this one keeps the "is" prefix of its field, so chained calls
         * read .isEndTimeExtendible(true).
         */
        public RecordedProgramBuilder isEndTimeExtendible(boolean isEndTimeExtendible) {
            this.isEndTimeExtendible = isEndTimeExtendible;
            return this;
        }

        public RecordedProgramBuilder softRemoved(boolean softRemoved) {
            this.softRemoved = softRemoved;
            return this;
        }

        /**
         * Named after its field like the others, so the setter reads .isLocked(true), while
         * RecordedProgram exposes the value as isLocked().
         */
        public RecordedProgramBuilder isLocked(boolean isLocked) {
            this.isLocked = isLocked;
            return this;
        }

        public RecordedProgramBuilder recordingStatus(RecordingStatus recordingStatus) {
            this.recordingStatus = recordingStatus;
            return this;
        }

        public RecordedProgramBuilder version(String version) {
            this.version = version;
            return this;
        }

        public RecordedProgramBuilder startPaddingTime(long startPaddingTime) {
            this.startPaddingTime = startPaddingTime;
            return this;
        }

        public RecordedProgramBuilder endPaddingTime(long endPaddingTime) {
            this.endPaddingTime = endPaddingTime;
            return this;
        }

        public RecordedProgramBuilder videoQuality(String videoQuality) {
            this.videoQuality = videoQuality;
            return this;
        }

        public RecordedProgramBuilder closedCaptionAvailable(boolean closedCaptionAvailable) {
            this.closedCaptionAvailable = closedCaptionAvailable;
            return this;
        }

        public RecordedProgramBuilder poorRecordingQuality(boolean poorRecordingQuality) {
            this.poorRecordingQuality = poorRecordingQuality;
            return this;
        }

        public RecordedProgramBuilder genres(List<EpgGenres> genres) {
            this.genres = genres;
            return this;
        }

        public RecordedProgramBuilder genreRankMap(Map<EpgGenres, Integer> genreRankMap) {
            this.genreRankMap = genreRankMap;
            return this;
        }

        public RecordedProgramBuilder playbackDeepLinkUri(String playbackDeepLinkUri) {
            this.playbackDeepLinkUri = playbackDeepLinkUri;
            return this;
        }

        /**
         * Passes the builder fields to the constructor by position, so this order must match the
         * constructor's exactly; many neighbours share a type, and a swap would compile unnoticed.
         * The builder is not reset, so calling build() again yields another RecordedProgram from
         * the current state.
         */
        public RecordedProgram build() {
            return new RecordedProgram(uri, expirationTime, startTime, endTime, tifChannelId, recordingStartTime,
                    recordingEndTime, duration, watchProgress, tifId, programId, inputId, title, subtitle,
                    longDescription, shortDescription, posterImageUrl, backgroundImageUrl, tvRating,
                    tvRatingAttributes, releaseDate, releaseYear, attrs, stationId, typeId, showId, seasonId,
                    seasonNumber, episodeNumber, isEndTimeExtendible, softRemoved, isLocked, recordingStatus,
                    version, startPaddingTime, endPaddingTime, videoQuality, closedCaptionAvailable,
                    poorRecordingQuality, stationPlaybackInputId, genres, genreRankMap, playbackDeepLinkUri);
        }

        /**
         * Prints every builder field, including unset ones as null, 0 or false, and the
         * always-null stationPlaybackInputId.
         */
        @Override
        public String toString() {
            return "RecordedProgram.RecordedProgramBuilder(uri=" + uri + ", expirationTime=" + expirationTime
                    + ", startTime=" + startTime + ", endTime=" + endTime + ", tifChannelId=" + tifChannelId
                    + ", recordingStartTime=" + recordingStartTime + ", recordingEndTime=" + recordingEndTime
                    + ", duration=" + duration + ", watchProgress=" + watchProgress + ", tifId=" + tifId
                    + ", programId=" + programId + ", inputId=" + inputId + ", title=" + title + ", subtitle="
                    + subtitle + ", longDescription=" + longDescription + ", shortDescription=" + shortDescription
                    + ", posterImageUrl=" + posterImageUrl + ", backgroundImageUrl=" + backgroundImageUrl
                    + ", tvRating=" + tvRating + ", tvRatingAttributes=" + tvRatingAttributes + ", releaseDate="
                    + releaseDate + ", releaseYear=" + releaseYear + ", attrs=" + attrs + ", stationId=" + stationId
                    + ", typeId=" + typeId + ", showId=" + showId + ", seasonId=" + seasonId + ", seasonNumber="
                    + seasonNumber + ", episodeNumber=" + episodeNumber + ", isEndTimeExtendible="
                    + isEndTimeExtendible + ", softRemoved=" + softRemoved + ", isLocked=" + isLocked
                    + ", recordingStatus=" + recordingStatus + ", version=" + version + ", startPaddingTime="
                    + startPaddingTime + ", endPaddingTime=" + endPaddingTime + ", videoQuality=" + videoQuality
                    + ", closedCaptionAvailable=" + closedCaptionAvailable + ", poorRecordingQuality="
                    + poorRecordingQuality + ", stationPlaybackInputId=" + stationPlaybackInputId + ", genres="
                    + genres + ", genreRankMap=" + genreRankMap + ", playbackDeepLinkUri=" + playbackDeepLinkUri
                    + ")";
        }
    }

    /**
     * Status carried by each recording. Nothing here restricts which transitions between values
     * are allowed.
     */
    public enum RecordingStatus {
        ACTIVE_RECORDING, NEW_RECORDING, DEFAULT
    }
}
