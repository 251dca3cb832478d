/*
 * Models one scheduled airing of a program: the program metadata held by BaseProgram plus the
 * station, the start and end times, the playback input and extra description paragraphs. The
 * builder constructor hands the metadata to the superclass and keeps the airing fields here.
 * createProgramAiringBuilderFromBaseProgram copies metadata from any BaseProgram into a builder.
 * toProgramAiringBuilder adds this airing's own fields to that builder, so a changed copy can be
 * built.
 */
package com.amazon.livetv.contentservice.model;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRatingAttribute;
import com.amazon.livetv.contentservice.utils.ProgramType;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Setter
public class ProgramAiring extends BaseProgram {

    /**
     * Fills only the metadata fields. On the returned builder, startTime and endTime default to 0
     * and stationId, stationPlaybackInputId and extendedDescription default to null unless the
     * caller sets them.
     */
    public static ProgramAiringBuilder createProgramAiringBuilderFromBaseProgram(BaseProgram baseProgram) {
        return ProgramAiring.builder()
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
                .parentalGuidance(baseProgram.getParentalGuidance())
                .genres(baseProgram.getGenres())
                .genreRankMap(baseProgram.getGenreRankMap());
    }

    /**
     * Lombok generates ProgramAiringBuilder from these parameters, so adding a field here also
     * needs a matching line in the two builder-copying methods.
     */
    @Builder
    public ProgramAiring(String uri, long expirationTime, long startTime, long endTime, final String programId,
                         final String title, final String subtitle, final String longDescription, final String shortDescription,
                         final String posterImageUrl, final String backgroundImageUrl,
                         final EpgTvRating tvRating, final List<EpgTvRatingAttribute> tvRatingAttributes,
                         final String releaseDate, final Integer releaseYear, final Set<EpgScheduleAttribute> attrs,
                         final String typeId, final String showId, final String seasonId,
                         final Integer seasonNumber, final Integer episodeNumber, final boolean isEndTimeExtendible,
                         final String stationId, final String parentalGuidance, final String stationPlaybackInputId,
                         final List<EpgGenres> genres, final Map<EpgGenres, Integer> genreRankMap,
                         final List<String> extendedDescription) {
        super(uri, expirationTime, programId, title, subtitle, longDescription, shortDescription, posterImageUrl, backgroundImageUrl,
                tvRating, tvRatingAttributes, releaseDate, releaseYear, attrs, typeId, showId, seasonId,
                seasonNumber, episodeNumber, isEndTimeExtendible, parentalGuidance, genres, genreRankMap);
        mStartTime = startTime;
        mEndTime = endTime;
        mStationId = stationId;
        mStationPlaybackInputId = stationPlaybackInputId;
        mExtendedDescription = extendedDescription;
    }

    public ProgramAiringBuilder toProgramAiringBuilder() {
        return ProgramAiring.createProgramAiringBuilderFromBaseProgram(this)
                .stationId(mStationId)
                .stationPlaybackInputId(mStationPlaybackInputId)
                .startTime(mStartTime)
                .endTime(mEndTime)
                .extendedDescription(mExtendedDescription);
    }

    private final String mStationId;
    /**
     * This field is not a constructor or builder parameter, so it is set only through its setter
     * and is not carried over by toProgramAiringBuilder.
     */
    private Long mStationChannelId;
    private String mStationPlaybackInputId;
    private final long mStartTime;
    private final long mEndTime;
    private final List<String> mExtendedDescription;

    @Override
    public String getCombinedDescription() {
        // The result always ends with a blank line. For example, a base description "A" with
        // extended paragraphs ["B"] gives "A\n\nB\n\n", and a null list gives "A\n\n".
        StringBuilder sb = new StringBuilder();
        sb.append(super.getCombinedDescription());
        sb.append("\n\n");
        if(mExtendedDescription != null) {
            for (String extendedDescription : mExtendedDescription) {
                sb.append(extendedDescription);
                sb.append("\n\n");
            }
        }
        return sb.toString();
    }

    /**
     * Gets the ID of the air-active program: use the Show ID if this is a TV show, otherwise the
     * Program ID.
     * @return program ID for the Live Detail Service
     */
    public String getLiveDetailProgramId() {
        // A non-null show ID takes priority, so every episode of a show maps to the same ID.
        return getShowId() != null ? getShowId() : getProgramId();
    }

    public String getLiveDetailProgramType() {
        // Uses the same showId test as getLiveDetailProgramId, so the returned type always matches
        // the ID chosen there.
        return getShowId() != null ? ProgramType.SHOW.getLiveTypeId() : ProgramType.getProgramType(
                this.getTypeId()).getLiveTypeId();
    }
}
