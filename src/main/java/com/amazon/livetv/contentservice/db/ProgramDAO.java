package com.amazon.livetv.contentservice.db;

import amazon.media.tv.AmazonTvContract;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * A Plain Old Data Access Object is a Db table representation that provides data access in some sort
 * of CRUD interface. This POJO provides data access for the program table that stores various
 * attributes of the program found in a schedule.
 */
public class ProgramDAO {

    /**
     * Class-level constant used as the log tag for this DAO.
     */
    private final static String TAG = "ProgramDAO";

    final int BATCH_SIZE = 500;

    private final SupportSQLiteDatabase mDb;

    private final Context mContext;

    @Inject
    public ProgramDAO(SupportSQLiteDatabase db, Context mContext) {
        mDb = db;
        this.mContext = mContext;
    }

    /**
     * Deletes dangling programs in batches to reduce memory load.
     * Identifies program IDs that are no longer referenced by any event in the system and deletes
     * them in batches from the database.
     *
     * <p>
     * Steps involved:
     * <ol>
     *     <li>Retrieve all program IDs from the database that are not linked to any existing event.</li>
     *     <li>Keep the program IDs and show IDs that are still referenced by recorded programs.</li>
     *     <li>Split the remaining program IDs into batches and delete each batch in its own transaction.</li>
     * </ol>
     */
    public void deleteDanglingPrograms() {
        final String[] columns = {"prg_id"};
        // Matches join rows where no event matched, i.e. event._id IS NULL.
        final String whereClause = String.format("%s.%s IS NULL", "event", "_id");
        // Yields "program LEFT JOIN event ON program_id = prg_id". A program with no referencing
        // event still appears, with null event columns.
        final String table = String.format("%s LEFT JOIN %s ON %s = %s",
                "program", "event",
                "program_id", "prg_id");
        // The set collapses duplicate ids, and later removals from it are cheap.
        Set<String> danglingProgramIds = new HashSet<>();

        // Retrieve all program IDs that are not linked to any existing event
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, table, columns, whereClause, null, null, null, null)) {
            while (cursor.moveToNext()) {
                danglingProgramIds.add(cursor.getString(0)); // Cursor index 0 corresponds to prg_id
            }
        }

        // The resolver may return a null cursor, so the loop checks for null before iterating.
        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI,
                new String[]{"program_id", "show_id"}, null,
                null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Both the recording's program_id and its show_id are dropped from the set. A
                // program whose prg_id equals a recording's show_id is therefore kept as well.
                danglingProgramIds.remove(cursor.getString(0));
                danglingProgramIds.remove(cursor.getString(1));
            }
        }

        Log.i(TAG, String.format("Starting removal of :%d dangling program id(s)",
                danglingProgramIds.size()));

        int totalRemoved = 0;
        List<List<String>> batches = DatabaseFunctionUtils.getBatchedListIds(new ArrayList<>
                (danglingProgramIds));
        // Each batch gets its own transaction. A failing batch is rolled back and logged, and the
        // loop continues with the next batch. totalRemoved counts only committed batches.
        for (List<String> batch : batches) {
            try {
                mDb.beginTransaction();
                // For a batch of 3 ids this builds "?,?,?", giving "prg_id IN (?,?,?)". The ids
                // are bound as parameters and are not spliced into the SQL.
                String placeholderString =
                        StringUtils.join(Collections.nCopies(batch.size(), "?"), ',');
                String whereClauseString = String.format("%s IN (%s)",
                        "prg_id", placeholderString);
                String[] params = new String[batch.size()];
                batch.toArray(params);
                int numRows = mDb.delete("program", whereClauseString, params);
                // If this line is not reached, endTransaction in the finally block rolls the batch
                // back.
                mDb.setTransactionSuccessful();
                totalRemoved += numRows;
            } catch (Exception e) {
                Log.e(TAG, "Exception while deleting dangling programs", e);
            } finally {
                mDb.endTransaction();
            }
        }
        Log.i(TAG, String.format("Total removed: %d dangling program(s).", totalRemoved));
    }

    /**
     * Returns a set of program ids whose expiration_time is
     * less than or equal to the given time.
     */

    public Set<String> getExpiredProgramIds(long currentTimeMillis) {
        // The bound is inclusive: a row whose expiration_time equals currentTimeMillis counts as
        // expired. After expirePrograms sets every row to 0, any non-negative time returns all
        // ids.
        final String whereClause = "expiration_time <= ?";
        String[] whereArgs = new String[]{Long.toString(currentTimeMillis)};

        Set<String> expiredProgramIds;
        final String[] projection = {"prg_id"};
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "program", projection, whereClause,
                whereArgs, null, null, null)) {
            // Returns an empty set when no row matches. The result is never null.
            expiredProgramIds = new HashSet<>();
            while (cursor.moveToNext()) {
                expiredProgramIds.add(cursor.getString(0));
            }
        }
        return expiredProgramIds;
    }

    /**
     * Returns a set of program IDs that are not present in the database from the given list of program IDs.
     *
     * @param providedProgramIds the list of program IDs to check for their presence in the database.
     * @return a set of missing program IDs from the provided list.
     */
    public Set<String> filterMissingProgramIds(final List<String> providedProgramIds) {
        // Duplicate ids in the input appear at most once in the result.
        Set<String> missedProgramIds = new HashSet<>();
        final String[] columns = {"prg_id"};
        // Split the list of program IDs into batches for efficient querying
        final List<List<String>> batches = DatabaseFunctionUtils.getBatchedListIds(providedProgramIds);
        for (List<String> batch : batches) {
            String placeholderString =
                    StringUtils.join(Collections.nCopies(batch.size(), "?"), ',');
            String whereClauseString = String.format("%s IN (%s)",
                    "prg_id", placeholderString);
            String[] params = new String[batch.size()];
            batch.toArray(params);
            try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "program", columns, whereClauseString,
                    params, null, null, null)) {
                // Collect the program IDs that exist in the database
                final Set<String> existingProgramIds = new HashSet<>();
                while (cursor.moveToNext()) {
                    existingProgramIds.add(cursor.getString(0));
                }

                // Add program IDs from the batch that do not exist in the database to the missed set
                for (String programId : batch) {
                    if (!existingProgramIds.contains(programId)) {
                        missedProgramIds.add(programId);
                    }
                }
            }
        }
        return missedProgramIds;
    }

    /**
     * Expire all Program objects in the Sqlite database.
     */
    public void expirePrograms() {
        // There is no WHERE clause, so every program row is updated. A value of 0 makes each row
        // expired for any non-negative time passed to getExpiredProgramIds.
        final String setValueString = String.
                format("%s = 0", "expiration_time");
        final String expireEvents = String.format("UPDATE %s SET %s",
                "program", setValueString);
        mDb.execSQL(expireEvents);
    }

    /**
     * Clear all programs in batches of 500 programs.
     * Repeats until no more programs remain.
     */
    public void clearProgramsInBatches() {
        final String LOG_TAG = TAG;
        final int BATCH_SIZE = 500;
        final int BATCH_DELAY_MS = 50;
        int rowsDeleted;
        Log.i(LOG_TAG, "Starting to clear programs in batches...");

        // Each pass deletes at most BATCH_SIZE rows and the loop stops on the first pass that
        // deletes nothing. For 1200 rows the passes delete 500, 500, 200 and then 0. That is four
        // deletes and four 50 ms sleeps.
        do {
            // Locale.US keeps %d as plain ASCII digits whatever the device's default locale.
            final String whereClause = String.format(Locale.US,
                    "%s IN (SELECT %s FROM %s LIMIT %d)",
                    "prg_id",
                    "prg_id",
                    "program",
                    BATCH_SIZE
            );
            // The deletes run outside a transaction, so each pass commits on its own.
            rowsDeleted = mDb.delete("program", whereClause, null);
            Log.i(LOG_TAG, String.format("Deleted %d programs in batch", rowsDeleted));
            try {
                Thread.sleep(BATCH_DELAY_MS);
            } catch (InterruptedException e) {
                Log.w(LOG_TAG, "Batch clearing interrupted", e);
                // This restores the interrupt flag. Later sleeps then throw at once, so the
                // remaining passes run without delay.
                Thread.currentThread().interrupt();
            }
        } while (rowsDeleted > 0);

        Log.i(LOG_TAG, "Completed clearing all programs in batches.");
    }
}
