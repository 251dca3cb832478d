/*
 * Applies a user customization to an LDS catalog and, on success, clears every cache held by the
 * invalidator so later reads see the change; on failure the throwable is rethrown and caches are
 * left untouched.
 */
package com.amazon.livetv.livedeviceservice.datasource

import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator

class UserCustomizationDataSource(private val ldsClient: ILiveDeviceClient, private val cacheInvalidator: LdsCacheInvalidator) {
    /**
     * Applies user customization to the catalogId.
     *
     * @param catalogId for station catalog.
     * @param customization to be applied.
     */
    suspend fun applyCatalogCustomization(catalogId: String, customization: ICatalogCustomization) {
            // The cache is cleared only after success; the success value is evaluated but dropped,
            // since the function returns Unit.
            when (val result = ldsClient.makeCatalog(catalogId).applyCustomization(customization)) {
                is SDKResult.Success -> { cacheInvalidator.clearAll(); result.result }
                is SDKResult.Failure -> throw result.throwable
            }
    }
}
