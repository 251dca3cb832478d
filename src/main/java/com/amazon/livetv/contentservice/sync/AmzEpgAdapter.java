/*
 * Converts EPG service models into ContentValues rows for the local database. buildProgramContract
 * maps an EpgProgramV1 to a program row. buildInvalidProgramContract makes a placeholder program
 * row marked invalid, with a localized title. buildEventContract maps a schedule entry to an
 * airing row linked to a station and bucket. Enum collections are stored as CSV strings, images as
 * their base URLs, and flags as 0 or 1.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.Nullable;

import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.sync.svc.EnumHelper;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.model.EpgProgramV1;
import com.amazon.livetv.contentservice.sync.svc.model.EpgScheduleEntryV1;
import com.amazon.livetv.contentservice.sync.svc.model.ImageV1;
import com.amazon.livetv.contentservice.sync.svc.model.LiveAiringDetailsV1;
import com.amazon.livetv.contentservice.utils.DateUtil;
import com.amazon.livetv.contentservice.utils.SerializableEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AmzEpgAdapter {

    private final Context mContext;

    /**
     * Each thread gets its own formatter because SimpleDateFormat keeps parse state. Start times
     * are read as UTC text with seconds precision and no zone offset.
     */
    private final ThreadLocal<SimpleDateFormat> mDateTimeFormatter = DateUtil.getThreadSafeSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getTimeZone("UTC"));

    public AmzEpgAdapter(final Context context) {

        mContext = context;
    }

    /**
     * The expirationTime argument is stored unchanged. invalid is fixed at 0 to mark a real
     * program, as opposed to the rows from buildInvalidProgramContract. Null values from the model
     * are stored as SQL NULL.
     */
    ContentValues buildProgramContract(final EpgProgramV1 prg, final long expirationTime) {

        final ContentValues values = new ContentValues();
        values.put("prg_id", prg.getProgramId());
        values.put("title", prg.getTitle());
        values.put("subtitle", prg.getSubtitle());
        values.put("description", prg.getLongDescription());
        values.put("short_description", prg.getShortDescription());
        values.put("img_poster", extractPosterImage(prg.getWidescreenImage()));
        values.put("img_bg", extractBackgroundImage(prg.getBackgroundImage())
        );
        values.put("release_date", prg.getReleaseDate());
        values.put("release_year", prg.getReleaseYear());
        values.put("expiration_time", expirationTime);
        values.put("type_id", prg.getTypeId());
        values.put("show_id", prg.getShowId());
        values.put("season_id", prg.getSeasonId());
        values.put("season_number", prg.getSeasonNumber());
        values.put("episode_number", prg.getEpisodeNumberInSeason());
        values.put("invalid", 0);
        values.put("genres", convertSerializableEnumList(prg.getGenres()));
        Integer genreRank = prg.getGenreRank();
        String genreRankMap = null;

        // Only a sports rank is kept. A rank of 3 becomes a one-entry map that HashMap.toString
        // formats as {key=3}, with the enum's string form as the key. With no rank, the column is
        // null.
        if (genreRank != null) {
            Map<EpgGenres, Integer> mapGenreRank = new HashMap<>();
            mapGenreRank.put(EpgGenres.SPORTS, genreRank);
            genreRankMap = mapGenreRank.toString();
        }

        values.put("genre_rank", genreRankMap);

        return values;
    }

    /**
     * Only five columns are set. Columns left out of the ContentValues are not written by an
     * insert or update that uses it.
     */
    ContentValues buildInvalidProgramContract(final String programId, final long expirationTime) {

        final ContentValues values = new ContentValues();
        values.put("prg_id", programId);
        values.put("title", mContext.getResources().getString(R.string.invalid_program_title));
        values.put("expiration_time", expirationTime);
        values.put("type_id", "amazon.live.item-type.unknown");
        values.put("invalid", 1);

        return values;
    }

    /**
     * A null image gives a null poster column instead of an exception.
     */
    private String extractPosterImage(final ImageV1 image) {

        if (image == null) {
            return null;
        }

        return image.getBaseUrl();
    }

    /**
     * Follows the same rule as the poster: the base URL, or null when there is no image.
     */
    private String extractBackgroundImage(final ImageV1 image) {

        if (image == null) {
            return null;
        }


        return image.getBaseUrl();
    }

    /**
     * Turns the nullable Boolean into 0 or 1. Missing details, a null flag and false all give 0,
     * so only an explicit true gives 1.
     */
    private int extractIsLiveExtendibleFromLiveAiringDetails(@Nullable final LiveAiringDetailsV1 liveAiringDetails) {
        if (liveAiringDetails == null) {
            return 0;
        }

        return Boolean.TRUE.equals(liveAiringDetails.getIsEndTimeExtendible()) ? 1 : 0;
    }


    ContentValues buildEventContract(final EpgScheduleEntryV1 airing, final String stationId, final String bucketId) throws ParseException {

        // A malformed start time throws ParseException, which propagates to the caller. getTime
        // gives epoch milliseconds.
        final long startTime = mDateTimeFormatter.get().parse(airing.getStartTime()).getTime();
        // The 1000L keeps the multiplication in long arithmetic. For example, a 1800-second airing
        // sets the end 1,800,000 ms after the start.
        final long endTime = startTime + (airing.getDurationSecs() * 1000L);

        final ContentValues values = new ContentValues();
        values.put("program_id", airing.getProgramId());
        values.put("amz_station_id", stationId);
        values.put("bucket_id", bucketId);
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        values.put("attrs", convertSerializableEnumList(airing.getAttributes()));
        // A missing rating leaves the column null instead of failing on getValue.
        values.put("tv_rating", airing.getTvRating() != null ? airing.getTvRating().getValue() : null);
        values.put("tv_rating_attrs", convertSerializableEnumList(airing.getTvRatingAttributes()));
        values.put("is_end_time_extendible", extractIsLiveExtendibleFromLiveAiringDetails(airing.getLiveAiringDetails()));

        return values;
    }

    /**
     * Encodes each enum into its serialized form through EnumHelper, then joins the results into a
     * single CSV string.
     */
    private String convertSerializableEnumList(final Collection<? extends SerializableEnum> items) {
        return ContractUtils.encodeToCsv(EnumHelper.encode(items));
    }

}
