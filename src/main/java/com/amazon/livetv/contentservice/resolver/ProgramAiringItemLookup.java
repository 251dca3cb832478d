/*
 * Turns the current row of a program cursor into a BaseProgram model for a given URI, for
 * resolvers that extend this class and supply their own resolveModel. Each column is read by name.
 * Nullable numeric columns become null instead of a number. Nullable CSV columns become an empty
 * string before they are decoded into enum collections, and the builder then puts everything
 * together.
 */
package com.amazon.livetv.contentservice.resolver;

import android.database.Cursor;

import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgScheduleAttribute;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRatingAttribute;

import java.util.HashSet;
import java.util.List;

/**
 * Implements UriResolver but defines no resolveModel here, so each concrete subclass must supply
 * it and can call createBaseProgram once it has a cursor positioned on a program row.
 */
public abstract class ProgramAiringItemLookup implements UriResolver {

    /**
     * Reads only the row the cursor is on, so the caller must move the cursor to a valid row
     * first. The cursor is not moved or closed here.
     */
    protected BaseModel createBaseProgram(GordonUri uri, Cursor cursor) {
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        String posterUrl = cursor.getString(cursor.getColumnIndex("img_poster"));
        String backgroundUrl = cursor.getString(cursor.getColumnIndex("img_bg"));
        String releaseDate = cursor.getString(cursor.getColumnIndex("release_date"));
        int releaseYearColumn = cursor.getColumnIndex("release_year");
        // isNull is checked before getInt so that a missing release year stays null rather than
        // becoming a number; season and episode numbers below follow the same pattern.
        Integer releaseYear = cursor.isNull(releaseYearColumn) ? null : cursor.getInt(releaseYearColumn);
        String rating = cursor.getString(cursor.getColumnIndex("tv_rating"));
        int ratingAttributeColumn = cursor.getColumnIndex("tv_rating_attrs");
        // Null CSV columns (rating attributes, schedule attrs, genres) are replaced by an empty
        // string so that ContractUtils.decodeFromCsv always receives a string, never null.
        String ratingAttributes = cursor.isNull(ratingAttributeColumn) ? "" : cursor.getString(ratingAttributeColumn);
        int attrsColumn = cursor.getColumnIndex("attrs");
        String attrs = cursor.isNull(attrsColumn) ? "" : cursor.getString(attrsColumn);
        String programId = cursor.getString(cursor.getColumnIndex("prg_id"));
        String typeId = cursor.getString(cursor.getColumnIndex("type_id"));
        String showId = cursor.getString(cursor.getColumnIndex("show_id"));
        String seasonId = cursor.getString(cursor.getColumnIndex("season_id"));
        int seasonNumberColumn = cursor.getColumnIndex("season_number");
        Integer seasonNumber = cursor.isNull(seasonNumberColumn) ? null : cursor.getInt(seasonNumberColumn);
        int episodeNumberColumn = cursor.getColumnIndex("episode_number");
        Integer episodeNumber = cursor.isNull(episodeNumberColumn) ? null : cursor.getInt(episodeNumberColumn);
        // The column is read as a plain int and turned into a boolean at build time: any nonzero
        // value means true, and only 0 means false.
        Integer isEndExtendable = cursor.getInt(cursor.getColumnIndex("is_end_time_extendible"));
        String shortDesc = cursor.getString(cursor.getColumnIndex("short_description"));
        int genresColumn = cursor.getColumnIndex("genres");
        String genres = cursor.isNull(genresColumn) ? "" : cursor.getString(genresColumn);
        int genreRankColumn = cursor.getColumnIndex("genre_rank");
        // Unlike the CSV columns, genre_rank keeps null when absent, and that null is passed as-is
        // to EpgGenres.deserializeGenreRank.
        String genreRank = cursor.isNull(genreRankColumn) ? null : cursor.getString(genreRankColumn);
        // Each CSV string is split into raw string values here. The matching enum types map those
        // values with fromValue or fromValueCollection in the builder below.
        List<String> tvRatingStringAttributes = ContractUtils.decodeFromCsv(ratingAttributes);
        List<String> scheduleStringAttributes = ContractUtils.decodeFromCsv(attrs);
        List<String> genresStringAttributes = ContractUtils.decodeFromCsv(genres);
        // expirationTime is fixed at -1L for every program built here. Schedule attributes are
        // copied into a HashSet, so duplicate attribute values in the CSV end up as a single
        // entry.
        return BaseProgram.baseProgramBuilder()
                .uri(uri.toString())
                .programId(programId)
                .expirationTime(-1L)
                .backgroundImageUrl(backgroundUrl)
                .posterImageUrl(posterUrl)
                .longDescription(description)
                .shortDescription(shortDesc)
                .title(title)
                .subtitle(subtitle)
                .releaseDate(releaseDate)
                .releaseYear(releaseYear)
                .tvRating(EpgTvRating.fromValue(rating))
                .tvRatingAttributes(EpgTvRatingAttribute.fromValueCollection(tvRatingStringAttributes))
                .attrs(new HashSet<>(EpgScheduleAttribute.fromValueCollection(scheduleStringAttributes)))
                .typeId(typeId)
                .showId(showId)
                .seasonId(seasonId)
                .seasonNumber(seasonNumber)
                .episodeNumber(episodeNumber)
                .isEndTimeExtendible(isEndExtendable != 0)
                .genres(EpgGenres.fromValueCollection(genresStringAttributes))
                .genreRankMap(EpgGenres.deserializeGenreRank(genreRank))
                .build();
    }

}
