package com.amazon.livetv.livedeviceservice.registries

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRegistry

/**
 * Registry for station management and queries
 */
interface IStationRegistry {
    /**
     * Look up a station by a URI instead of a UID.
     * The input URI string must not be null
     * @return Station if found, null otherwise
     */
    fun getByUri(uriString: String): Station?

    /**
     * UID is a long common to station cache, channels app
     * @return Station if found, null otherwise
     */
    fun getByUid(uid: Long): Station?

    /**
     * Look up a station by its TIF id
     * @return Station if found, null otherwise
     */
    fun getByTifId(tifId: Long): Station?

    /**
     * @return List of stations for a profile
     */
    fun getStationsForProfile(profileId: String): List<Station>

    /**
     * Get the uris as stations in the same order as the input
     * @param uris the station uris to look up from the cache
     * @param profileId the profile to use for the stations cache
     * @return A list of stations, order is the same as the uris, but may have fewer elements
     */
    fun getByUrisForProfile(uris: Collection<String>, profileId: String): List<Station>

    /**
     * Get the uris as stations in the same order as the input
     * @param uids the station uris to look up from the cache
     * @return A list of stations, order is the same as the uris, but may have fewer elements
     */
    fun getByUris(uids: Collection<String>): List<Station>

    /**
     * The listener receives station cache changes; pair each registration with deregisterListener
     * to stop callbacks.
     */
    fun registerListener(listener: StationRegistry.StationCacheChangeListener)
    fun deregisterListener(listener: StationRegistry.StationCacheChangeListener)

    /**
     * @return List of all stations
     */
    fun getStations(): List<Station>

    /**
     * Ids collected across the stations held by the registry.
     */
    fun getAllAmzIds(): Collection<String>

    /**
     * Count of stations currently held by the registry.
     */
    fun size(): Int

    /**
     * The id is nullable and the result is a collection, so one id can match several stations or
     * none.
     */
    fun getByAmzId(id: String): Collection<Station>

    fun getNonEnhancedIdCsv(): String

}
