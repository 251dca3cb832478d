package com.amazon.livetv.contentservice.db

import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.livetv.contentservice.db.extensions.rawQuery
import com.amazon.tv.livetv.utils.logError
import com.google.common.base.Predicate

class DatabaseOpenerUtils {
    /**
     * Fetch table names from Database with the given predicate
     * @param db SupportSQLiteDatabase
     * @param predicate Decides on output list
     * @return list of table names that satisfy the predicate
     */
    fun getTableNamesFromDatabaseWithPredicate(
        db: SupportSQLiteDatabase,
        predicate: Predicate<String>
    ): List<String> {
        val list = ArrayList<String>()
        try {
            // Every table in the schema is listed, so the predicate alone decides which names are
            // returned.
            db.rawQuery("SELECT name FROM sqlite_master WHERE type=?", arrayOf("table")).use {
                // On an empty result isAfterLast is already true, so the loop body never runs.
                it.moveToFirst()
                while (!it.isAfterLast) {
                    val tableName = it.getString(0)
                    if (tableName != null && predicate.apply(tableName))
                        list.add(tableName)
                    it.moveToNext()
                }
            }
        } catch (e: SQLException) {
            // A failed query is logged, not rethrown; callers get whatever names were collected,
            // possibly none.
            logError(e) { "Unable to query the sqlite_master for table names" }
        }
        return list
    }

    /**
     * Drop the given table from the given Database
     * @param db SupportSQLiteDatabase
     * @param table table name to drop
     */
    fun dropTable(db: SupportSQLiteDatabase, table: String) {
        // IF EXISTS makes dropping an absent table a no-op.
        db.execSQL("DROP TABLE IF EXISTS $table")
    }
}
