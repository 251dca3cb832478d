/*
 * Room DAO with one suspend method returning Station entities for given keys.
 */
package com.amazon.livetv.contentservice.db.dao

import androidx.room.Dao
import com.amazon.livetv.contentservice.db.entities.Station

@Dao
abstract class StationsByKeyDao {
    abstract suspend fun getStationsByKey(keys: Array<String>): List<Station>
}
