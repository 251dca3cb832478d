package com.amazon.livetv.contentservice.db

import androidx.room.RoomDatabase
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilitiesDao
import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao

/**
 * Abstract so that Room can supply the DAO implementations returned by these getters.
 */
abstract class GordonDatabase : RoomDatabase() {

    abstract fun getPublishedAlexaCapabilitiesDao(): PublishedAlexaCapabilitiesDao

    abstract fun getStationsByKeyDao(): StationsByKeyDao

    abstract fun getChannelExtensionDao(): ChannelExtensionDao
}
