/*
 * Extension that builds a customization from the given builder and applies it to the adapter's
 * catalog, returning the catalog's SDKResult unchanged.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.customization.ICatalogCustomization
import com.amazon.livedevicesdk.client.model.customization.IStationCustomizationBuilder

internal suspend fun LdsLiveDataSourceAdapter.importStationPreferences(
    customizationBuilder: IStationCustomizationBuilder,
): SDKResult<Unit> = run {
    val catalog: ILiveDeviceCatalog = this.catalog
    // Building runs before the catalog call, so if build throws, nothing reaches
    // applyCustomization.
    val customization: ICatalogCustomization = customizationBuilder.build()
    catalog.applyCustomization(customization)
}
