/*
 * Typed holder for a geo context value string.
 */
package com.amazon.tv.livetv.routing

data class GeoContext(val geoContextValue: String)
