/*
 * Resolves a program airing from a channel id, exact start and end times and an optional input id.
 * The SQL that joins each event to its program is built once in the constructor from the database
 * model's projection. resolveModel binds the three values, builds the model from the first row and
 * attaches the playback input id of a station picked from the station registry. A request metric
 * is reported in a finally block, so it is sent whether the row is found, missing or the query
 * fails, but not when the time parameters fail to parse.
 */
package com.amazon.livetv.contentservice.resolver;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.GcsProgramAiringDatabaseModel;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.metrics.model.GcsProgramRequests;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class GcsProgramAiringItemLookup extends ProgramAiringItemLookup {
    private static final String TAG = "GcsProgramAiringItemLookup";
    private final SupportSQLiteDatabase mDb;
    private final IStationRegistry mStationRegistry;
    private final String mRawGcsQuery;
    private final GcsProgramAiringDatabaseModel mDbModel;

    public GcsProgramAiringItemLookup(
        SupportSQLiteDatabase db,
        IStationRegistry stationRegistry,
        MetricRepository metricRepository) {
        mDb = db;
        mStationRegistry = stationRegistry;
        mDbModel = new GcsProgramAiringDatabaseModel();
        // The query string depends only on the projection, so it is built once here and reused for
        // every call.
        mRawGcsQuery = buildRawGcsQuery(mDbModel.getDbProjection());
        mMetricRepository = metricRepository;
    }

    private final MetricRepository mMetricRepository;

    @Override
    public BaseModel resolveModel(final GordonUri intentUri) {
        final String amzStationId = intentUri.getQueryParameter("gcsChannelId");
        // Long.parseLong throws NumberFormatException when startTime or endTime is missing or not
        // a number. This happens before the try, so no metric is reported in that case.
        final long start = Long.parseLong(intentUri.getQueryParameter("startTime"));
        final long end = Long.parseLong(intentUri.getQueryParameter("endTime"));
        final String providerInputId = intentUri.getQueryParameter("inputId");
        // Times are bound as decimal strings and matched exactly. For example, channel X from 1000
        // to 2000 gives {"X", "1000", "2000"}, and an event with any other bounds is not found.
        final String[] whereArgs = new String[] {amzStationId, Long.toString(start), Long.toString(end)};
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.rawQuery(mDb, mRawGcsQuery, whereArgs)) {
            if (cursor.moveToNext()) {
                String stationPlaybackInputId = null;
                Collection<Station> stations = mStationRegistry.getByAmzId(amzStationId);
                Station station;
                if (!stations.isEmpty()) {
                    // StringUtils.isNotEmpty treats both null and "" as no input id. With an id,
                    // the first station whose playback input id equals it is chosen, or none if
                    // nothing matches. Without an id, the first station the collection's iterator
                    // yields is used.
                    if (StringUtils.isNotEmpty(providerInputId)) {
                        station = stations.stream()
                            .filter(s -> s.getPlaybackInputId().equals(providerInputId))
                            .findFirst()
                            .orElse(null);
                    } else {
                        station = stations.iterator().next();
                        String.format("Found station without provided input id: %s", station.getDisplayName());
                    }
                } else {
                    Log.w(TAG, "Station not found for given amz channel id: " + amzStationId);
                    station = null;
                }

                if (station != null) {
                    stationPlaybackInputId = station.getPlaybackInputId();
                }
                // A missing station does not fail the lookup; the airing is still built, with a
                // null playback input id.
                return mDbModel.buildFromDbCursor(intentUri, cursor)
                    .toProgramAiringBuilder()
                    .stationPlaybackInputId(stationPlaybackInputId)
                    .build();
            } else {
                Log.e(TAG, String.format("Gcs item not found with intent %s", intentUri));
                return new Invalid(intentUri);
            }
        } finally {
            mMetricRepository.report(new GcsProgramRequests());
        }
    }

    private static String buildRawGcsQuery(String[] projection) {
        // No DISTINCT, grouping, ordering or limit is applied. If several events share the same
        // station and bounds, which row is read first is not specified by SQL.
        return SQLiteQueryBuilder.buildQueryString(false,
            "event INNER JOIN program ON event.program_id=program.prg_id",
            projection,
            "event.amz_station_id=? AND event.start_time=? AND event.end_time =?",
            null,
            null,
            null,
            null);
    }
}
