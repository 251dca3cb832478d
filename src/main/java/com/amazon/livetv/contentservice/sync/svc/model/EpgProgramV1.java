/*
 * Immutable data holder for one EPG program, read from and written to JSON by Jackson and built in
 * code through a Lombok builder. Lombok's @Value makes every field private and final and generates
 * getters, equals, hashCode and toString, while the "m" accessor prefix drops the leading m, so
 * mProgramId is read with getProgramId(). The same string constants name each JSON key on both the
 * field and the matching constructor parameter, so serialised output and parsed input use
 * identical keys.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.Accessors;

/**
 * Used to define an EPG Program.
 */
@Value
@Accessors(prefix = "m")
public class EpgProgramV1 {
    /**
     * Each key is used twice, on the field for output and on the constructor parameter for input;
     * changing one constant renames the JSON key in both directions, which keeps reading and
     * writing in step.
     */
    private static final String PROP_PROGRAMID = "programId";
    private static final String PROP_TITLE = "title";
    private static final String PROP_SUBTITLE = "subtitle";
    private static final String PROP_SEASON_NUMBER = "seasonNumber";
    private static final String PROP_EPISODE_NUMBER = "episodeNumberInSeason";
    private static final String PROP_WIDESCREEN_IMG = "widescreenImage";
    private static final String PROP_BACKGROUND_IMG = "backgroundImage";
    private static final String PROP_SHORT_DESC = "shortDescription";
    private static final String PROP_LONG_DESC = "longDescription";
    private static final String PROP_EXTERNAL_IDS = "externalIds";
    private static final String PROP_RELEASE_YEAR = "releaseYear";
    /**
     * The release date is a plain string, kept in whatever format the JSON carried, since nothing
     * here parses or checks it.
     */
    private static final String PROP_RELEASE_DATE = "releaseDate";
    private static final String PROP_TYPEID = "typeId";
    private static final String PROP_SHOWID = "showId";
    private static final String PROP_SEASONID = "seasonId";
    private static final String PROP_GENRES = "genres";
    private static final String PROP_GENRE_RANK = "genreRank";

    /** Program ID */
    @JsonProperty(PROP_PROGRAMID)
    private final String mProgramId;
    /** Title of the program */
    @JsonProperty(PROP_TITLE)
    private final String mTitle;
    /** Subtitle of the program */
    @JsonProperty(PROP_SUBTITLE)
    private final String mSubtitle;
    /** Which season the program occurs in for that show */
    @JsonProperty(PROP_SEASON_NUMBER)
    private final Integer mSeasonNumber;
    /** Which episode the program occurs in for that season */
    @JsonProperty(PROP_EPISODE_NUMBER)
    private final Integer mEpisodeNumberInSeason;
    /** Widescreen image */
    @JsonProperty(PROP_WIDESCREEN_IMG)
    private final ImageV1 mWidescreenImage;
    /** Background image */
    @JsonProperty(PROP_BACKGROUND_IMG)
    private final ImageV1 mBackgroundImage;
    /** Short description of the program */
    @JsonProperty(PROP_SHORT_DESC)
    private final String mShortDescription;
    /** Long description of the program */
    @JsonProperty(PROP_LONG_DESC)
    private final String mLongDescription;
    /** External IDs that can be used to map other providers IDs to the program */
    @JsonProperty(PROP_EXTERNAL_IDS)
    private final List<ExternalIdV1> mExternalIds;
    /** Release year */
    @JsonProperty(PROP_RELEASE_YEAR)
    private final Integer mReleaseYear;
    /** Release date */
    @JsonProperty(PROP_RELEASE_DATE)
    private final String mReleaseDate;
    /** Type ID */
    @JsonProperty(PROP_TYPEID)
    private final String mTypeId;
    /** Show ID */
    @JsonProperty(PROP_SHOWID)
    private final String mShowId;
    /** Season ID */
    @JsonProperty(PROP_SEASONID)
    private final String mSeasonId;
    /** Program genres */
    @JsonProperty(PROP_GENRES)
    private final List<EpgGenres> mGenres;
    /** Genre rank */
    @JsonProperty(PROP_GENRE_RANK)
    private final Integer mGenreRank;

    @Builder
    @JsonCreator
    @SuppressWarnings("unused")
    public EpgProgramV1(
            @JsonProperty(PROP_PROGRAMID) final String programId,
            @JsonProperty(PROP_TITLE) final String title,
            @JsonProperty(PROP_SUBTITLE) final String subtitle,
            @JsonProperty(PROP_SEASON_NUMBER) final Integer seasonNumber,
            @JsonProperty(PROP_EPISODE_NUMBER) final Integer episodeNumberInSeason,
            @JsonProperty(PROP_WIDESCREEN_IMG) final ImageV1 widescreenImage,
            @JsonProperty(PROP_BACKGROUND_IMG) final ImageV1 backgroundImage,
            @JsonProperty(PROP_SHORT_DESC) final String shortDescription,
            @JsonProperty(PROP_LONG_DESC) final String longDescription,
            @JsonProperty(PROP_EXTERNAL_IDS) final List<ExternalIdV1> externalIds,
            @JsonProperty(PROP_RELEASE_YEAR) final Integer releaseYear,
            @JsonProperty(PROP_RELEASE_DATE) final String releaseDate,
            @JsonProperty(PROP_TYPEID) final String typeId,
            @JsonProperty(PROP_SHOWID) final String showId,
            @JsonProperty(PROP_SEASONID) final String seasonId,
            @JsonProperty(PROP_GENRES) final List<EpgGenres> genres,
            @JsonProperty(PROP_GENRE_RANK) final Integer genreRank) {
        // Values are assigned exactly as given, with no null or range checks, and the two lists
        // keep the references passed in rather than copies.
        mProgramId = programId;
        mTitle = title;
        mSubtitle = subtitle;
        mSeasonNumber = seasonNumber;
        mEpisodeNumberInSeason = episodeNumberInSeason;
        mWidescreenImage = widescreenImage;
        mBackgroundImage = backgroundImage;
        mShortDescription = shortDescription;
        mLongDescription = longDescription;
        mExternalIds = externalIds;
        mReleaseYear = releaseYear;
        mReleaseDate = releaseDate;
        mTypeId = typeId;
        mShowId = showId;
        mSeasonId = seasonId;
        mGenres = genres;
        mGenreRank = genreRank;
    }

    /**
     * Lombok fills in this empty class as the builder, for example
     * EpgProgramV1.builder().programId("p").title("t").build(), and any builder property that is
     * not set is passed to the constructor as null.
     */
    public static class EpgProgramV1Builder {
    }
}
