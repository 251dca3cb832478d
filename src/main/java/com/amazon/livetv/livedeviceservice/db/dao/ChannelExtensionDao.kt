/*
 * Room DAO with one query that reads every row of the ChannelExtensions table as a list.
 */
package com.amazon.livetv.livedeviceservice.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.amazon.livetv.contentservice.db.entities.ChannelExtension

@Dao
abstract class ChannelExtensionDao {
    @Query("SELECT * FROM ChannelExtensions")
    abstract fun getAllChannelExtensions(): List<ChannelExtension>
}
