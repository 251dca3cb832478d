/*
 * Contract for checking ambient support and pushing program airings to a data store.
 */
package com.amazon.livetv.contentservice.ambient

interface AmbientDataStoreDataSource {
    fun isEnabled(): Boolean

    suspend fun push(airingsToPush: List<AmbientProgramAiring>)
}
