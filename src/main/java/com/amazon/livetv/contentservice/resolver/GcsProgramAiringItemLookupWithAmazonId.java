/*
 * Resolves a single program airing for the programId in a uri by trying local tables first and a
 * download last. resolveModel reads programId, startTime and endTime and queries the event-program
 * join built once in the constructor. It may re-read that join narrowed to the requested times,
 * then falls back to the program table, and finally downloads the program and queries the program
 * table again. Every query binds the same two arguments, the program id and "0" for the invalid
 * column, so only rows not marked invalid match.
 */
package com.amazon.livetv.contentservice.resolver;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.db.GcsProgramAiringDatabaseModel;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.tv.livetv.metrics.model.GcsProgramRequests;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import java.util.Collections;

/**
 * This class is responsible to resolve a partial or full programAiring based on fetching from multiple sources: programEvent joint table, program table, or the program server
 * If startTime/endTime is specified in the sourceProgramUri, the partial program returned will be narrowed down to the startTime/endTime
 */
@SuppressWarnings("PMD.CloseResource")
public class GcsProgramAiringItemLookupWithAmazonId extends ProgramAiringItemLookup {

    private static final String TAG = "PmLookupWithAmzId";

    private final SupportSQLiteDatabase mDb;
    private final AmzGuideProgramSyncer mAmzGuideProgramSyncer;
    private final MetricRepository mMetricRepository;
    /**
     * SELECT text for the event-program join, built once from the model's projection; its two
     * placeholders are filled from searchArgs in program id, then invalid, order.
     */
    private final String mRawGcsQuery;
    /**
     * Supplies projections and turns cursor rows into models; the same instance serves the query
     * builder and every lookup method.
     */
    private final GcsProgramAiringDatabaseModel mDbModel;

    public GcsProgramAiringItemLookupWithAmazonId(SupportSQLiteDatabase db, AmzGuideProgramSyncer amzGuideProgramSyncer, MetricRepository metricRepository) {
        mDb = db;
        mAmzGuideProgramSyncer = amzGuideProgramSyncer;
        mDbModel = new GcsProgramAiringDatabaseModel();
        // Must run after mDbModel is assigned, since the query string is built from its
        // projection.
        mRawGcsQuery = buildRawGcsQueryForEventProgram(mDbModel.getDbProjection());
        mMetricRepository = metricRepository;
    }

    /**
     * Looks the program up in the programEvent joint table, then the program table, and finally downloads it from the server.
     * When neither start nor end time is known, only the joint table is consulted.
     *
     * @param sourceProgramUri uri carrying the programId, startTime and endTime query parameters
     * @return the program found, otherwise an Invalid model
     */
    @Override
    public BaseModel resolveModel(GordonUri sourceProgramUri) {
        String amzProgramId = sourceProgramUri.getQueryParameter("programId");
        // The second argument matches the invalid column against 0; the same array is reused
        // unchanged by every query below.
        String[] searchArgs = {amzProgramId, "0"};
        // Long.parseLong throws NumberFormatException when startTime or endTime is missing or not
        // numeric, so both must always be present; -1 is the value treated as an unknown time.
        long startTimeSec = Long.parseLong(sourceProgramUri.getQueryParameter("startTime"));
        long endTimeSec = Long.parseLong(sourceProgramUri.getQueryParameter("endTime"));

        // The join is always tried first, and its result alone is the answer when both times are
        // -1.
        BaseModel fullProgramFetchedFromDb = attemptToGetProgramFromEventJointTable(sourceProgramUri, amzProgramId, searchArgs);

        // Only the exact pair -1/-1 skips the fallbacks, so a program with no event row then
        // resolves to Invalid; startTime=-1 with endTime=500 still goes on to the table and
        // download attempts.
        if (startTimeSec == -1L && endTimeSec == -1L) {
            Log.w(TAG,
                    "Skip further fetching attempt. If no program event exist for given Id, and no valid start/end time provided for the program, return invalid because lacking info of the start/end time");
        } else {
            // Narrowing re-runs the same join query and happens only when a join row already
            // exists and both times are positive; with startTime=100 and endTime=-1 the unnarrowed
            // join result is kept.
            if (fullProgramFetchedFromDb != null && startTimeSec > 0 && endTimeSec > 0) {
                fullProgramFetchedFromDb = attemptToGetProgramFromEventJointTableWithStartEndTime(sourceProgramUri, amzProgramId, startTimeSec, endTimeSec, searchArgs);
            }
            // The program table is tried when the join gave nothing or an Invalid model, using a
            // projection derived from the requested times.
            if (fullProgramFetchedFromDb == null || fullProgramFetchedFromDb instanceof Invalid) {
                fullProgramFetchedFromDb = attemptToGetProgramFromProgramTable(sourceProgramUri, amzProgramId, startTimeSec, endTimeSec, searchArgs);
            }

            // The download is the last resort; the metric is reported only when a local table
            // supplied a usable model after times were given.
            if (fullProgramFetchedFromDb == null || fullProgramFetchedFromDb instanceof Invalid) {
                fullProgramFetchedFromDb = attemptToGetProgramFromServer(sourceProgramUri, amzProgramId, startTimeSec, endTimeSec, searchArgs);
            } else {
                mMetricRepository.report(new GcsProgramRequests());
            }
        }

        // Any null left by the attempts becomes an Invalid carrying the source uri, so callers
        // never receive null.
        if (fullProgramFetchedFromDb == null) {
            return new Invalid(sourceProgramUri);
        }
        return fullProgramFetchedFromDb;
    }

    /**
     * Only the first row of the join is used; further matches are ignored.
     */
    private BaseModel attemptToGetProgramFromEventJointTable(GordonUri sourceProgramUri, String amzProgramId, String[] searchArgs) {
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.rawQuery(mDb, mRawGcsQuery, searchArgs)) {
            if (cursor.moveToNext()) {
                Log.d(TAG, "Found program in programevent table. Create full program " + amzProgramId);
                return mDbModel.buildFromDbCursor(sourceProgramUri, cursor);
            }
        }
        return null;
    }

    /**
     * Runs the identical join query as the unnarrowed lookup and differs only in handing
     * startTimeSec and endTimeSec to the model builder.
     */
    private BaseModel attemptToGetProgramFromEventJointTableWithStartEndTime(GordonUri sourceProgramUri, String amzProgramId, long startTimeSec, long endTimeSec, String[] searchArgs) {
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.rawQuery(mDb, mRawGcsQuery, searchArgs)) {
            if (cursor.moveToNext()) {
                Log.d(TAG, "Found program in program event table. Create full program " + amzProgramId);
                return mDbModel.buildFromDbCursorWithStartEndTime(sourceProgramUri, cursor, startTimeSec, endTimeSec);
            }
        }
        return null;
    }

    /**
     * Queries the program table alone with the same id and invalid filter, using a projection
     * built from the requested times, and builds from the first matching row.
     */
    private BaseModel attemptToGetProgramFromProgramTable(GordonUri sourceProgramUri, String amzProgramId, long startTimeSec, long endTimeSec, String[] searchArgs) {
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "program", mDbModel.getStartEndTimeProgramProjection(startTimeSec, endTimeSec),
                "program.prg_id= ? AND program.invalid= ?", searchArgs, null, null, null, null)) {
            if (cursor.moveToNext()) {
                Log.d(TAG, "Found program in program table." + amzProgramId);
                return mDbModel.buildFromDbCursor(sourceProgramUri, cursor);
            }
        }

        return null;
    }

    private BaseModel attemptToGetProgramFromServer(GordonUri sourceProgramUri, String amzProgramId, long startTimeSec, long endTimeSec, String[] searchArgs) {
        // Attempt downloading program from server, and then query from db
        Log.d(TAG, "Attempt downloading program..." + amzProgramId);

        // The program table is read after this call returns, with the same query as
        // attemptToGetProgramFromProgramTable; if nothing matching was saved by then, null is
        // returned.
        mAmzGuideProgramSyncer.downloadAndSavePrograms(Collections.singleton(amzProgramId), Utils.prepareRequestMetadata(1, 0, SyncTrigger.ON_DEMAND));
        Log.d(TAG, "Finished attempting to download program into db." + amzProgramId);
        // query program from program db
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb,
                "program",
                mDbModel.getStartEndTimeProgramProjection(startTimeSec, endTimeSec),
                "program.prg_id= ? AND program.invalid= ?", searchArgs, null, null, null, null)) {
            if (cursor.moveToNext()) {
                Log.d(TAG, "Successfully queried program from program db. Create partial program " + amzProgramId);
                return mDbModel.buildFromDbCursor(sourceProgramUri, cursor);
            }
        }
        Log.e(TAG, "Failed to resolve program model for programId:" + amzProgramId);
        return null;
    }

    /**
     * Builds a non-distinct SELECT over event inner-joined to program on program id, with the
     * two-placeholder filter and no grouping, ordering or limit.
     */
    private static String buildRawGcsQueryForEventProgram(String[] projection) {
        final String tablesOnJoin = "event INNER JOIN program ON event.program_id= program.prg_id";
        final String where = "program.prg_id= ? AND program.invalid= ?";

        return SQLiteQueryBuilder.buildQueryString(false, tablesOnJoin, projection, where, null, null, null, null);
    }
}
