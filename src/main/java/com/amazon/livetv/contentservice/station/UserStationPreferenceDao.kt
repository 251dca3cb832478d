/*
 * Stores each profile's station preferences in two SQLite tables and reads them back.
 * `user_stations` holds one row per station, source and profile with tags, last tune time and
 * hashed key, and `user_rank` holds any number of group/rank rows for that station. Reads
 * left-join the two tables and fold the repeated rows into one `UserStationPreference` per key
 * through `processRecordAndGetStationPreference`. Writes run inside `writeToDbWithTransaction`,
 * which times the block, reports metrics and then notifies registered listeners once the
 * transaction has ended. Most methods lock on the DAO instance; `queryLastUserRank`,
 * `migrateProfile`, `addListener` and `notifyListeners` do not.
 */
package com.amazon.livetv.contentservice.station

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.db.UserRankContract
import com.amazon.livetv.contentservice.db.UserStationContract
import com.amazon.livetv.contentservice.db.extensions.insertWithOnConflict
import com.amazon.livetv.contentservice.db.extensions.query
import com.amazon.livetv.contentservice.db.extensions.update
import com.amazon.livetv.contentservice.db.extensions.insertUserRanks
import com.amazon.livetv.contentservice.db.extensions.insertUserStationPreferencesIfNeeded
import com.amazon.livetv.contentservice.db.extensions.upsertUserRankPreferences
import com.amazon.livetv.contentservice.db.extensions.upsertUserStationPreferenceTags
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.utils.PrimeVideoUtil
import com.amazon.livetv.contentservice.utils.StationTagUtil
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper
import com.amazon.tv.livetv.channelmanagement.Operation
import com.amazon.tv.livetv.channelmanagement.UserStationPreferencePerfMetric
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

import kotlin.time.TimeSource

/**
 * CRUD APIs for UserStationPreference.
 */
open class UserStationPreferenceDao(
    private val db: SupportSQLiteDatabase,
    private val shadowModeMetricsHelper: ShadowModeMetricsHelper,
    private val metricRepository: MetricRepository
) {
    /**
     * Callback with no arguments, run on the writing thread after every `writeToDbWithTransaction`
     * call and after `deleteUserData`.
     */
    interface OnUserStationPreferenceChangeListener {
        fun onChanged()
    }

    /**
     * Left join matching on key, source and profile_id together. A station with no rank rows comes
     * back once with null `group_id` and `user_rank`, and a station with three rank rows comes
     * back three times.
     */
    private val userStationPreferenceView: String = "user_stations LEFT JOIN " +
            "user_rank ON " +
            "${UserStationContract.fullyQualifiedName("key")}=" +
            "${UserRankContract.fullyQualifiedName("key")} AND " +
            "${UserStationContract.fullyQualifiedName("source")}=" +
            "${UserRankContract.fullyQualifiedName("source")} AND " +
            "${UserStationContract.fullyQualifiedName("profile_id")}=" +
            UserRankContract.fullyQualifiedName("profile_id")

    /**
     * `key`, `source`, `profile_id`, `last_tune_time`, `tags` and `hashed_key` come from
     * `user_stations`, while `group_id` and `user_rank` come from the joined `user_rank` row.
     */
    private val userStationProjection = arrayOf(
        UserStationContract.fullyQualifiedName("key"),
        UserStationContract.fullyQualifiedName("source"),
        UserStationContract.fullyQualifiedName("profile_id"),
        UserStationContract.fullyQualifiedName("last_tune_time"),
        UserStationContract.fullyQualifiedName("tags"),
        UserRankContract.fullyQualifiedName("group_id"),
        UserRankContract.fullyQualifiedName("user_rank"),
        UserStationContract.fullyQualifiedName("hashed_key")
    )

    /**
     * Listeners are kept in registration order. Duplicates are allowed, and nothing in this class
     * removes them.
     */
    private val listeners = mutableListOf<OnUserStationPreferenceChangeListener>()

    @Synchronized
    open fun queryAll(): List<UserStationPreference> {
        // Collects one merged preference per key, so repeated join rows for the same station end
        // up as a single entry.
        val result = HashMap<UserStationPreference.Key, UserStationPreference>()
        db.query(
            userStationPreferenceView,
            userStationProjection,
            null,
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                processRecordAndGetStationPreference(cursor, result)
            }
        }
        // The order follows the HashMap's iteration, not any database ordering.
        return result.values.toMutableList()
    }

    /**
     * Builds a preference from the current row and merges in the ranks already collected for the
     * same key. It then replaces the map entry and returns the merged value. For example, rows (k,
     * g1, 3) then (k, g2, 7) give {g1:3} and then {g2:7, g1:3}. Any exception is logged, and null
     * is returned so that callers skip the row.
     */
    private fun processRecordAndGetStationPreference(cursor: Cursor, result: HashMap<UserStationPreference.Key, UserStationPreference>): UserStationPreference? {
        return try {
            val baseKey = UserStationPreference.BaseKey(
                cursor.getString(cursor.getColumnIndex("key")),
                cursor.getString(cursor.getColumnIndex("source")),
            )
            val key =
                UserStationPreference.Key(
                    baseKey,
                    cursor.getString(cursor.getColumnIndex("profile_id"))
                )
            val tagString = cursor.getString(cursor.getColumnIndex("tags"))
            val lastTuneTime = cursor.getLong(cursor.getColumnIndex("last_tune_time"))
            val groupId = cursor.getString(cursor.getColumnIndex("group_id"))
            // Read even when the join produced no rank row; the value is used only when `groupId`
            // is non-null.
            val rank = cursor.getInt(cursor.getColumnIndex("user_rank"))
            // When the stored hashed key is null, it is derived from the station key and source
            // instead.
            val hashedKey = cursor.getString(cursor.getColumnIndex("hashed_key"))
                ?: StationUtil.getStationHashedKey(key.stationKey(), key.source())
            // Ranks are one to many with the UserStationPreference. Take care of multiple rows being
            // received for group_id, rank
            val ranks = mutableSetOf<StationRank>()
            // A null `group_id` means the left join found no rank row, so this row contributes no
            // rank.
            if (groupId != null) {
                ranks.add(StationRank(groupId, rank))
            }
            // current record has more rank preference
            // so they should be added to the existing set of preferences
            val existingUserStationPreference = result[key]
            if (existingUserStationPreference != null) {
                ranks.addAll(existingUserStationPreference.userRanks)
            }
            // Tags and tune time come from the latest row, which repeats the same `user_stations`
            // values.
            return UserStationPreference(
                key, lastTuneTime, StationTagUtil.getTagSet(tagString), ranks, hashedKey
            ).also {
                result[key] = it
            }

        } catch (e: Exception) {
            logError { "Exception while processing station preference record ${e.stackTraceToString()}" }
            return null
        }
    }

    /**
     * Streams a profile's tuned stations, most recently tuned first, skipping rows whose
     * `last_tune_time` is 0. A station with several rank rows reaches the callback once per row,
     * each time with the ranks merged so far. Returning false from the callback stops the scan.
     */
    @Synchronized
    fun queryTunedPreferencesForProfile(profileId: String,
                                        shouldProcessNextRecord: (UserStationPreference) -> Boolean) {
        val result = HashMap<UserStationPreference.Key, UserStationPreference>()
        db.query(
            userStationPreferenceView,
            userStationProjection,
            "user_stations.profile_id = ? AND user_stations.last_tune_time != ? ",
            arrayOf(profileId, "0"),
            null,
            null,
            "user_stations.last_tune_time DESC",
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val preference = processRecordAndGetStationPreference(
                    cursor,
                    result
                )
                // Rows that failed to parse are skipped without asking the callback.
                if (preference != null && !shouldProcessNextRecord(preference)) {
                    break
                }
            }
        }
    }

    /**
     * Returns stations holding the given rank in any group. Because the filter is on `user_rank`,
     * stations without ranks are excluded. A station ranked 5 in both g1 and g2 is added twice,
     * first as {g1:5} and then as {g1:5, g2:5}.
     */
    @Synchronized
    fun queryPreferencesForUserRank(channelNumber: String) : List<UserStationPreference> {
        val result = HashMap<UserStationPreference.Key, UserStationPreference>()
        val preferences = mutableListOf<UserStationPreference>()
        db.query(
            userStationPreferenceView,
            userStationProjection,
            "user_rank.user_rank = ? ",
            arrayOf(channelNumber),
            null,
            null,
            null,
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                processRecordAndGetStationPreference(
                    cursor,
                    result
                )?.run { preferences.add(this) }
            }
        }
        return preferences
    }

    /**
     * Matches the station key across every source and profile. Only the first joined row is read,
     * so the result carries at most one rank, and which row comes first is left to the database.
     */
    @Synchronized
    fun queryPreferencesForKey(key: String) : UserStationPreference? {
        val result = HashMap<UserStationPreference.Key, UserStationPreference>()
        db.query(
            userStationPreferenceView,
            userStationProjection,
            "user_stations.key = ? ",
            arrayOf(key),
            null,
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.moveToNext()) {
                return processRecordAndGetStationPreference(
                    cursor,
                    result
                )
            }
        }
        return null
    }

    /**
     * Returns the highest rank in the group, ignoring entries stored as `Int.MAX_VALUE`. For ranks
     * 1, 4 and MAX it returns 4. `MAX` over no rows yields a single NULL row, so a group with no
     * other ranks returns `Int.MAX_VALUE`.
     */
    open fun queryLastUserRank(groupId: String): Int {
        db.query(
            "user_rank",
            arrayOf(String.format("MAX(%s)", "user_rank")),
            "group_id = ? AND user_rank != ?",
            arrayOf(groupId, Int.MAX_VALUE.toString()),
            null,
            null,
            null
        ).use { cursor ->
            cursor.moveToNext()
            return if (cursor.isNull(0)) {
                Int.MAX_VALUE
            } else {
                cursor.getInt(0)
            }
        }
    }

    /**
     * Single-item form; delegates with no group, so no group-wide rank delete happens.
     */
    @Synchronized
    open fun updatePreferences(toUpdate: UserStationPreference) {
        updatePreferences(listOf(toUpdate))
    }

    @Synchronized
    open fun updatePreferences(toUpdate: Collection<UserStationPreference>) {
        updatePreferences(toUpdate, null)
    }

    /**
     * Method to update user preference.
     */
    @Synchronized
    open fun updatePreferences(
            toUpdate: Collection<UserStationPreference>,
            groupId: String?
    ) {
        logInfo { "Updating preferences" }
        writeToDbWithTransaction(toUpdate, groupId, Operation.GENERAL_SQL_UPDATE) {
            // Clears every rank in this group for the first item's profile before any rows are
            // rewritten, so stations missing from `toUpdate` lose their rank in that group.
            groupId?.run { deleteRanksForGivenGroup(toUpdate.first().id, this) }
            toUpdate.forEach {
                val primaryKey = it.id
                upsertHashedKeyInternal(primaryKey, it.hashedKey)
                upsertTagsInternal(primaryKey, it.tags)
                upsertLastTunedTimeInternal(primaryKey, it.lastTuneTime)
                // Removes this station's ranks in all groups, so afterwards the station holds
                // exactly `it.userRanks`.
                deleteRanksInternal(primaryKey)
                it.userRanks.forEach { rank ->
                    upsertRankInternal(primaryKey, rank)
                }
            }
            // Runs inside the current transaction. The alternate copies are written by a nested
            // `updatePreferences`, and listeners are notified for that inner call before the outer
            // one.
            propagatePvPreferenceUpdates(toUpdate, groupId)
        }
    }

    /**
     * Copies only preferences that `PrimeVideoUtil` marks as PV, and writes the copies through
     * `updatePreferences` with the same `groupId`.
     */
    fun propagatePvPreferenceUpdates(toUpdate: Collection<UserStationPreference>, groupId: String?) {
        // Propagate prime video preference updates to it's alternate name spaces
        val toUpdateAlternate = toUpdate
            .filter { PrimeVideoUtil.isPvPreference(it) }
            .map { PrimeVideoUtil.copyWithAlternateProvider(it) }
        if (toUpdateAlternate.isNotEmpty()) {
            updatePreferences(toUpdateAlternate, groupId)
        }
    }

    @Synchronized
    open fun updatePreferencesForTagsAndRanks(
        toUpdate: Collection<UserStationPreference>
    ) {
        // Uses the first item's source as the group label, or null for an empty collection. Here
        // that label only reaches the metrics.
        val groupId = toUpdate.toList().getOrNull(0)?.run { id.source() }
        writeToDbWithTransaction(toUpdate, groupId, Operation.OPTIMIZED_SQL_UPDATE_TAGS_AND_RANKS) {
            db.upsertUserStationPreferenceTags(toUpdate)
            db.upsertUserRankPreferences(toUpdate)
        }
    }

    @Synchronized
    open fun updatePreferencesForRerank(toUpdate: Collection<UserStationPreference>, groupId: String, profileId: String) {
        // Ensures the station rows exist, then clears the group's ranks for the first item's
        // profile, then inserts the new ranks. An empty collection throws at `first()` after the
        // first step.
        writeToDbWithTransaction(toUpdate, groupId, Operation.OPTIMIZED_SQL_RERANK) {
            db.insertUserStationPreferencesIfNeeded(toUpdate, groupId, profileId)
            deleteRanksForGivenGroup(toUpdate.first().id, groupId)
            db.insertUserRanks(toUpdate, groupId)
        }
    }

    /**
     * Wraps `block` in a transaction inside the shadow-mode metrics call. If `block` throws,
     * `setTransactionSuccessful` is skipped, so the `endTransaction` call in `finally` rolls the
     * work back.
     */
    private fun writeToDbWithTransaction(
        toUpdate: Collection<UserStationPreference>,
        groupId: String?,
        operation: Operation,
        block: () -> Unit
    ) {
        try {
            shadowModeMetricsHelper.callWithMetrics("GCS", "applyStationCustomizations", 1) {
                val startTime = TimeSource.Monotonic.markNow()
                db.beginTransaction()
                block()
                db.setTransactionSuccessful()
                // The timing covers the block and marking success, but not the commit done by
                // `endTransaction`.
                val tookMs = startTime.elapsedNow()
                metricRepository.report(UserStationPreferencePerfMetric(operation, groupId, tookMs))
            }
        } finally {
            db.endTransaction()
        }
        // Listeners run after the transaction has ended, so their queries see the written rows.
        // Their time is reported separately as `REGISTRIES_UPDATE`.
        val startTime = TimeSource.Monotonic.markNow()
        notifyListeners()
        val tookMs = startTime.elapsedNow()
        metricRepository.report(UserStationPreferencePerfMetric(Operation.REGISTRIES_UPDATE, groupId, tookMs))
    }

    /**
     * Upserts only `hashed_key`. Inserting with IGNORE yields -1 when the station row already
     * exists, and the follow-up update then rewrites just these columns, leaving tags and tune
     * time untouched.
     */
    @Synchronized
    fun upsertHashedKeyInternal(key: UserStationPreference.Key, hashedKey: String) {
        val values = ContentValues().apply {
            put("key", key.stationKey())
            put("source", key.source())
            put("profile_id", key.profileId)
            put("hashed_key", hashedKey)
        }
        var lastInsertId = db.insertWithOnConflict(
            "user_stations",
            null,
            values,
            SQLiteDatabase.CONFLICT_IGNORE
        )
        if (lastInsertId == -1L) {
            db.update(
                "user_stations",
                values,
                "key=? AND source=? AND profile_id=?",
                arrayOf(key.stationKey(), key.source(), key.profileId)
            )
        }
    }

    /**
     * Moves every station and rank row from the old profile to the new one in a single
     * transaction, so either both tables change or neither does. Listeners are not notified.
     */
    open fun migrateProfile(oldProfileId: String, newProfileId: String) {
        val stationValues = ContentValues().apply {
            put("profile_id", newProfileId)
        }
        val rankValues = ContentValues().apply {
            put("profile_id", newProfileId)
        }
        db.beginTransaction()
        try {
            db.update("user_stations", stationValues,
                "profile_id=?",
                arrayOf(oldProfileId))
            db.update("user_rank", rankValues,
                "profile_id=?",
                arrayOf(oldProfileId))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Same insert-or-update pattern as `upsertHashedKeyInternal`, touching only `tags`, which are
     * stored in the string form that `StationTagUtil.getTagSet` parses on read.
     */
    @Synchronized
    fun upsertTagsInternal(key: UserStationPreference.Key, tags: Set<StationTag>) {
        val values = ContentValues().apply {
            put("key", key.stationKey())
            put("source", key.source())
            put("profile_id", key.profileId)
            put("tags", StationTagUtil.getTagString(tags))
        }
        var lastInsertId = db.insertWithOnConflict(
            "user_stations",
            null,
            values,
            SQLiteDatabase.CONFLICT_IGNORE
        )
        if (lastInsertId == -1L) {
            db.update(
                "user_stations",
                values,
                "key=? AND source=? AND profile_id=?",
                arrayOf(key.stationKey(), key.source(), key.profileId)
            )
        }
    }

    /**
     * Same insert-or-update pattern, touching only `last_tune_time`. A value of 0 keeps the
     * station out of `queryTunedPreferencesForProfile`.
     */
    @Synchronized
    fun upsertLastTunedTimeInternal(key: UserStationPreference.Key, lastTuneTime: Long) {
        val values = ContentValues().apply {
            put("key", key.stationKey())
            put("source", key.source())
            put("profile_id", key.profileId)
            put("last_tune_time", lastTuneTime)
        }
        var lastInsertId = db.insertWithOnConflict(
            "user_stations",
            null,
            values,
            SQLiteDatabase.CONFLICT_IGNORE
        )
        if (lastInsertId == -1L) {
            db.update(
                "user_stations",
                values,
                "key=? AND source=? AND profile_id=?",
                arrayOf(key.stationKey(), key.source(), key.profileId)
            )
        }
    }

    /**
     * Uses REPLACE, so a conflicting `user_rank` row is deleted and this one is inserted in its
     * place.
     */
    @Synchronized
    fun upsertRankInternal(key: UserStationPreference.Key, stationRank: StationRank) {
        val values = ContentValues().apply {
            put("key", key.stationKey())
            put("source", key.source())
            put("profile_id", key.profileId)
            put("group_id", stationRank.groupId)
            put("user_rank", stationRank.rank)
        }
        db.insertWithOnConflict(
            "user_rank", null,
            values, SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * Deletes the station's ranks in every group for this profile.
     */
    @Synchronized
    fun deleteRanksInternal(key: UserStationPreference.Key) {
        db.delete(
            "user_rank",
            "key=? AND source=? AND profile_id=?",
            arrayOf(
                key.stationKey(), key.source(), key.profileId
            )
        )
    }

    /**
     * Deletes every station's rank in the group for the key's profile; the key only supplies
     * `profileId`.
     */
    @Synchronized
    private fun deleteRanksForGivenGroup(key: UserStationPreference.Key, groupId: String) {
        db.delete(
            "user_rank",
            "group_id=? AND profile_id=?",
            arrayOf(
                groupId, key.profileId
            )
        )
    }

    /**
     * Empties both tables for all profiles without a transaction, then notifies listeners.
     */
    @Synchronized
    open fun deleteUserData() {
        db.delete("user_stations", null, null)
        db.delete("user_rank", null, null)
        notifyListeners()
    }

    open fun addListener(listener: OnUserStationPreferenceChangeListener) {
        listeners.add(listener)
    }

    /**
     * Calls listeners in registration order on the caller's thread.
     */
    fun notifyListeners() {
        listeners.forEach {
            it.onChanged()
        }
    }
}
