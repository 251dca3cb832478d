/*
 * Runs the program queries a resolver needs against two stores: a ContentResolver-backed source
 * via queryTif, and a local SQLite database via queryGcs and queryGcsWithGenres. The three
 * dependencies are supplied once at construction and shared by every query. Callers provide raw
 * where clauses with bound arguments. Each method returns the cursor straight from the helper, and
 * the caller must close it.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.ContentResolver;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.utils.ProgramDatabaseUtils;

public class ProgramSearch {
    private final ContentResolver mContentResolver;
    private final IStationRegistry mStationRegistry;
    private final SupportSQLiteDatabase mGcsDb;

    public ProgramSearch(ContentResolver contentResolver, IStationRegistry stationRegistry, SupportSQLiteDatabase gcsDb) {
        mContentResolver = contentResolver;
        mStationRegistry = stationRegistry;
        mGcsDb = gcsDb;
    }

    /**
     * Projects only the row id, start time and end time. The isTifPrioritized flag and the station
     * registry's non-enhanced id CSV are passed through unchanged to ProgramDatabaseUtils, which
     * builds the actual query.
     */
    Cursor queryTif(String whereClause, String[] whereArgs, String limit, boolean isTifPrioritized) {
        return ProgramDatabaseUtils.queryTifOrderedByStartTime(
                mContentResolver,
                new String[]{"_id", "start_time_utc_millis", "end_time_utc_millis"},
                whereClause,
                whereArgs,
                limit,
                isTifPrioritized,
                mStationRegistry.getNonEnhancedIdCsv()
        );
    }

    /**
     * Every projected column is qualified with "event.", so the where clause passed in should
     * refer to event columns in the same qualified form when names could clash.
     */
    Cursor queryGcs(String whereClause, String[] whereArgs, String limit) {
        return ProgramDatabaseUtils.queryGcsOrderedByStartTime(
                mGcsDb,
                new String[]{
                        "event." + "_id",
                        "event." + "start_time",
                        "event." + "end_time",
                        "event." + "amz_station_id",
                        "event." + "program_id"
                },
                whereClause,
                whereArgs,
                limit
        );
    }

    /**
     * Returns one row per event that has a matching program, each holding the station id, program
     * id and the program's genres CSV, filtered by the caller's SQL condition.
     */
    public Cursor queryGcsWithGenres(String regionId, String[] regionIdArgs) {
        // The caller's condition is wrapped in parentheses so that it remains a single grouped
        // expression. Its placeholders are bound from regionIdArgs.
        String whereEventSatisfiesRegionId = "(" + regionId + ")";

        // With an inner join, any event whose program_id has no matching prg_id in program is left
        // out of the result.
        String innerJoinProgram =
                "event" + " INNER JOIN " + "program" + " ON " + "event." + "program_id" + "=" + "program." + "prg_id";
        String[] gcsGenerCsvRegionId = new String[]{
                // table-qualified names keep each key in the result unique
                // so it is selected properly when fetching individual elements from the cursor.
                "event." + "amz_station_id", // 0
                "event." + "program_id", // 1
                "program." + "genres", // 2
        };

        // The last four arguments are all null, so this call adds nothing beyond the table,
        // projection, selection and arguments.
        return GordonSupportSQLiteDatabaseExtensionKt.query(
                mGcsDb,
                innerJoinProgram,
                gcsGenerCsvRegionId,
                whereEventSatisfiesRegionId,
                regionIdArgs,
                null,
                null,
                null,
                null
        );
    }
}
