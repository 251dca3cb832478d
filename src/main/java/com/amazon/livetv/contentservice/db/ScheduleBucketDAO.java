/*
 * Reads and writes rows of the schedulebucket table through the one SupportSQLiteDatabase passed
 * to the constructor; each bucket holds a station's start, end and expiration times plus an
 * invalid flag. Rows are mapped to ScheduleBucket objects by column position, using
 * LOAD_PROJECTION together with loadBucket(Cursor). The cleanup methods first collect matching _id
 * values into a set. They then hand the set to deleteBatchedSchedulesAndAssociatedEvents, which
 * deletes each batch of buckets and the event rows whose bucket_id points at them, in one
 * transaction per batch. Ids come from createBucketId, and insertBucketWithReplace derives a
 * one-day end time from the start.
 */
package com.amazon.livetv.contentservice.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

public class ScheduleBucketDAO {
    private static final String TAG = ScheduleBucketDAO.class.getSimpleName();

    private static final SimpleDateFormat AIR_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * One formatter per thread, because a SimpleDateFormat keeps mutable state. It renders
     * yyyy-MM-dd in UTC, so the date part of a bucket id does not shift with the device time zone.
     */
    private final ThreadLocal<SimpleDateFormat> mDateTimeFormatter =
            DateUtil.getThreadSafeSimpleDateFormat("yyyy-MM-dd", TimeZone.getTimeZone("UTC"));

    /**
     * This column order is the contract for loadBucket(Cursor), which reads by index 0 to 5.
     * Adding or reordering entries means changing that method too.
     */
    static String[] LOAD_PROJECTION =
            new String[]{
                    "_id",
                    "start_time",
                    "end_time",
                    "expiration",
                    "amz_station_id",
                    "invalid"
            };

    private final SupportSQLiteDatabase mDb;

    public ScheduleBucketDAO(SupportSQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Expects a cursor opened with LOAD_PROJECTION and already positioned on a row. The invalid
     * column is read as true for any non-zero value.
     */
    static ScheduleBucket loadBucket(Cursor cursor) {
        return ScheduleBucket.builder()
                .id(cursor.getString(0))
                .startTime(cursor.getLong(1))
                .endTime(cursor.getLong(2))
                .expirationTime(cursor.getLong(3))
                .amzStationId(cursor.getString(4))
                .isInvalid(cursor.getInt(5) != 0)
                .build();
    }

    public void insertBucket(ScheduleBucket scheduleBucket) throws SQLException {
        ContentValues values = new ContentValues();
        values.put("_id", scheduleBucket.getId());
        values.put("start_time", scheduleBucket.getStartTime());
        values.put("end_time", scheduleBucket.getEndTime());
        values.put("expiration", scheduleBucket.getExpirationTime());
        values.put("amz_station_id", scheduleBucket.getAmzStationId());
        // The boolean is stored as 1 or 0 to match the non-zero test in loadBucket(Cursor).
        values.put("invalid", scheduleBucket.isInvalid() ? 1 : 0);

        GordonSupportSQLiteDatabaseExtensionKt.insertOrThrow(mDb, "schedulebucket", null, values);
    }

    /**
     * Returns the first row with this _id, or null when none matches. The try-with-resources block
     * closes the cursor on both paths.
     */
    public ScheduleBucket loadBucket(String id) {
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "schedulebucket",
                LOAD_PROJECTION,
                "_id=?",
                new String[]{id}, null, null, null)) {
            if (cursor.moveToNext()) {
                return loadBucket(cursor);
            }
        }

        return null;
    }

    /**
     * Uses an equality match on start_time, not a range. A date that differs by even one
     * millisecond from a stored start_time returns an empty list.
     */
    public List<ScheduleBucket> allPerDate(Date date) {
        List<ScheduleBucket> results = new ArrayList<>();
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "schedulebucket", LOAD_PROJECTION,
                "start_time=?",
                new String[]{Long.toString(date.getTime())}, null, null, null)) {
            while (cursor.moveToNext()) {
                ScheduleBucket bucket = loadBucket(cursor);
                results.add(bucket);
            }
        }

        return results;
    }

    /**
     * Removes only the schedulebucket row. Event rows with this bucket_id stay in place, unlike in
     * the batched cleanup path.
     */
    public void deleteBucket(String id) {
        mDb.delete("schedulebucket",
                "_id=?",
                new String[]{id});
    }

    /**
     * Returns the dates that represent the beginnings of the days between the given start and end time.
     *
     * @param startTimeMillis start time of the time range
     * @param endTimeMillis end time of the time range
     * @return list of dates representing start of days between start and end time
     */
    public List<Date> getBucketDatesForTimeRange(long startTimeMillis, long endTimeMillis) {
        List<Long> datesMillis = DateUtil.findBeginningOfDays(startTimeMillis, endTimeMillis);

        List<Date> dates = new ArrayList<>();

        for (Long date : datesMillis) {
            dates.add(new Date(date));
        }

        return dates;
    }

    public void deleteBucketsBeforeDate(Date date) {
        Log.i(TAG, "Looking to delete schedule buckets with end time before: " + date.getTime());
        String[] projection = new String[]{"_id"};
        // The millis value is written straight into the SQL text. For example, a time of 1000
        // gives "end_time < 1000". Because the comparison is strict, a bucket ending exactly at
        // date is kept.
        String selection = String.format("%s < %s", "end_time",
                date.getTime());

        // The set drops any duplicate ids before they are batched.
        Set<String> scheduleBucketIds = new HashSet<>();
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "schedulebucket", projection, selection,
                null, null, null, null)) {
            while (cursor.moveToNext()) {
                scheduleBucketIds.add(cursor.getString(0));
            }
        }
        Log.i(TAG, "Starting removal of " + scheduleBucketIds.size() + " schedule buckets.");
        deleteBatchedSchedulesAndAssociatedEvents(scheduleBucketIds);
    }

    public void deleteDanglingSchedules() {
        Log.i(TAG, "Looking to delete dangling schedule buckets");
        // With the LEFT JOIN, amz_id is NULL for every bucket that has no station whose amz_id
        // equals its amz_station_id. This includes buckets whose amz_station_id is itself NULL,
        // since a NULL never compares equal.
        String query = "SELECT _id FROM schedulebucket LEFT JOIN station ON amz_id=amz_station_id WHERE station.amz_id IS NULL";
        Set<String> scheduleBucketIds = new HashSet<>();

        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.rawQuery(mDb, query, null)) {
            while (cursor.moveToNext()) {
                scheduleBucketIds.add(cursor.getString(0));
            }
        }

        Log.i(TAG, "Starting removal of " + scheduleBucketIds.size() + " dangling schedule buckets");
        deleteBatchedSchedulesAndAssociatedEvents(scheduleBucketIds);
    }

    /**
     * Produces "<yyyy-MM-dd of startDate in UTC>-<amzStationId>". Two starts on the same UTC day
     * for one station therefore give the same id.
     */
    public String createBucketId(String amzStationId, Date startDate) {
        return mDateTimeFormatter.get().format(startDate.getTime()) + "-" + amzStationId;
    }

    /**
     * There is no WHERE clause, so every row's expiration becomes 0.
     */
    public void expireSchedules() {
        String stm = String.format("UPDATE %s SET %s = 0", "schedulebucket",
                "expiration");
        mDb.execSQL(stm);
    }

    public void insertBucketWithReplace(String bucketId, String stationAmzId, long bucketStartDateTime, long expirationTime, boolean isBucketInvalid) {
        // A bucket always spans exactly one day here: TimeUnit.DAYS.toMillis(1) is 86,400,000 ms
        // added to the start.
        long bucketEndDateTime = (bucketStartDateTime + TimeUnit.DAYS.toMillis(1));
        // Deleting first gives replace behaviour: any existing row with bucketId is removed before
        // the new one goes in. The two steps open no transaction of their own, so if the insert
        // throws, the old row is already gone unless the caller wraps this call in one.
        deleteBucket(bucketId);
        insertBucket(ScheduleBucket.builder()
                .startTime(bucketStartDateTime)
                .endTime(bucketEndDateTime)
                .expirationTime(expirationTime)
                .amzStationId(stationAmzId)
                .isInvalid(isBucketInvalid)
                .id(bucketId).build());
    }

    /**
     * Each batch runs in its own transaction. A failure in one batch is logged and rolls back only
     * that batch, and later batches still run. The log totals cover all batches.
     */
    private void deleteBatchedSchedulesAndAssociatedEvents(Set<String> scheduleIds) {
        int totalRemovedSchedules = 0;
        int totalRemovedEvents = 0;
        List<List<String>> batchedScheduleIds = DatabaseFunctionUtils.getBatchedListIds(new ArrayList<>(scheduleIds));
        for (List<String> batch : batchedScheduleIds) {
            try {
                mDb.beginTransaction();

                // Builds one placeholder per id. For example, a batch of 3 ids gives "?,?,?" and
                // the clause "_id IN (?,?,?)".
                String joinIds = StringUtils.join(Collections.nCopies(batch.size(), "?"), ',');

                String scheduleWhereClause = String.format(
                        "%s IN (%s)", "_id", joinIds);
                String[] idsArray = new String[batch.size()];
                batch.toArray(idsArray);

                // The same id array binds both deletes, because event rows are matched by
                // bucket_id against the same bucket ids.
                totalRemovedSchedules += mDb.delete("schedulebucket", scheduleWhereClause, idsArray);

                String eventWhereClause = String.format("%s IN (%s)", "bucket_id", joinIds);

                int removedEvents = mDb.delete("event", eventWhereClause, idsArray);
                // The transaction is marked successful only after both deletes have run. If either
                // throws, the catch skips this line and endTransaction rolls the batch back.
                mDb.setTransactionSuccessful();
                totalRemovedEvents += removedEvents;
            } catch (Exception e) {
                Log.e(TAG, "Exception while deleting batched schedules and associated events", e);
            } finally {
                // Always ends the transaction opened for this batch, on success or after an
                // exception.
                mDb.endTransaction();
            }
        }
        Log.i(TAG, String.format("Total removed scheduled bucket(s): %d", totalRemovedSchedules));
        Log.i(TAG, String.format("Total removed event(s): %d", totalRemovedEvents));
    }

    /**
     * Used as the LIMIT of the subquery in clearScheduleBucketInBatches, so one delete pass
     * removes at most 500 rows.
     */
    final int BATCH_SIZE = 500; // The maximum batch size

    /**
     * Empties schedulebucket in passes of up to BATCH_SIZE rows, with a 50 ms pause after each
     * pass. Only schedulebucket rows are removed; event rows are not touched here.
     */
    public void clearScheduleBucketInBatches() {
        String tableName = "schedulebucket";
        String primaryKey = "_id";
        // Expands to "_id IN (SELECT _id FROM schedulebucket LIMIT 500)". Each delete therefore
        // removes whichever rows that subquery returns.
        String whereClause = String.format(
                Locale.US,
                "%s IN (SELECT %s FROM %s LIMIT %d)",
                primaryKey,
                primaryKey,
                tableName,
                BATCH_SIZE
        );

        while (true) {
            int deletedRows = mDb.delete(tableName, whereClause, null);
            Log.i(TAG, String.format("Deleted %d schedule buckets in batch", deletedRows));

            try {
                Thread.sleep(50); // pause 50ms between batches
                // The loop repeats while the last pass deleted something, so it stops after the
                // first pass that deletes 0 rows. That final pass still sleeps 50 ms before
                // exiting.
                if (deletedRows > 0) {
                    continue;
                }
            } catch (InterruptedException e) {
                // After an interrupt, the loop breaks even if rows remain. It restores the flag so
                // that code higher up the call chain can still see the interruption.
                Thread.currentThread().interrupt(); // Restore the interruption status
                Log.e(TAG, "Batch deletion interrupted", e);
            }
            break; // Exit the loop
        }
        Log.i(TAG, "Completed clearing all schedule buckets in batches");
    }
}
