package com.amazon.livetv.contentservice.db.migrations

import android.content.Context

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.db.UserProviderContract
import com.amazon.tv.livetv.utils.logDebug

/**
 * Rollback migration from 73 to 72: re-creates user_providers with only the preserved columns,
 * copies those columns across and replaces the old table.
 */
class Rollback73to72(context: Context) : Migration(73, 72) {
    /**
     * The steps must run in this order. The copy needs both tables to exist, dropping first would
     * lose the rows, and the rename needs the name freed by the drop. The INSERT gives no target
     * column list, so columnsToCopy must keep the same order as the CREATE statement. Columns that
     * are not listed are discarded along with their data.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Columns to preserve when copying from user_providers into user_providers_new.
        val columnsToCopy =
            listOf(
                "providerId",
                "qualifierId",
                "profile_id",
                "user_rank",
                "user_sort_order",
                "preview_state",
            )

        // Re-create the table with only the preserved columns.
        database.execSQL(
            """
            CREATE TABLE user_providers_new (
                providerId TEXT NOT NULL,
                qualifierId TEXT NOT NULL DEFAULT '',
                profile_id TEXT NOT NULL DEFAULT 'device',
                user_rank INTEGER NOT NULL DEFAULT ${Int.MAX_VALUE},
                user_sort_order INTEGER NOT NULL DEFAULT ${UserProviderContract.USER_SORT_ORDER_DEFAULT},
                preview_state INTEGER,
                UNIQUE(
                    providerId,
                    qualifierId,
                    profile_id
                )
            );
            """.trimIndent(),
        )

        // Copy the preserved columns from the user_providers table to the user_providers_new table.
        database.execSQL(
            "INSERT INTO user_providers_new SELECT ${columnsToCopy.joinToString(", ")} FROM user_providers",
        )

        // Drop the user_providers table
        database.execSQL("DROP TABLE user_providers")
        // Rename the user_providers_new table to the user_providers table.
        database.execSQL("ALTER TABLE user_providers_new RENAME TO user_providers")

        logDebug { "Database downgrade complete: 71." }
    }
}
