/*
 * Fetches the geo context and turns any thrown exception into a null result.
 */
package com.amazon.tv.livetv.routing

class GeoContextRepository(private val geoContextDataSource: GeoContextDataSource) {

    fun tryGetGeoContext(): GeoContext? {
        return runCatching { geoContextDataSource.getGeoContext() }.getOrNull()
    }
}
