/*
 * Runs ordered program queries against two sources: a GCS SQLite database joining event to
 * program, and the Tif programs table through a ContentResolver. The station-level function picks
 * the source by whether the station is Amazon enhanced. It appends matching clauses and arguments,
 * then calls one query function. Both sort by start then end time, with an optional limit.
 */
@file:JvmName("ProgramDatabaseUtils")
@file:JvmMultifileClass

package com.amazon.tv.livetv.utils

import android.content.ContentResolver
import android.database.Cursor
import android.media.tv.TvContract.Programs
import android.media.tv.TvContract.Programs.COLUMN_CHANNEL_ID
import android.media.tv.TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS
import android.media.tv.TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.livetv.contentservice.db.extensions.query
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.google.common.base.Strings

/**
 * Queries the GCS program database and returns a sorted cursor.  The events are sorted by start time.
 */
fun queryGcsOrderedByStartTime(
    gcsDb: SupportSQLiteDatabase,
    projection: Array<String>,
    where: String,
    whereArgs: Array<String>,
    limit: String?
): Cursor {
    val cursor: Cursor

    val selection = "($where)"
    val table = "event INNER JOIN program ON event.program_id=program.prg_id"
    val orderby = "event.start_time, event.end_time"
    // Grouping by station and start time returns events that share both values as a single row.
    val groupby = "event.amz_station_id, event.start_time"

    return when (Strings.isNullOrEmpty(limit)) {
        true -> gcsDb.query(table, projection, selection, whereArgs, groupby, null, orderby)
        false -> gcsDb.query(table, projection, selection, whereArgs, groupby, null, orderby, limit)
    }
}

/**
 * Queries the Tif program database and returns a sorted cursor.  The events are sorted by start time.
 */
fun queryTifOrderedByStartTime(
    contentResolver: ContentResolver,
    projection: Array<String>,
    where: String,
    whereArgs: Array<String>,
    limit: String?,
    isEnhanced: Boolean,
    nonEnhancedIdCsv: String
): Cursor {
    val programCursor: Cursor?

    val selection = when (isEnhanced) {
        true -> "($where)"
        // Parentheses keep any OR in the caller's clause from escaping the channel filter, and the
        // CSV is inserted into the SQL unchanged.
        false -> "($where) AND $COLUMN_CHANNEL_ID IN ($nonEnhancedIdCsv)"
    }

    val sortOrder = when (!Strings.isNullOrEmpty(limit)) {
        // The limit is carried in the sort order string, so a limit of 5 ends it with LIMIT 5.
        true -> "$COLUMN_START_TIME_UTC_MILLIS, $COLUMN_END_TIME_UTC_MILLIS LIMIT $limit"
        false -> "$COLUMN_START_TIME_UTC_MILLIS, $COLUMN_END_TIME_UTC_MILLIS"
    }

    programCursor =
        contentResolver.query(Programs.CONTENT_URI, projection, selection, whereArgs, sortOrder)

    if (programCursor != null) {
        return programCursor
    } else {
        GcsMetrics.getTifDatabaseNullCursorEvent(Programs.CONTENT_URI).report()
        throw ProgramDatabaseException("Null Cursor")
    }
}

/**
 * Queries the programs of one station between the start and end times, from GCS for an Amazon enhanced station and from Tif otherwise.
 */
fun constructQueryCursorForAllProgramsForStation(
    selectionBuilder: StringBuilder,
    selectionArgs: MutableList<String?>,
    station: Station,
    startTimeStr: String,
    endTimeStr: String?,
    limit: String?,
    nonEnhancedIdCsv: String,
    gcsDb: SupportSQLiteDatabase,
    contentResolver: ContentResolver,
    gcsProjection: Array<String>,
    tifProjection: Array<String?>
): Cursor {
    val isEnhanced = station.isAmazonEnhanced()
    // Clauses have no leading connector, so existing builder text joins directly onto this one.
    selectionBuilder.append(if (isEnhanced) "amz_station_id=?" else "$COLUMN_CHANNEL_ID=?")
    // A missing Amazon id becomes the literal INVALID, which keeps the argument non-null for
    // requireNoNulls below.
    selectionArgs.add(if (isEnhanced) station.amazonId ?: "INVALID" else station.tifChannelId.toString())
    selectionBuilder.append(if (isEnhanced) " AND end_time > ?" else " AND $COLUMN_END_TIME_UTC_MILLIS > ?")
    // With start 1000 and end 2000, programs ending after 1000 and starting before 2000 match, so
    // every program overlapping that window is returned.
    selectionArgs.add(startTimeStr)
    if (endTimeStr != null) {
        selectionBuilder.append(if (isEnhanced) " AND start_time < ?" else " AND $COLUMN_START_TIME_UTC_MILLIS < ?")
        selectionArgs.add(endTimeStr)
    }
    if (isEnhanced) {
        // Only GCS rows with invalid=0 are kept, and Tif gets no such filter.
        selectionBuilder.append(" AND invalid=?")
        selectionArgs.add("0")
    }
    // Throws IllegalArgumentException if the caller's list already held a null.
    val args = selectionArgs.requireNoNulls().toTypedArray()
    return when (isEnhanced) {
        true -> queryGcsOrderedByStartTime(gcsDb, gcsProjection, selectionBuilder.toString(), args, limit)
        // Passing false adds the nonEnhancedIdCsv channel filter on top of the single channel id
        // clause.
        false -> queryTifOrderedByStartTime(
            contentResolver, tifProjection.requireNoNulls(), selectionBuilder.toString(), args, limit, false, nonEnhancedIdCsv
        )
    }
}
