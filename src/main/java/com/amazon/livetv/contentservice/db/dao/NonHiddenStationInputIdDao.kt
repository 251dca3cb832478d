/*
 * Room DAO abstract class that declares no queries or methods.
 */
package com.amazon.livetv.contentservice.db.dao

import androidx.room.Dao

@Dao
abstract class NonHiddenStationInputIdDao {

}
