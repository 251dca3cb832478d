/*
 * Migration from version 74 to 75 that works through the DAO rather than `database`. It replaces
 * every stored preference whose source is `com.amazon.avod` with a copy from
 * `PrimeVideoUtil.copyWithAlternateProvider`. Both `lateinit` fields must be set before `migrate`
 * runs, or access throws `UninitializedPropertyAccessException`.
 */
package com.amazon.livetv.contentservice.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler
import com.amazon.livetv.contentservice.utils.PrimeVideoUtil

class CopyPrimeVideoData74to75 : Migration(74, 75) {

    lateinit var stationPreferenceScheduler: StationPreferenceScheduler

    lateinit var userStationPreferenceDao: UserStationPreferenceDao

    override fun migrate(database: SupportSQLiteDatabase) {
        userStationPreferenceDao.queryAll().filter { it.id.source() == "com.amazon.avod" }
            .map { PrimeVideoUtil.copyWithAlternateProvider(it) }
            .also {
                userStationPreferenceDao.updatePreferences(it)
                // `updatePreferences` runs even for an empty list. A sync is scheduled only when
                // something was copied.
                if (it.isNotEmpty())
                    stationPreferenceScheduler.updateStationPreferences()
            }
    }
}
