/*
 * Adds SQLiteDatabase-style helpers to SupportSQLiteDatabase so older query and write code can run
 * against the support API. The query variants build a SupportSQLiteQuery through
 * SupportSQLiteQueryBuilder. The write variants forward to the support insert and update with a
 * fixed or given conflict strategy, ignoring nullColumnHack. executeQueryUntilDone runs a caller's
 * batch repeatedly, one transaction per pass, and totals the counts.
 */
package com.amazon.livetv.contentservice.db.extensions

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase.CONFLICT_NONE
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.amazon.tv.livetv.utils.logError

@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.query(
    table: String,
    columns: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    groupBy: String?,
    having: String?,
    orderBy: String?
): Cursor {
    // The builder rejects a having clause when groupBy is null or empty, so callers must pass both
    // or neither.
    val queryBuilder = SupportSQLiteQueryBuilder.builder(table).apply {
        columns(columns)
        selection(selection, selectionArgs)
        groupBy(groupBy)
        having(having)
        orderBy(orderBy)
    }
    return this.query(queryBuilder.create())
}

@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.query(
    table: String,
    columns: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    groupBy: String?,
    having: String?,
    orderBy: String?,
    limit: String?
): Cursor {
    val queryBuilder = SupportSQLiteQueryBuilder.builder(table).apply {
        columns(columns)
        selection(selection, selectionArgs)
        groupBy(groupBy)
        having(having)
        orderBy(orderBy)
        // A null limit becomes the empty string, which the builder leaves out of the SQL, so no
        // LIMIT is applied.
        limit(limit.orEmpty())
    }
    return this.query(queryBuilder.create())
}

@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.query(
    distinct: Boolean,
    table: String,
    columns: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    groupBy: String?,
    having: String?,
    orderBy: String?,
    limit: String?
): Cursor {
    val queryBuilder = SupportSQLiteQueryBuilder.builder(table).apply {
        columns(columns)
        selection(selection, selectionArgs)
        groupBy(groupBy)
        having(having)
        orderBy(orderBy)
        limit(limit.orEmpty())
        if (distinct) {
            distinct()
        }
    }
    return this.query(queryBuilder.create())
}

/**
 * A null selectionArgs is replaced by an empty array before the SQL runs.
 */
@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.rawQuery(
    sql: String,
    selectionArgs: Array<String>?
): Cursor = this.query(sql, selectionArgs ?: emptyArray())

@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.insert(
    table: String,
    nullColumnHack: String?,
    values: ContentValues
): Long = this.insert(table, CONFLICT_NONE, values)

/**
 * A null values argument fails with NullPointerException at the !! before anything is inserted.
 * Otherwise this behaves like insert with CONFLICT_NONE.
 */
@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.insertOrThrow(
    table: String,
    nullColumnHack: String?,
    values: ContentValues?
): Long = this.insert(table, CONFLICT_NONE, values!!)

@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.update(
    table: String,
    values: ContentValues,
    whereClause: String?,
    whereArgs: Array<String>?
): Int =
    this.update(table, CONFLICT_NONE, values, whereClause, whereArgs)

@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.insertWithOnConflict(
    table: String,
    nullColumnHack: String?,
    contentValues: ContentValues,
    conflictAlgorithm: Int
): Long = insert(table, conflictAlgorithm, contentValues)

/**
 * With CONFLICT_REPLACE, a row that clashes on a unique or primary key is deleted and the new one
 * inserted. replaceOrThrow below does the same.
 */
@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.replace(
    table: String,
    nullColumnHack: String?,
    values: ContentValues
): Long = this.insert(table, CONFLICT_REPLACE, values)

@Deprecated("Use room database instead")
fun SupportSQLiteDatabase.replaceOrThrow(
    table: String,
    nullColumnHack: String?,
    values: ContentValues
): Long = this.insert(table, CONFLICT_REPLACE, values)

// Runs queryBlock in its own transaction again and again until it reports no rows; returns the total count.
fun SupportSQLiteDatabase.executeQueryUntilDone(queryBlock: () -> Int): Int {
    return generateSequence {
        try {
            beginTransaction()
            // A positive count is kept and asks for another pass. Zero becomes null, which ends
            // the sequence, though that last transaction still commits. For example, passes
            // returning 500, 500, 120 and 0 give 1120 after four transactions.
            queryBlock().also { setTransactionSuccessful() }.takeIf { it > 0 }
        } catch (e: Exception) {
            logError(e) { "Exception during executeQueryUntilDone" }
            // A failure stops the loop and its transaction rolls back. Earlier passes stay
            // committed, and the sum covers only them.
            null
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran in this pass.
            endTransaction()
        }
    }.sum()
}
