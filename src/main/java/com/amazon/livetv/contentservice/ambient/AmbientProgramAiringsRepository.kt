/*
 * Lists program airings in a time window and emits a signal when that data may change.
 */
package com.amazon.livetv.contentservice.ambient

import kotlinx.coroutines.flow.Flow

interface AmbientProgramAiringsRepository {
    suspend fun listProgramAirings(windowStart: Long, windowEnd: Long): List<AmbientProgramAiring>
    fun getUpdateNotifications(): Flow<Unit>
}
