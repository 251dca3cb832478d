/*
 * Holds one schedule program's data: titles, descriptions, image URLs, rating, release data,
 * series placement, schedule attributes and genres, all in final fields set once by the
 * constructor. Callers usually go through the nested builder, whose build() passes every collected
 * value straight to that constructor. The constructor replaces several null inputs: a null title
 * is logged and becomes an empty string, null descriptions become empty strings, and null rating
 * attributes, schedule attributes and genres become empty collections. Because of this, the flag
 * and description methods can call into those fields without null checks. equals, hashCode and
 * toString cover every field plus the base model state.
 */
package com.amazon.livetv.contentservice.model;

import com.amazon.livetv.contentservice.sync.MsaImageModifier;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRatingAttribute;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.tv.livetv.utils.LogUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Passes a fixed type string to the base model constructor along with the caller's uri and
 * expiration time.
 */
public class BaseProgram extends BaseModel {
    private final String mProgramId;

    /**
     * Never null after construction, because a null title is swapped for an empty string.
     */
    private final String mTitle;

    private final String mSubtitle;

    /**
     * Never null; the constructor turns null into "". getCombinedDescription relies on this when
     * it calls equals directly on this field.
     */
    private final String mLongDescription;

    private final String mShortDescription;

    /**
     * Stored as given; getPosterImageUrl returns a rewritten form, and getRawPosterImageUrl
     * returns this value unchanged.
     */
    private final String mPosterImageUrl;

    private final String mBackgroundImageUrl;

    private final EpgTvRating mTvRating;

    /**
     * Never null; when none is given it is an empty list.
     */
    private final List<EpgTvRatingAttribute> mTvRatingAttributes;

    private final String mReleaseDate;

    private final Integer mReleaseYear;

    /**
     * Never null; when none is given it is an empty set. Every attribute flag method, such as isHD
     * and isLive, is a contains check on this set.
     */
    private final Set<EpgScheduleAttribute> mAttributes;

    /**
     * Interpreted by ProgramType.getProgramType when deciding whether the program belongs to a
     * series.
     */
    private final String mTypeId;

    private final String mShowId;

    private final String mSeasonId;

    private final Integer mSeasonNumber;

    private final Integer mEpisodeNumber;

    private final boolean mIsEndTimeExtendible;

    private final String mParentalGuidance;

    /**
     * Holds the constructor's own copy of the caller's list, so later changes to that list do not
     * show here.
     */
    private final List<EpgGenres> mGenres;

    /**
     * Stored as given and may be null. Unlike mGenres, it is neither copied nor defaulted.
     */
    private final Map<EpgGenres, Integer> mGenreRankMap;


    /**
     * Parameter order must match the call in BaseProgramBuilder.build, since both are long
     * positional lists of same-typed Strings and Integers that the compiler cannot tell apart.
     */
    public BaseProgram(String uri, long expirationTime, String programId, String title, String subtitle, String longDescription, String shortDescription, String posterImageUrl, String backgroundImageUrl, EpgTvRating tvRating, List<EpgTvRatingAttribute> tvRatingAttributes, String releaseDate, Integer releaseYear, Set<EpgScheduleAttribute> attrs, String typeId, String showId, String seasonId, Integer seasonNumber, Integer episodeNumber, boolean isEndTimeExtendible, String parentalGuidance, List<EpgGenres> genres, Map<EpgGenres, Integer> genreRankMap) {
        super("com.amazon.livetv.baseprogram", uri, expirationTime);
        mProgramId = programId;
        if (title != null) {
            mTitle = title;
        } else {
            // A missing title is reported through the log helper and does not throw, so
            // construction always succeeds.
            LogUtilsKt.logWtf(null, () -> "title should not be null");
            mTitle = "";
        }
        mSubtitle = subtitle;
        // Empty strings stand in for missing descriptions, so getDescription and
        // getCombinedDescription never meet null.
        mLongDescription = longDescription != null ? longDescription : "";
        mShortDescription = shortDescription != null ? shortDescription : "";
        mPosterImageUrl = posterImageUrl;
        mBackgroundImageUrl = backgroundImageUrl;
        mTvRating = tvRating;
        // Collections.emptyList is unmodifiable, so a program built without rating attributes
        // returns a read-only empty list.
        mTvRatingAttributes = tvRatingAttributes != null ? tvRatingAttributes : Collections.emptyList();
        mReleaseDate = releaseDate;
        mReleaseYear = releaseYear;
        // Defaulting to an empty set keeps every attribute check below false rather than throwing
        // when no attributes were given.
        mAttributes = attrs != null ? attrs : Collections.emptySet();
        mTypeId = typeId;
        mShowId = showId;
        mSeasonId = seasonId;
        mSeasonNumber = seasonNumber;
        mEpisodeNumber = episodeNumber;
        mIsEndTimeExtendible = isEndTimeExtendible;
        mParentalGuidance = parentalGuidance;
        mGenres = genres != null ? new ArrayList<>(genres) : Collections
                .emptyList();
        mGenreRankMap = genreRankMap;
    }

    /**
     * Entry point for building a program; the builder starts with null references, a zero
     * expiration time and a false end-time flag.
     */
    public static BaseProgramBuilder baseProgramBuilder() {
        return new BaseProgramBuilder();
    }

    public boolean hasClosedCaptioning() {
        return mAttributes.contains(EpgScheduleAttribute.CLOSED_CAPTIONED);
    }

    public boolean isHD() {
        return mAttributes.contains(EpgScheduleAttribute.HDTV);
    }

    public boolean isSD() {
        return mAttributes.contains(EpgScheduleAttribute.SDTV);
    }

    public boolean isUHD() {
        return mAttributes.contains(EpgScheduleAttribute.UHDTV);
    }

    public boolean isLive() {
        return mAttributes.contains(EpgScheduleAttribute.LIVE);
    }

    public boolean isNew() {
        return mAttributes.contains(EpgScheduleAttribute.NEW);
    }

    public boolean isAudioDescribed() {
        // Either of two attributes marks the program as audio described; both present is still
        // just true.
        return mAttributes.contains(EpgScheduleAttribute.DVS) || mAttributes.contains(EpgScheduleAttribute.AUDIO_DESCRIPTION);
    }

    public boolean hasSignedLanguage() {
        return mAttributes.contains(EpgScheduleAttribute.SIGNED);
    }

    public String getBackgroundImageUrl() {
        // Rewrites the stored URL with a fixed image-code string through MsaImageModifier; a null
        // URL stays null and is not passed on.
        return mBackgroundImageUrl != null ? MsaImageModifier.buildUrlWithImageCode(mBackgroundImageUrl, "UX1600_UY1100_SR960,540_BG10,10,10") : null;
    }

    public String getRawBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    public String getPosterImageUrl() {
        // Applies the same fixed image code as the background image.
        return mPosterImageUrl != null ? MsaImageModifier.buildUrlWithImageCode(mPosterImageUrl, "UX1600_UY1100_SR960,540_BG10,10,10") : null;
    }

    public String getRawPosterImageUrl() {
        return mPosterImageUrl;
    }

    /**
     * True only when the type id maps to EPISODE or SHOW; any other result, including any other
     * program type, gives false.
     */
    public boolean isSeriesProgramType() {
        ProgramType programType = ProgramType.getProgramType(mTypeId);
        return programType == ProgramType.EPISODE || programType == ProgramType.SHOW;
    }

    public String getDescription() {
        // Prefers the long description and falls back to the short one. For example, long "" and
        // short "Brief" gives "Brief"; if both are empty the result is "".
        return StringUtils.isNotEmpty(mLongDescription) ? mLongDescription : mShortDescription;
    }

    /**
     * When the two descriptions differ and the long one is non-empty, returns the short one, a
     * blank line, then the long one. For example, short "Brief" and long "Full text" gives
     * "Brief\n\nFull text". Long "" with short "Brief" gives "Brief". Equal values are returned
     * once through getDescription, for example "Same" and "Same" gives "Same".
     */
    public String getCombinedDescription() {
        if (mLongDescription.equals(mShortDescription)) {
            return getDescription();
        }
        return StringUtils.isNotEmpty(mLongDescription) ? mShortDescription + "\n\n" + mLongDescription : mShortDescription;
    }

    public List<EpgGenres> getGenres() {
        return mGenres;
    }

    public Map<EpgGenres, Integer> getGenreRankMap() {
        return mGenreRankMap;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getLongDescription() {
        return mLongDescription;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public EpgTvRating getTvRating() {
        return mTvRating;
    }

    public List<EpgTvRatingAttribute> getTvRatingAttributes() {
        return mTvRatingAttributes;
    }

    public String getReleaseDate() {
        return mReleaseDate;
    }

    public Integer getReleaseYear() {
        return mReleaseYear;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public String getShowId() {
        return mShowId;
    }

    public String getSeasonId() {
        return mSeasonId;
    }

    public Integer getSeasonNumber() {
        return mSeasonNumber;
    }

    public Integer getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public boolean isEndTimeExtendible() {
        return mIsEndTimeExtendible;
    }

    public String getParentalGuidance() {
        return mParentalGuidance;
    }

    public Set<EpgScheduleAttribute> getAttributes() {
        return mAttributes;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BaseProgram)) {
            return false;
        }
        BaseProgram other = (BaseProgram) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain BaseProgram, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) {
            return false;
        }
        // Base model state, such as uri and expiration time as held by the superclass, must match
        // before any program field is compared.
        if (!super.equals(o)) {
            return false;
        }
        return Objects.equals(getProgramId(), other.getProgramId())
                && Objects.equals(getTitle(), other.getTitle())
                && Objects.equals(getSubtitle(), other.getSubtitle())
                && Objects.equals(getLongDescription(), other.getLongDescription())
                && Objects.equals(getShortDescription(), other.getShortDescription())
                && Objects.equals(getPosterImageUrl(), other.getPosterImageUrl())
                && Objects.equals(getBackgroundImageUrl(), other.getBackgroundImageUrl())
                && Objects.equals(getTvRating(), other.getTvRating())
                && Objects.equals(getTvRatingAttributes(), other.getTvRatingAttributes())
                && Objects.equals(getReleaseDate(), other.getReleaseDate())
                && Objects.equals(getReleaseYear(), other.getReleaseYear())
                && Objects.equals(getTypeId(), other.getTypeId())
                && Objects.equals(getShowId(), other.getShowId())
                && Objects.equals(getSeasonId(), other.getSeasonId())
                && Objects.equals(getSeasonNumber(), other.getSeasonNumber())
                && Objects.equals(getEpisodeNumber(), other.getEpisodeNumber())
                && isEndTimeExtendible() == other.isEndTimeExtendible()
                && Objects.equals(getParentalGuidance(), other.getParentalGuidance())
                && Objects.equals(getAttributes(), other.getAttributes())
                && Objects.equals(getGenres(), other.getGenres())
                && Objects.equals(getGenreRankMap(), other.getGenreRankMap());
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof BaseProgram;
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = super.hashCode();
        result = result * prime + hashOf(getProgramId());
        result = result * prime + hashOf(getTitle());
        result = result * prime + hashOf(getSubtitle());
        result = result * prime + hashOf(getLongDescription());
        result = result * prime + hashOf(getShortDescription());
        result = result * prime + hashOf(getPosterImageUrl());
        result = result * prime + hashOf(getBackgroundImageUrl());
        result = result * prime + hashOf(getTvRating());
        result = result * prime + hashOf(getTvRatingAttributes());
        result = result * prime + hashOf(getReleaseDate());
        result = result * prime + hashOf(getReleaseYear());
        result = result * prime + hashOf(getTypeId());
        result = result * prime + hashOf(getShowId());
        result = result * prime + hashOf(getSeasonId());
        result = result * prime + hashOf(getSeasonNumber());
        result = result * prime + hashOf(getEpisodeNumber());
        // The boolean adds one of two fixed odd constants instead of 1 or 0.
        result = result * prime + (isEndTimeExtendible() ? 79 : 97);
        result = result * prime + hashOf(getParentalGuidance());
        result = result * prime + hashOf(getAttributes());
        result = result * prime + hashOf(getGenres());
        result = result * prime + hashOf(getGenreRankMap());
        return result;
    }

    // Null values contribute a fixed 43 to the hash.
    private static int hashOf(Object value) {
        return value == null ? 43 : value.hashCode();
    }

    @Override
    public String toString() {
        return "BaseProgram(super=" + super.toString() + ", mProgramId=" + getProgramId() + ", mTitle=" + getTitle()
                + ", mSubtitle=" + getSubtitle() + ", mLongDescription=" + getLongDescription() + ", mShortDescription="
                + getShortDescription() + ", mPosterImageUrl=" + getPosterImageUrl() + ", mBackgroundImageUrl="
                + getBackgroundImageUrl() + ", mTvRating=" + getTvRating() + ", mTvRatingAttributes="
                + getTvRatingAttributes() + ", mReleaseDate=" + getReleaseDate() + ", mReleaseYear=" + getReleaseYear()
                + ", mTypeId=" + getTypeId() + ", mShowId=" + getShowId() + ", mSeasonId=" + getSeasonId()
                + ", mSeasonNumber=" + getSeasonNumber() + ", mEpisodeNumber=" + getEpisodeNumber()
                + ", mIsEndTimeExtendible=" + isEndTimeExtendible() + ", mParentalGuidance=" + getParentalGuidance()
                + ", mAttributes=" + getAttributes() + ", mGenres=" + getGenres() + ", mGenreRankMap="
                + getGenreRankMap() + ")";
    }

    /**
     * Mutable collector for constructor arguments. Setters store values as given, with no checks,
     * and all null handling happens in the BaseProgram constructor. build can be called more than
     * once, and each call makes a new program from the current values.
     */
    public static class BaseProgramBuilder {
        private String uri;

        private long expirationTime;

        private String programId;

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

        private String typeId;

        private String showId;

        private String seasonId;

        private Integer seasonNumber;

        private Integer episodeNumber;

        private boolean isEndTimeExtendible;

        private String parentalGuidance;

        private List<EpgGenres> genres;

        private Map<EpgGenres, Integer> genreRankMap;

        /**
         * Package-private, so code outside this package obtains a builder through
         * BaseProgram.baseProgramBuilder().
         */
        BaseProgramBuilder() {
        }

        public BaseProgramBuilder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public BaseProgramBuilder expirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
            return this;
        }

        public BaseProgramBuilder programId(String programId) {
            this.programId = programId;
            return this;
        }

        public BaseProgramBuilder title(String title) {
            this.title = title;
            return this;
        }

        public BaseProgramBuilder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BaseProgramBuilder longDescription(String longDescription) {
            this.longDescription = longDescription;
            return this;
        }

        public BaseProgramBuilder shortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
            return this;
        }

        public BaseProgramBuilder posterImageUrl(String posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
            return this;
        }

        public BaseProgramBuilder backgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
            return this;
        }

        public BaseProgramBuilder tvRating(EpgTvRating tvRating) {
            this.tvRating = tvRating;
            return this;
        }

        public BaseProgramBuilder tvRatingAttributes(List<EpgTvRatingAttribute> tvRatingAttributes) {
            this.tvRatingAttributes = tvRatingAttributes;
            return this;
        }

        public BaseProgramBuilder releaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public BaseProgramBuilder releaseYear(Integer releaseYear) {
            this.releaseYear = releaseYear;
            return this;
        }

        public BaseProgramBuilder attrs(Set<EpgScheduleAttribute> attrs) {
            this.attrs = attrs;
            return this;
        }

        public BaseProgramBuilder typeId(String typeId) {
            this.typeId = typeId;
            return this;
        }

        public BaseProgramBuilder showId(String showId) {
            this.showId = showId;
            return this;
        }

        public BaseProgramBuilder seasonId(String seasonId) {
            this.seasonId = seasonId;
            return this;
        }

        public BaseProgramBuilder seasonNumber(Integer seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public BaseProgramBuilder episodeNumber(Integer episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public BaseProgramBuilder isEndTimeExtendible(boolean isEndTimeExtendible) {
            this.isEndTimeExtendible = isEndTimeExtendible;
            return this;
        }

        public BaseProgramBuilder parentalGuidance(String parentalGuidance) {
            this.parentalGuidance = parentalGuidance;
            return this;
        }

        public BaseProgramBuilder genres(List<EpgGenres> genres) {
            this.genres = genres;
            return this;
        }

        public BaseProgramBuilder genreRankMap(Map<EpgGenres, Integer> genreRankMap) {
            this.genreRankMap = genreRankMap;
            return this;
        }

        public BaseProgram build() {
            return new BaseProgram(uri, expirationTime, programId, title, subtitle, longDescription, shortDescription, posterImageUrl, backgroundImageUrl, tvRating, tvRatingAttributes, releaseDate, releaseYear, attrs, typeId, showId, seasonId, seasonNumber, episodeNumber, isEndTimeExtendible, parentalGuidance, genres, genreRankMap);
        }

        @Override
        public String toString() {
            return "BaseProgram.BaseProgramBuilder(uri=" + uri + ", expirationTime=" + expirationTime + ", programId="
                    + programId + ", title=" + title + ", subtitle=" + subtitle + ", longDescription=" + longDescription
                    + ", shortDescription=" + shortDescription + ", posterImageUrl=" + posterImageUrl
                    + ", backgroundImageUrl=" + backgroundImageUrl + ", tvRating=" + tvRating + ", tvRatingAttributes="
                    + tvRatingAttributes + ", releaseDate=" + releaseDate + ", releaseYear=" + releaseYear + ", attrs="
                    + attrs + ", typeId=" + typeId + ", showId=" + showId + ", seasonId=" + seasonId + ", seasonNumber="
                    + seasonNumber + ", episodeNumber=" + episodeNumber + ", isEndTimeExtendible=" + isEndTimeExtendible
                    + ", parentalGuidance=" + parentalGuidance + ", genres=" + genres + ", genreRankMap=" + genreRankMap
                    + ")";
        }
    }
}
