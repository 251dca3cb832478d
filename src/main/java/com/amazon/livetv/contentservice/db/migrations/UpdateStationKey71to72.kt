/*
 * Upgrades from version 71 to 72 by recomputing the key of each TYPE_OTHER station and writing it
 * into matching rows of user_stations, user_rank and station, in that order. Each query is read
 * through a cursor, and every row goes through an upsert that tries an insert first and falls back
 * to an update by row id. While user_stations rows are processed, favorite tags are carried over
 * to later rows that end up with the same source, profile and new key.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.livetv.contentservice.db.StationContract
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.utils.StationTagUtil
import com.amazon.tv.livetv.utils.logInfo
import com.google.common.collect.HashMultimap

/**
 * Rebuilds the station key of TYPE_OTHER channels in the station, user_stations and user_rank tables.
 */
class UpdateStationKey71to72(context: Context) : Migration(71, 72) {

    /**
     * Inlined as a quoted SQL literal into the WHERE clause of all three queries.
     */
    private val ottChannelType = "TYPE_OTHER"

    private fun logger(block: () -> String) = logInfo(block)
    /**
     * Maps source and profile to the new station keys seen with a favorite tag. It lives on the
     * instance, so it accumulates across all rows processed. Duplicate pairs are stored once.
     */
    private val favoriteMultiMap = HashMultimap.create<Pair<String, String>, String>()
    /**
     * Columns are read by position, so reordering this SELECT changes which values
     * upsertUserStationRow uses.
     */
    private val queryUserStation = """SELECT user_stations.user_stations_id,
        station.channel_type,
        station.original_network_id,
        station.service_id,
        station.tsid_id,
        station.tif_name,
        station.tif_id,
        station.source,
        user_stations.tags,
        user_stations.profile_id
FROM user_stations
JOIN station ON
        user_stations.key =
        station.key
        AND user_stations.source =
        station.source
WHERE station.channel_type IN ('$ottChannelType')"""

    /**
     * The join matches on the old station key and source; index 0 is user_rank_id, 5 is tif_name
     * and 6 is tif_id.
     */
    private val queryUserRank = """SELECT user_rank.user_rank_id,
        station.channel_type,
        station.original_network_id,
        station.service_id,
        station.tsid_id,
        station.tif_name,
        station.tif_id,
        station.source
FROM user_rank
JOIN station ON
        user_rank.key =
        station.key
        AND user_rank.source =
        station.source
WHERE station.channel_type IN ('$ottChannelType')"""

    /**
     * Reads station directly with no join; index 0 is uid, 5 is tif_name and 6 is tif_id.
     */
    private val queryStation = """SELECT station.uid,
        station.channel_type,
        station.original_network_id,
        station.service_id,
        station.tsid_id,
        station.tif_name,
        station.tif_id
FROM station
WHERE station.channel_type IN ('$ottChannelType')"""

    private fun updateDVBStationKeyValues(database: SupportSQLiteDatabase) {
        database.query(queryUserStation).use { cursor ->
            while (cursor.moveToNext()) {
                upsertUserStationRow(database, cursor)
            }
        }

        database.query(queryUserRank).use { cursor ->
            while (cursor.moveToNext()) {
                upsertUserRankRow(database, cursor)
            }
        }

        // Station rows are rewritten last because both earlier joins match on station.key; if
        // station held the new keys first, those joins would no longer find the old ones.
        database.query(queryStation).use { cursor ->
            while (cursor.moveToNext()) {
                upsertStationRow(database, cursor)
            }
        }
    }

    private fun upsertUserStationRow(database: SupportSQLiteDatabase, cursor: Cursor) {
        // Column indexes follow the SELECT: 0 id, 1 channel_type, 5 tif_name, 6 tif_id, 7 source,
        // 8 tags, 9 profile_id.
        val channelType = cursor.getString(1)
        val stationKey = getStationKey(cursor, channelType)
        val source = cursor.getString(7)
        val tags = cursor.getString(8)
        val profileId = cursor.getString(9)
        val favoriteValue = StationTag.FAVORITE.value

        // The test runs on the raw tag string, not on a parsed tag set.
        if (tags.contains(favoriteValue)) {
            // Recording happens before the check below, so a favorite row also passes it. For
            // example, rows A (favorite) then B (not favorite) share source S and profile P and
            // both map to new key K; A stores (S,P)->K, so B gains the favorite tag, but with B
            // first it would not.
            favoriteMultiMap.put(source to profileId, stationKey)
        }

        val updateStationValues = ContentValues().apply {
            // The row's own id goes into the values, so a fallback update rewrites the id with the
            // same value.
            put("user_stations_id", cursor.getString(0))
            put("key", stationKey)
            // A row also becomes favorite when an earlier row with the same source, profile and new
            // key was favorite. When set, the favorite value is added to the row's own tags.
            if (favoriteMultiMap.get(source to profileId).contains(stationKey)) {
                put("tags", StationTagUtil.getTagString(StationTagUtil.getTagSet(tags) + StationTag.FAVORITE))
            }
        }
        logger { "updating ott station user preference: $updateStationValues" }

        // The id is pasted into the where clause unquoted and with no bind arguments.
        upsertIntoDatabase(
            database = database,
            table = "user_stations",
            whereClause = "user_stations_id = ${cursor.getString(0)}".trimMargin(),
            values = updateStationValues
        )
    }

    private fun upsertUserRankRow(database: SupportSQLiteDatabase, cursor: Cursor) {
        val channelType = cursor.getString(1)
        val stationKey = getStationKey(cursor, channelType)
        val updateStationValues = ContentValues().apply {
            // Only the id and the new key are written; user_rank rows keep their other columns.
            put("user_rank_id", cursor.getString(0))
            put("key", stationKey)
        }
        logger { "updating ott station user rank: $updateStationValues" }
        upsertIntoDatabase(
            database = database,
            table = "user_rank",
            whereClause = "user_rank_id = ${cursor.getString(0)}".trimMargin(),
            values = updateStationValues
        )
    }

    private fun upsertStationRow(database: SupportSQLiteDatabase, cursor: Cursor) {
        val channelType = cursor.getString(1)
        val stationKey = getStationKey(cursor, channelType)
        val updateStationValues = ContentValues().apply {
            put("uid", cursor.getString(0))
            put("key", stationKey)
        }
        logger { "updating ott station: $updateStationValues" }
        upsertIntoDatabase(
            database = database,
            table = "station",
            whereClause = "uid = ${cursor.getString(0)}".trimMargin(),
            values = updateStationValues
        )
    }

    /**
     * Builds the key from tif_name (index 5) as the first argument and tif_id (index 6) as the
     * third; every shown query reads tif_name and tif_id at those two positions.
     */
    private fun getStationKey(cursor: Cursor, channelType: String): String = if (ottChannelType == channelType) {
        StationContract.buildStationKey(
            cursor.getString(5),
            "",
            cursor.getString(6)
        )
    } else {
        ""
    }

    /**
     * With CONFLICT_IGNORE, insert returns -1 when the row is not added, for example because its
     * id already exists. Only then is the row updated. CONFLICT_REPLACE on that update removes any
     * other row whose unique constraint clashes with the new values. For example, a user_rank row
     * with id 5 already present makes insert return -1, and the update then sets key where
     * user_rank_id = 5.
     */
    private fun upsertIntoDatabase(database: SupportSQLiteDatabase, table: String, whereClause: String, values: ContentValues) {
        val result = database.insert(table, CONFLICT_IGNORE, values)
        if (result == -1L) {
            database.update(table, CONFLICT_REPLACE, values, whereClause, null)
        }
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        updateDVBStationKeyValues(database)
    }
}
