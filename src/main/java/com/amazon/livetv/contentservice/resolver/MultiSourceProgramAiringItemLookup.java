/*
 * Resolves a program airing URI by first querying the local event and program tables for the
 * requested station and time window, then falling back to the Android TV programs provider when
 * that query finds nothing. The URI supplies the TIF channel id, the start and end times, and an
 * optional GCS channel id. The TIF channel id also selects the Station whose playback input id is
 * attached to a fallback model. Any exception during the queries yields an Invalid model, and a
 * GcsProgramRequests metric is reported after each attempt.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.tv.TvContract;
import android.net.Uri;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.GcsProgramAiringDatabaseModel;
import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.metrics.model.GcsProgramRequests;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.apache.commons.lang.time.DateUtils;

public class MultiSourceProgramAiringItemLookup extends ProgramAiringItemLookup {
    private final ContentResolver mContentResolver;
    private final SupportSQLiteDatabase mDb;
    private final TifProgramAiringDatabaseModel mTifProgramAiringDatabaseModel;
    private final IStationRegistry mStationRegistry;
    private final MetricRepository mMetricRepository;

    @Inject
    public MultiSourceProgramAiringItemLookup(
            final ContentResolver contentResolver,
            final SupportSQLiteDatabase db,
            final IStationRegistry stationRegistry,
            final TifProgramAiringDatabaseModel tifProgramAiringDatabaseModel,
            final MetricRepository metricRepository) {
        mContentResolver = contentResolver;
        mDb = db;
        mStationRegistry = stationRegistry;
        mTifProgramAiringDatabaseModel = tifProgramAiringDatabaseModel;
        mMetricRepository = metricRepository;
    }


    @Override
    public BaseModel resolveModel(final GordonUri modelUri) {
        return getProgramAiringModel(modelUri);
    }

    private BaseModel getProgramAiringModel(final GordonUri modelUri) {
        BaseModel model;

        // A missing or non-numeric value here throws NumberFormatException before the try block.
        // That exception reaches the caller instead of becoming an Invalid model, and no metric is
        // reported.
        final long tifStationId = Long.parseLong(modelUri.getQueryParameter("tifChannelId"));
        final long startTimeUtcMillis = Long.parseLong(modelUri.getQueryParameter("startTime"));
        final long endTimeUtcMillis = Long.parseLong(modelUri.getQueryParameter("endTime"));

        String gcsStationId = modelUri.getQueryParameter("gcsChannelId");
        // Without a GCS channel id, the TIF id doubles as the station id in the local query. For
        // example, tifChannelId=42 queries amz_station_id '42'.
        if (gcsStationId == null || gcsStationId.isEmpty()) {
            gcsStationId = Long.toString(tifStationId);
        }

        // Only the local query uses rounded times; the content provider query below keeps the
        // exact values.
        final long startTimeRoundedMills = getRoundedMills(startTimeUtcMillis);
        final long endTimeRoundedMills = getRoundedMills(endTimeUtcMillis);

        GcsProgramAiringDatabaseModel gcsProgramAiringDatabaseModel = new GcsProgramAiringDatabaseModel();
        final String sqlQuery = buildRawGcsQuery(gcsProgramAiringDatabaseModel.getDbProjection());
        // The order must match the placeholders in buildRawGcsQuery: the station id, then the
        // window end for start_time<?, then the window start for end_time>?.
        final String[] sqlQuerySelectionArgs = new String[]{
                gcsStationId, // station amz id
                Long.toString(endTimeRoundedMills), // event.start_time
                Long.toString(startTimeRoundedMills) // event.end_time
        };
        final Uri uri = TvContract.buildProgramsUriForChannel(tifStationId, startTimeUtcMillis, endTimeUtcMillis);

        // Both cursors are opened before the branch is chosen, and try-with-resources closes them
        // whichever branch runs.
        try (Cursor localCursor = mContentResolver.query(uri, mTifProgramAiringDatabaseModel.getDbProjection(),
                null, null, TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS + " ASC")) {
            try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.rawQuery(mDb, sqlQuery,
                    sqlQuerySelectionArgs)) {

                final Station station = mStationRegistry.getByTifId(tifStationId);

                // Only the first row is used, which is the earliest-starting overlapping event.
                if (cursor != null && cursor.moveToNext()) {
                    model = gcsProgramAiringDatabaseModel.buildFromDbCursor(modelUri, cursor);
                } else {
                    // If cursor is empty or null we fallback to use TIF data source
                    Log.w("MultiPrgAiringLookup", "No GCS Program found, falling back to TIF for station " +
                            gcsStationId);
                    model = mTifProgramAiringDatabaseModel.buildFromDbCursor(modelUri, localCursor)
                            .toProgramAiringBuilder()
                            .stationPlaybackInputId(station != null ? station.getPlaybackInputId() : null)
                            .build();
                }
            }
        } catch (final Exception e) {
            Log.e("MultiPrgAiringLookup", "Found exception attempting to resolve tif station: " + e.getMessage());
            model = new Invalid(modelUri, "Found exception attempting to resolve tif station");
        } finally {
            mMetricRepository.report(new GcsProgramRequests());
        }

        return model;
    }

    /**
     * Rounds to the nearest minute, half up. For example, 89,999 ms becomes 60,000 and 90,000
     * becomes 120,000.
     */
    private long getRoundedMills(final long startTimeUtcMillis) {
        Date startTime = new Date(startTimeUtcMillis);
        return DateUtils.round(startTime, Calendar.MINUTE).getTime();
    }

    /**
     * Selects events that overlap the window. With a 10:00–11:00 window, an event from 10:30 to
     * 11:30 matches, while one starting at 11:00 does not, because start_time<11:00 fails.
     */
    private String buildRawGcsQuery(String[] projection) {
        return SQLiteQueryBuilder.buildQueryString(
                false,
                "event INNER JOIN program ON event.program_id=program.prg_id",
                projection,
                "event.amz_station_id=? AND event.start_time<? AND event.end_time >?",
                null,
                null,
                "event.start_time ASC",
                null
        );
    }

}
