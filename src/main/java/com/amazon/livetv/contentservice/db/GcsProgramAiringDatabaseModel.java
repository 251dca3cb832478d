/*
 * Turns a cursor row into a ProgramAiring and defines the column lists that make such a row. The
 * reader works by column position, so every projection must keep the same 23 columns in the same
 * order, 0 through 22. One projection joins event and program. The other reads program alone,
 * putting literal start and end times in place of the event times and NULL in place of event-only
 * columns. List-valued columns are stored as CSV and decoded through ContractUtils.
 */
package com.amazon.livetv.contentservice.db;

import android.database.Cursor;

import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRatingAttribute;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GcsProgramAiringDatabaseModel extends DatabaseModel<ProgramAiring> {

    /**
     * Index order matters: columns 0 and 1 are the times, 2 through 8 are program text and dates,
     * 9 through 12 come from event, and 13 through 22 are program ids, numbers and genres.
     * buildProgramAiring reads them by these positions.
     */
    public String[] getDbProjection() {
        return new String[]{
                "event.start_time",
                "event.end_time",
                "program.title",
                "program.subtitle",
                "program.description",
                "program.img_poster",
                "program.img_bg",
                "program.release_date",
                "program.release_year",
                "event.tv_rating",
                "event.tv_rating_attrs",
                "event.attrs",
                "event.amz_station_id",
                "program.prg_id",
                "program.type_id",
                "program.show_id",
                "program.season_id",
                "program.season_number",
                "program.episode_number",
                "event.is_end_time_extendible",
                "program.short_description",
                "program.genres",
                "program.genre_rank"
        };
    }

    /**
     * The column positions are the same as getDbProjection. The times become SQL literals; for
     * example, startTime 1000 gives "1000 as start_time". Event-only columns are NULL, so attrs
     * and the tv rating attributes decode to empty lists.
     */
    public String[] getStartEndTimeProgramProjection(final long startTime, final long endTime) {
        return new String[]{
                startTime + " as start_time",
                endTime + " as end_time",
                "title",
                "subtitle",
                "description",
                "img_poster",
                "img_bg",
                "release_date",
                "release_year",
                "NULL as tv_rating",
                "NULL as tv_rating_attrs",
                "NULL as attrs",
                "NULL as amz_station_id",
                "prg_id",
                "type_id",
                "show_id",
                "season_id",
                "season_number",
                "episode_number",
                "NULL as is_end_time_extendible",
                "short_description",
                "genres",
                "genre_rank"
        };
    }

    public ProgramAiring buildFromDbCursor(final GordonUri modelUri, final Cursor cursor) {
        // Takes the start and end times from columns 0 and 1, which fits either projection.
        return buildProgramAiring(modelUri, cursor, cursor.getLong(0), cursor.getLong(1));
    }

    /**
     * Uses the caller's times and ignores whatever columns 0 and 1 hold.
     */
    public ProgramAiring buildFromDbCursorWithStartEndTime(final GordonUri modelUri, final Cursor cursor, final long startTime, final long endTime) {
        return buildProgramAiring(modelUri, cursor, startTime, endTime);
    }

    private ProgramAiring buildProgramAiring(final GordonUri modelUri, final Cursor cursor,
                                             final long startTime, final long endTime) {
        final String title = cursor.getString(2);
        final String subtitle = cursor.getString(3);
        final String longDescription = cursor.getString(4);
        final String posterImageUrl = cursor.getString(5);
        final String backgroundImageUrl = cursor.getString(6);
        final String releaseDate = cursor.getString(7);
        // A NULL release year stays null instead of turning into 0.
        final Integer releaseYear = !cursor.isNull(8) ? Integer.valueOf(cursor.getInt(8)) : null;
        final String tvRating = cursor.getString(9);
        // NULL CSV columns become "", and decodeFromCsv("") returns an empty list, so these
        // attribute lists are never null.
        final String tvRatingAttrs = cursor.isNull(10) ? "" : cursor.getString(10);
        final String scheduleAttrs = cursor.isNull(11) ? "" : cursor.getString(11);
        final String stationId = cursor.getString(12);
        final String programId = cursor.getString(13);
        final String typeId = cursor.getString(14);
        final String showId = cursor.getString(15);
        final String seasonId = cursor.getString(16);
        final Integer seasonNumber = cursor.getInt(17);
        final Integer episodeNumber = cursor.getInt(18);
        final Integer isEndTimeExtendible = cursor.getInt(19);
        final String shortDescription = cursor.getString(20);
        final String genres = cursor.isNull(21) ? "" : cursor.getString(21);
        final String genreRankInDb = cursor.isNull(22) ? "" : cursor.getString(22);

        // Example: a stored attrs value of "a,b" decodes to [a, b], and each entry is then mapped
        // through the matching Epg enum's fromValueCollection.
        final List<String> tvRatingAttrsList = ContractUtils.decodeFromCsv(tvRatingAttrs);
        final List<String> scheduleAttrsList = ContractUtils.decodeFromCsv(scheduleAttrs);
        final List<String> genresList = ContractUtils.decodeFromCsv(genres);

        // The expiration time is fixed at -1. Schedule attributes are collected into a HashSet, so
        // duplicates are dropped, and any nonzero is_end_time_extendible value maps to true.
        return ProgramAiring.builder()
                .uri(modelUri.toString())
                .programId(programId)
                .expirationTime(-1L)
                .backgroundImageUrl(backgroundImageUrl)
                .posterImageUrl(posterImageUrl)
                .longDescription(longDescription)
                .shortDescription(shortDescription)
                .startTime(startTime)
                .endTime(endTime)
                .title(title)
                .subtitle(subtitle)
                .releaseDate(releaseDate)
                .releaseYear(releaseYear)
                .tvRating(EpgTvRating.fromValue(tvRating))
                .tvRatingAttributes(EpgTvRatingAttribute.fromValueCollection(tvRatingAttrsList))
                .attrs(new HashSet<>(EpgScheduleAttribute.fromValueCollection(scheduleAttrsList)))
                .stationId(stationId)
                .typeId(typeId)
                .showId(showId)
                .seasonId(seasonId)
                .seasonNumber(seasonNumber)
                .episodeNumber(episodeNumber)
                .isEndTimeExtendible(isEndTimeExtendible.intValue() != 0)
                .genres(EpgGenres.fromValueCollection(genresList))
                .genreRankMap(EpgGenres.deserializeGenreRank(genreRankInDb))
                .extendedDescription(new ArrayList<>())
                .build();
    }
}
