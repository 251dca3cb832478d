@file:JvmName("ProgramDatabaseUtils")
@file:JvmMultifileClass

package com.amazon.tv.livetv.utils

import android.content.ContentResolver
import android.database.Cursor
import android.media.tv.TvContract
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

/**
 * Query GCS program entries using a specified [database], [projection], [selection],
 * [selectionArgs] and [sortOrder]. The result will be ordered by GCS start time.
 *
 * @param database: The provider database
 * @param projection: The projection to be used
 * @param selection: The selection string used to select records
 * @param selectionArgs: The selection args used to select records
 * @param sortOrder: Additional sort order applied after the start time.
 * @return A cursor of the query result
 */
fun queryGcsOrderedByStartTime(
    database: SupportSQLiteDatabase,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
): Cursor {
    // Start time always sorts first, and sortOrder only breaks ties. For example, "x DESC" yields
    // "<start column> ASC, x DESC".
    val localSortOrder = "${GcsProgramEntry.COLUMN_START_UTC_MILLIS} ASC" + (sortOrder?.let { ", $it" } ?: "")
    val query = SupportSQLiteQueryBuilder.builder(GcsProgramEntry.TABLE_NAME)
        .columns(projection)
        .selection(selection, selectionArgs)
        .orderBy(localSortOrder)
        .create()
    return database.query(query)
}

/**
 * Query TIF program entries using a specified [projection], [selection],
 * [selectionArgs] and [sortOrder]. The result will be ordered by TIF start time.
 *
 * @param projection: The projection to be used
 * @param selection: The selection string used to select records
 * @param selectionArgs: The selection args used to select records
 * @param sortOrder: Additional sort order applied after the start time.
 * @param ascending: Whether the start time is sorted ascending or descending
 * @param limit: Optional maximum number of returned records
 * @return A cursor of the query result
 */
fun ContentResolver.queryTifOrderedByStartTime(
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
    ascending: Boolean,
    limit: String?,
): Cursor? {
    val direction = if (ascending) "ASC" else "DESC"
    // LIMIT rides at the end of the sort-order string because this query overload takes no limit.
    // For example, limit "5" gives "<start column> DESC, x LIMIT 5". Any extra sort column must
    // come before it.
    val localSortOrder = "${TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS} $direction" +
        (sortOrder?.let { ", $it" } ?: "") +
        (limit?.let { " LIMIT $it" } ?: "")
    // ContentResolver.query may return null, hence the nullable result.
    return query(TvContract.Programs.CONTENT_URI, projection, selection, selectionArgs, localSortOrder)
}
