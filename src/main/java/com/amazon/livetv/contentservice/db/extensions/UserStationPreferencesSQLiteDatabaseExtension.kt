/*
 * Writes user station preferences into the user_stations and user_rank tables through extension
 * functions on SupportSQLiteDatabase. The two upsert functions run an UPDATE per item and fall
 * back to an INSERT OR REPLACE only when that UPDATE changed zero rows. insertUserRanks does the
 * reverse: it tries INSERT OR IGNORE and replaces only when that insert was ignored. Each compiled
 * statement is reused across items through bindValues and closed in a finally block, even when
 * binding or execution throws.
 */
package com.amazon.livetv.contentservice.db.extensions

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.utils.StationTagUtil
import com.amazon.tv.livetv.utils.logWtf

/**
 * Inserts a collection of [UserStationPreference] into the [(key, profile_id, source)] row in the [user_stations] table
 * or updates if exists.
 */
fun SupportSQLiteDatabase.upsertUserStationPreferenceTags(toUpdate: Collection<UserStationPreference>) {
    // Only tags changes here, so an existing row keeps its last_tune_time and hashed_key; those
    // are written only by the insert below, for rows that did not exist yet.
    val tagsUpsertStatement = compileStatement(
        "UPDATE user_stations" +
                "\nSET tags=?" +
                "\nWHERE key=?" +
                "\nAND profile_id=?" +
                "\nAND source=?"
    )
    val historyUpsertStatement = compileStatement(
        "INSERT OR REPLACE INTO user_stations" +
                "\n('key'" +
                "\n, 'profile_id'" +
                "\n, 'source'" +
                "\n, 'last_tune_time'" +
                "\n, 'tags'" +
                "\n, 'hashed_key')" +
                "\nVALUES (?, ?, ?, ?, ?, ?)"
    )
    try {
        toUpdate.forEach {
            tagsUpsertStatement.clearBindings()
            tagsUpsertStatement.bindValues(StationTagUtil.getTagString(it.tags), it.id.stationKey(), it.id.profileId, it.id.source())
            // A count of zero means no row matched the (key, profile_id, source) triple, so the
            // full row is inserted; any other count skips the insert.
            if (tagsUpsertStatement.executeUpdateDelete() == 0) {
                historyUpsertStatement.clearBindings()
                historyUpsertStatement.bindValues(
                    it.id.stationKey(),
                    it.id.profileId,
                    it.id.source(),
                    it.lastTuneTime,
                    StationTagUtil.getTagString(it.tags),
                    it.hashedKey
                )
                historyUpsertStatement.executeInsert()
            }
        }
    } finally {
        tagsUpsertStatement.close()
        historyUpsertStatement.close()
    }
}


/**
 * Inserts or replaces a collection of [UserStationPreference] into the [user_rank] table by (group_id, profile_id, key, source)
 */
fun SupportSQLiteDatabase.upsertUserRankPreferences(toUpdate: Collection<UserStationPreference>) {
    val historyUpdateStatement = compileStatement(
        "UPDATE user_rank" +
                "\nSET user_rank=?" +
                "\nWHERE group_id=?" +
                "\nAND profile_id=?" +
                "\nAND key=?" +
                "\nAND source=?"
    )
    val historyInsertStatement = compileStatement(
        "INSERT OR REPLACE INTO user_rank" +
                "\n('group_id'" +
                "\n, 'profile_id'" +
                "\n, 'key'" +
                "\n, 'source'" +
                "\n, 'user_rank')" +
                "\nVALUES (?, ?, ?, ?, ?)"
    )
    try {
        toUpdate.forEach {
            // One UPDATE-or-INSERT round runs per rank. A preference with ranks in two groups
            // touches two user_rank rows, and one with no ranks writes nothing.
            it.userRanks.forEach { rank ->
                historyUpdateStatement.clearBindings()
                // The rank is widened to Long because bindValues accepts no other number type. The
                // bind order follows the SET-then-WHERE placeholders, which differs from the
                // insert's column order below.
                historyUpdateStatement.bindValues(rank.rank.toLong(), rank.groupId, it.id.profileId, it.id.stationKey(), it.id.source())
                if (historyUpdateStatement.executeUpdateDelete() == 0) {
                    historyInsertStatement.clearBindings()
                    historyInsertStatement.bindValues(rank.groupId, it.id.profileId, it.id.stationKey(), it.id.source(), rank.rank.toLong())
                    historyInsertStatement.executeInsert()
                }
            }
        }
    } finally {
        historyUpdateStatement.close()
        historyInsertStatement.close()
    }
}

/**
 * Inserts a collection of [UserStationPreference] into the [(key, profile_id, source)] row in the [user_stations] table
 * IF the sorted station keys on disk do not match the station keys we were given.
 *
 * This function does not update existing stations.
 */
fun SupportSQLiteDatabase.insertUserStationPreferencesIfNeeded(
    toUpdate: Collection<UserStationPreference>,
    groupId: String,
    profileId: String
) {
    // The first argument fills the source placeholder and the second fills profile_id. SQL returns
    // the keys in ascending order so they can be compared with the sorted list below.
    val keysOnDisk = this.rawQuery(
        "SELECT key" +
                "\nFROM user_stations" +
                "\nWHERE source=?" +
                "\nAND profile_id=?" +
                "\nORDER BY key ASC" +
                "\n;",
        arrayOf(groupId, profileId)
    ).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor else null }
            .map { it.getString(0) }
            .toList()
    }

    val keysToUpdate = toUpdate.map { it.id.baseKey.stationKey }

    // List equality compares element by element, so both order and duplicates count. Disk [a, b]
    // against given [b, a] sorts to [a, b] and skips the writes, while given [a] or [a, a, b]
    // differs and triggers them.
    val doUpdate = (keysOnDisk != keysToUpdate.sorted())
    if (doUpdate) {
        // One ContentValues is reused, and each put overwrites the same six columns, so no value
        // carries over from the previous item.
        val values = ContentValues()
        toUpdate.forEach {
            values.put("key", it.id.stationKey())
            values.put("source", it.id.source())
            values.put("profile_id", it.id.profileId)
            values.put("hashed_key", it.hashedKey)
            values.put("tags", StationTagUtil.getTagString(it.tags))
            values.put("last_tune_time", it.lastTuneTime)

            // A row that conflicts with an existing one is skipped, so stored stations keep their
            // values; this is why the function never updates.
            this.insertWithOnConflict("user_stations", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }
}

/**
 * Inserts the ranks of the given [groupId] from a collection of [UserStationPreference] into the [user_rank] table.
 * If a row for the same (key, source, profile_id, group_id) already exists, it is overwritten and a wtf is logged.
 */
fun SupportSQLiteDatabase.insertUserRanks(toUpdate: Collection<UserStationPreference>, groupId: String) {
    val statement = compileStatement(
        "INSERT OR IGNORE INTO user_rank" +
                "\n('key'" +
                "\n, 'source'" +
                "\n, 'profile_id'" +
                "\n, 'group_id'" +
                "\n, 'user_rank')" +
                "\nVALUES (?, ?, ?, ?, ?)"
    )
    val historyUpdateStatement = compileStatement(
        "INSERT OR REPLACE INTO user_rank" +
                "\n('key'" +
                "\n, 'source'" +
                "\n, 'profile_id'" +
                "\n, 'group_id'" +
                "\n, 'user_rank')" +
                "\nVALUES (?, ?, ?, ?, ?)"
    )

    try {
        toUpdate.forEach { pref ->
            val key = pref.id
            // Only ranks of the requested group are written; ranks for other groups in the same
            // preference are skipped.
            pref.userRanks.filter { it.groupId == groupId }.forEach {
                statement.clearBindings()
                statement.bindValues(key.stationKey(), key.source(), key.profileId, it.groupId, it.rank.toLong())
                // executeInsert returns -1 when the OR IGNORE insert wrote no row, which is taken
                // as an existing row for the same key, source, profile and group.
                if (statement.executeInsert() == -1L) {
                    logWtf {
                        "Overwriting existing user rank for duplicate station key ${key.stationKey()} from provider ${key.source()}"
                    }
                    historyUpdateStatement.clearBindings()
                    historyUpdateStatement.bindValues(key.stationKey(), key.source(), key.profileId, it.groupId, it.rank.toLong())
                    historyUpdateStatement.executeInsert()
                }
            }
        }
    } finally {
        statement.close()
        historyUpdateStatement.close()
    }
}

/**
 * Binds each value to its placeholder in argument order. Any type other than String or Long throws
 * UnsupportedOperationException, which ends the caller's loop and runs its finally block.
 */
private fun SupportSQLiteStatement.bindValues(vararg values: Any?) {
    values.forEachIndexed { index, value ->
        val trueIndex = index + 1 // SQLite statements start at index 1 but arrays start at index 0
        when (value) {
            is String -> this.bindString(trueIndex, value)
            is Long -> this.bindLong(trueIndex, value)
            else -> throw UnsupportedOperationException("Other types not supported")
        }
    }
}
