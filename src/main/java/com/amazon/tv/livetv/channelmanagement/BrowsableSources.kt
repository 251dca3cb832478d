/*
 * Extension on LdsLiveDataSourceAdapter that asks the adapter's catalog for the station groups
 * matching a filter and returns the catalog's SDKResult as is.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.station.IStationFilterBuilder
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup
import kotlin.jvm.internal.Ref

internal suspend fun LdsLiveDataSourceAdapter.browsableSources(
    browsableFilter: Ref.ObjectRef<IStationFilterBuilder>,
): SDKResult<Array<IStationGroup>> = run {
    val catalog: ILiveDeviceCatalog = this.catalog
    // The builder is read from the shared reference at call time, so a replaced element is seen.
    catalog.getStationGroups(browsableFilter.element.build())
}
