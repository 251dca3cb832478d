/*
 * Reads and writes rows of the programdetailbucket table through the one SupportSQLiteDatabase
 * passed in, turning each row into a ProgramDetailBucket by column position in LOAD_PROJECTION
 * order. Buckets are inserted with replace-on-conflict, looked up by id, selected when their
 * expiration has passed, and given a new expiration through batched IN updates inside a single
 * transaction. Buckets that no event row references are deleted through executeQueryUntilDone,
 * with each delete statement limited to BATCH_SIZE rows.
 */
package com.amazon.livetv.contentservice.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE

import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.db.extensions.executeQueryUntilDone
import com.amazon.livetv.contentservice.db.extensions.insertWithOnConflict
import com.amazon.livetv.contentservice.db.extensions.query
import com.amazon.livetv.contentservice.db.extensions.update
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

/**
 * Creates and persists program detail buckets
 */

class ProgramDetailBucketDAO(val db: SupportSQLiteDatabase) {

    /**
     * Column order matters: loadBucket(cursor) reads indices 0 to 3 in this exact order, so
     * reordering the array breaks the row mapping.
     */
    private val LOAD_PROJECTION = arrayOf(
        "_id",
        "program_id",
        "request_type",
        "expiration"
    )

    /**
     * Used only as the LIMIT of the dangling-bucket subquery.
     */
    private val BATCH_SIZE = 500 // number to select and delete per iteration

    /**
     * Updates all given program detail buckets in the database with the specified expiration time
     *
     * @param buckets The program detail buckets to update
     * @param expirationTime The new expiration time to be set
     */
    fun updateBucketsWithTtl(buckets: List<ProgramDetailBucket>, expirationTime: Long) {
        val bucketIds = buckets.map{ bucket -> bucket.id }

        val values = ContentValues()
        values.put("expiration", expirationTime)

        db.beginTransaction()
        // Each batch of ids gets its own statement and its own placeholder list, and all batches
        // share the transaction begun above.
        DatabaseFunctionUtils.getBatchedListIds(bucketIds).forEach { batchIds ->

            val placeholders = batchIds.joinToString(",") { "?" }

            // For example, a batch of three ids gives "_id in (?,?,?)", bound to those three ids
            // in order.
            val where = "_id in (" + placeholders + ")"
            val whereArgs = batchIds.toTypedArray()

            val touchedRows = db.update("programdetailbucket", values, where, whereArgs)

            logInfo { "Updated $touchedRows buckets with new expiration time of $expirationTime" }
        }
        // Commits the updates from every batch together.
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * The id joins programId and the string form of requestType, so "abc" with a request type
     * printing as X becomes "abc.X".
     */
    fun createBucketId(programId: String, requestType: ProgramDetailBucket.RequestType) : String {
        return "$programId.${requestType}"
    }

    fun loadBucket(cursor: Cursor): ProgramDetailBucket? {

        // Returns null when the stored request_type string is not recognized by fromValue, which
        // lets callers skip the row.
        val requestType = ProgramDetailBucket.RequestType.fromValue(cursor.getString(2)) ?: return null

        return ProgramDetailBucket(
                id = cursor.getString(0),
                programId = cursor.getString(1),
                requestType = requestType,
                expirationTime = cursor.getLong(3)
        )
    }

    fun loadBucket(bucketId: String): ProgramDetailBucket? {

        // Looks up by primary key, so at most one row comes back.
        val cursor = db.query(
                "programdetailbucket",
                LOAD_PROJECTION,
                "_id=?",
                arrayOf(bucketId),
                null,
                null,
                null)

        return cursor.use {
            // On a fresh cursor moveToNext moves to the first row; an empty result gives null.
            when (cursor.moveToNext()) {
                true -> loadBucket(cursor)
                else -> null
            }
        }
    }

    fun insertBucket(programDetailBucket: ProgramDetailBucket) {
        val values = ContentValues().apply {
            put("_id", programDetailBucket.id)
            put("program_id", programDetailBucket.programId)
            put("request_type", programDetailBucket.requestType.value)
            put("expiration", programDetailBucket.expirationTime)
        }

        // CONFLICT_REPLACE overwrites any existing row with the same _id, so inserting twice keeps
        // the latest values.
        db.insertWithOnConflict(
                "programdetailbucket",
                null,
                values,
                CONFLICT_REPLACE)
    }

    /**
     * Deletes all buckets in the database that have no associated events.
     */
    fun deleteDanglingBuckets() {
         // The LEFT JOIN leaves event.bucket_id NULL only for buckets without events, and the
         // LIMIT caps each delete at BATCH_SIZE rows.
         val query = "_id IN (SELECT programdetailbucket._id FROM programdetailbucket LEFT JOIN event ON event.bucket_id=programdetailbucket._id WHERE event.bucket_id IS NULL LIMIT $BATCH_SIZE)"

        logInfo { "Looking to batch delete dangling program detail buckets" }

        val count = db.executeQueryUntilDone { db.delete("programdetailbucket", query, null) }
        logInfo { "Deleted $count dangling program detail buckets" }
    }

    /**
     * Selects all the program detail buckets with expiration time less than or equal to given time
     *
     * @param time time to match expiration time to
     * @return Set of program detail buckets expired at the given time
     */
    fun getExpiredBuckets(time: Long): Set<ProgramDetailBucket> {

        // A hash set, so rows that map to equal ProgramDetailBucket values collapse into one
        // entry.
        val programDetailBuckets = hashSetOf<ProgramDetailBucket>()

        // Matches expiration at or before time: with time 1000, rows expiring at 999 and 1000
        // match but not 1001.
        val whereArgs = arrayOf(time.toString())
        val cursor =  db.query(
                "programdetailbucket",
                LOAD_PROJECTION,
                "expiration <= ?",
                whereArgs,
                null,
                null,
                null)

        cursor.use { while (cursor.moveToNext()) {

            val bucket = loadBucket(cursor)
            // The id is read separately so the warning can name rows that loadBucket rejected.
            val bucketId = cursor.getString(0)

            if (bucket != null) {
                programDetailBuckets.add(bucket)
            }
            else {
                logWarning { "Unable to load bucket for the given cursor with bucket id: $bucketId" }
            }
        } }
        logInfo { "Found ${programDetailBuckets.size} expired program detail buckets " }

        return programDetailBuckets
    }
}
