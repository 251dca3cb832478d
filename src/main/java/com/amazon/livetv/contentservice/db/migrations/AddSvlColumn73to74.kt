/*
 * Room migration from version 73 to 74 that adds an `svl_id` text column to `station`. On devices
 * where `isBuildInMtk()` is true, it also rewrites the keys of DVB rows. It reads channel rows
 * from the TV input framework for three provider inputs and builds a TIF id to svl id map. It then
 * walks `user_stations`, `user_rank` and `station` with one query each. Every row gets a new key
 * from `getStationKey` and is written back through `upsertIntoDatabase`. `favoriteMultiMap`
 * carries favorite tags across rows of the `user_stations` pass.
 */
package com.amazon.livetv.contentservice.db.migrations

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
import android.media.tv.TvContract

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.db.StationContract
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.utils.StationTagUtil
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSourceImpl
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.google.common.collect.HashMultimap

import org.json.JSONObject

class AddSvlColumn73to74(private val context: Context) : Migration(73, 74) {
    /**
     * `tif_id` is at index 6 in all three row queries, so `getStationKey` can read it from any of
     * their cursors.
     */
    private val TIF_ID_IDX = 6

    private val stationTableName = "station"
    private val svlIdColumnName = "svl_id"
    private val lcnIdxKey = "lcn_idx"
    /**
     * Used as the fallback for both `svl_id` and `lcn_idx` when a channel's provider JSON lacks
     * the key.
     */
    private val defaultInvalidSvl = "0"
    private val dvbChannelType = listOf(
        "TYPE_DVB_T",
        "TYPE_DVB_T2",
        "TYPE_DVB_C",
        "TYPE_DVB_C2",
        "TYPE_DVB_H",
        "TYPE_DVB_S",
        "TYPE_DVB_S2",
        "TYPE_DVB_SH"
    )
    /**
     * Maps source and profile to the new keys that carried a favorite tag. It lives on the
     * instance, so entries build up across all rows processed.
     */
    private val favoriteMultiMap = HashMultimap.create<Pair<String, String>, String>()
    /**
     * The column order is relied on by index: 2, 3, 4 and 6 feed `getStationKey`, and 7, 8 and 9
     * give source, tags and profile.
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
WHERE station.channel_type IN ('TYPE_DVB_T','TYPE_DVB_T2',
'TYPE_DVB_C','TYPE_DVB_C2','TYPE_DVB_H',
'TYPE_DVB_S','TYPE_DVB_S2','TYPE_DVB_SH')"""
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
WHERE station.channel_type IN ('TYPE_DVB_T','TYPE_DVB_T2',
'TYPE_DVB_C','TYPE_DVB_C2','TYPE_DVB_H',
'TYPE_DVB_S','TYPE_DVB_S2','TYPE_DVB_SH')"""
    /**
     * This query has no source column, so only indexes 0 to 6 may be read from its cursor.
     */
    private val queryStation = """SELECT station.uid,
        station.channel_type,
        station.original_network_id,
        station.service_id,
        station.tsid_id,
        station.tif_name,
        station.tif_id
FROM station
WHERE station.channel_type IN ('TYPE_DVB_T','TYPE_DVB_T2',
        'TYPE_DVB_C','TYPE_DVB_C2','TYPE_DVB_H',
        'TYPE_DVB_S','TYPE_DVB_S2','TYPE_DVB_SH')"""

    /**
     * Index 0 is read as the TIF id and index 1 as the provider data blob in `getTifSvlIdMap`.
     */
    private val tifStationProjection = arrayOf(
        TvContract.Channels._ID,
        TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA,
        TvContract.Channels.COLUMN_INPUT_ID
    )

    /**
     * `user_stations` and `user_rank` are found by joining on `station.key`, so they must be
     * rewritten before the `station` pass changes those keys. Otherwise the joins would match
     * nothing.
     */
    private fun updateDVBStationKeyValues(db: SupportSQLiteDatabase, tifSvlIdMap: Map<String, String>) {

        val userStationCursor = db.query(queryUserStation)
        while (userStationCursor.moveToNext()) {
            upsertUserStationRow(db, userStationCursor, tifSvlIdMap)
        }
        userStationCursor.close()
        val userRankCursor = db.query(queryUserRank)
        while (userRankCursor.moveToNext()) {
            upsertUserRankRow(db, userRankCursor, tifSvlIdMap)
        }
        userRankCursor.close()
        val stationCursor = db.query(queryStation)
        while (stationCursor.moveToNext()) {
            upsertStationRow(db, stationCursor, tifSvlIdMap)
        }
        stationCursor.close()
    }

    private fun upsertUserStationRow(
        db: SupportSQLiteDatabase,
        userStationCursor: Cursor,
        tifSvlIdMap: Map<String, String>
    ) {

        // The new key combines original network id, service id, transport stream id and the svl id
        // looked up by TIF id.
        val newKey = getStationKey(userStationCursor, tifSvlIdMap)

        val source = userStationCursor.getString(7)
        val tags = userStationCursor.getString(8)
        val profileId = userStationCursor.getString(9)
        val favoriteTag = StationTag.FAVORITE.value
        // get old favorite tags before update station keys
        if (tags.contains(favoriteTag)) {
            favoriteMultiMap.put(source to profileId, newKey)
        }

        val values = ContentValues()
        values.put("user_stations_id", userStationCursor.getString(0))
        values.put("key", newKey)
        // if has favorite tag then put the tag
        if (favoriteMultiMap[source to profileId].contains(newKey)) {
            // The row's parsed tags are joined with `FAVORITE`, so existing tags are kept.
            values.put("tags", StationTagUtil.getTagString(StationTagUtil.getTagSet(tags) + StationTag.FAVORITE))
        }

        logInfo { "updating dvb station user preference: $values" }
        val user_stations_id = userStationCursor.getString(0)
        val identity = "user_stations_id = $user_stations_id".trimMargin()
        // The values include the row's own id. When the insert is ignored, the update matches that
        // id through `identity`.
        db.upsertIntoDatabase(
            "user_stations", identity,
            values
        )
    }

    private fun upsertUserRankRow(
        db: SupportSQLiteDatabase,
        userRankCursor: Cursor,
        tifSvlIdMap: Map<String, String>
    ) {

        val newKey = getStationKey(userRankCursor, tifSvlIdMap)

        val values = ContentValues()
        values.put("user_rank_id", userRankCursor.getString(0))
        values.put("key", newKey)

        logInfo { "updating dvb station user rank: $values" }
        val user_rank_id = userRankCursor.getString(0)
        val identity = "user_rank_id = $user_rank_id".trimMargin()
        db.upsertIntoDatabase("user_rank", identity, values)
    }

    private fun upsertStationRow(
        db: SupportSQLiteDatabase,
        stationCursor: Cursor,
        tifSvlMap: Map<String, String>
    ) {
        val newKey = getStationKey(stationCursor, tifSvlMap)

        val tifId = stationCursor.getString(TIF_ID_IDX)
        // A TIF id absent from the map yields an empty svl id, the same as the column's default.
        val svlId = tifSvlMap.getOrDefault(tifId, "")
        val values = ContentValues()
        values.put("uid", stationCursor.getString(0))
        values.put("key", newKey)
        values.put("svl_id", svlId)

        logInfo { "updating dvb station: $values" }
        val uid = stationCursor.getString(0)
        val identity = "uid = $uid".trimMargin()
        db.upsertIntoDatabase("station", identity, values)
    }

    /**
     * The svl id is empty when the TIF id is not in the map, and it is still passed to the key
     * builder.
     */
    private fun getStationKey(cursor: Cursor, tifSvlMap: Map<String, String>): String {
        val tifId = cursor.getString(TIF_ID_IDX)
        val svlId = tifSvlMap.getOrDefault(tifId, "")
        return StationContract.buildDVBStationKey(
            cursor.getString(2), cursor.getString(3), cursor.getString(4), svlId
        )
    }

    /**
     * Tries an insert that ignores conflicts. When that returns -1, it updates the rows matching
     * `identity` with the same values instead.
     */
    private fun SupportSQLiteDatabase.upsertIntoDatabase(
        tableName: String,
        identity: String,
        valuesModifier: ContentValues
    ) {
        if (insert(tableName, CONFLICT_IGNORE, valuesModifier) == -1L) {
            update(
                tableName,
                CONFLICT_REPLACE,
                valuesModifier,
                identity,
                null
            )
        }
    }

    private fun addColumnToTable(db: SupportSQLiteDatabase) {

        // The guard lets the migration run on a table that already has the column without `ALTER
        // TABLE` failing.
        if (!checkColumnAlreadyCreated(db)) {
            db.execSQL(
                "ALTER TABLE " + stationTableName +
                    " ADD COLUMN " + svlIdColumnName + " TEXT DEFAULT ''"
            )
        }
    }

    private fun checkColumnAlreadyCreated(db: SupportSQLiteDatabase): Boolean {
        val query = """
            SELECT *
            FROM ${stationTableName}
            """.trimIndent()

        // The query is used only for its column names. `use` closes the cursor even if reading
        // fails.
        val columnNames = db.query(query).use { it.columnNames }
        if (columnNames.toList().contains(svlIdColumnName)) {
            logError { "The column [$stationTableName.$svlIdColumnName] is already present." }
            return true
        }
        return false
    }

    /**
     * Queries TV framework channels whose input id is one of the three provider configurations. A
     * null cursor gives an empty map, and channels with null provider data are left out.
     */
    private fun getTifSvlIdMap(): Map<String, String> {
        val tifIdSvlIdMap = mutableMapOf<String, String>()
        val selection = TvContract.Channels.COLUMN_INPUT_ID + " IN (" +
            "'" + ProviderConstants.VEWD_SATELLITE_PROVIDER_CONFIGURATION.uniqueId + "'," +
            "'" + ProviderConstants.VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION.uniqueId + "'," +
            "'" + ProviderConstants.VEWD_CABLE_PROVIDER_CONFIGURATION.uniqueId + "'" +
            ")"
        val cursor = context.contentResolver.query(
            TvContract.Channels.CONTENT_URI,
            tifStationProjection, selection, null, null
        )

        while (cursor?.moveToNext() == true) {
            val tifId = cursor.getString(0)

            val rawInternalProviderData = if (cursor.isNull(1)) {
                null
            } else {
                cursor.getBlob(1)
            }
            if (rawInternalProviderData != null) {
                // The blob is decoded as UTF-8 JSON. Malformed JSON makes the `JSONObject`
                // constructor throw `JSONException`, which leaves `migrate`.
                val providerDataJson =
                    JSONObject(String(rawInternalProviderData, Charsets.UTF_8))

                val svl_id =
                    providerDataJson.optString(svlIdColumnName, defaultInvalidSvl)
                val lcn_idx =
                    providerDataJson.optString(lcnIdxKey, defaultInvalidSvl)

                // The stored svl id is built from both the `svl_id` and `lcn_idx` values, each
                // `"0"` when absent.
                val svlId = TIFUtils.buildSvlId(svl_id, lcn_idx)
                tifIdSvlIdMap[tifId] = svlId
            }
        }
        cursor?.close()
        return tifIdSvlIdMap
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // The column is added on every device. Only the key rewrite depends on the built-in check.
        addColumnToTable(database)
        if (BuiltInInfoDataSourceImpl(context).isBuildInMtk()) {
            val tifSvlIdMap = getTifSvlIdMap()
            updateDVBStationKeyValues(database, tifSvlIdMap)
        }
    }
}
