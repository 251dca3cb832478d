/*
 * Holds static DDL for provider_group, keyed by groupId, and provider_group_membership, which
 * links group ids to provider ids. The UNIQUE constraint allows at most one membership row per
 * pair.
 */
package com.amazon.livetv.contentservice.db

import androidx.sqlite.db.SupportSQLiteDatabase

class ProviderGroupContract {
    companion object {
        @JvmStatic
        fun createProviderGroupTable(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE provider_group ("
                    + "groupId TEXT PRIMARY KEY, channelSortOrder INTEGER, groupRank INTEGER, "
                    + "groupRowId TEXT, displayName TEXT, shouldDisplayChannelNum INTEGER NOT NULL, rowConfigs TEXT NULL"
                    + ");")
        }

        @JvmStatic
        fun createProviderGroupMembershipTable(db: SupportSQLiteDatabase) {
            // Plain CREATE TABLE, so this fails if the table already exists.
            db.execSQL("CREATE TABLE provider_group_membership ("
                    + "groupId TEXT NOT NULL, providerId TEXT NOT NULL, channelInclusion TEXT, UNIQUE(groupId,providerId)"
                    + ");")
        }
    }
}
