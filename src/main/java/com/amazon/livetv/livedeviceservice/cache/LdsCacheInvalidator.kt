/*
 * Empties the provider registry and then the station registry as one call, made by
 * LdsCacheInvalidateReceiver after its delay.
 */
package com.amazon.livetv.livedeviceservice.cache

import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry
import javax.inject.Inject

class LdsCacheInvalidator @Inject constructor(
    private val ldsProviderRegistry: LdsProviderRegistry,
    private val ldsStationRegistry: LdsStationRegistry
) {
    fun clearAll() {
        ldsProviderRegistry.clear()
        ldsStationRegistry.clear()
    }
}
