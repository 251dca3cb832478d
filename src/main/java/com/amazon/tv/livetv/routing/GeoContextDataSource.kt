/*
 * Reads the geo context attribute from Karma and returns null when that attribute is absent.
 */
package com.amazon.tv.livetv.routing

import com.amazon.tv.karma.Contract
import com.amazon.tv.karma.Karma

class GeoContextDataSource(private val karma: Karma) {

    fun getGeoContext(): GeoContext? {
        return karma.get(Contract.Attribute.GEO_CONTEXT)?.let { GeoContext(it) }
    }
}
