/*
 * Chainable builder for a station group: hide, name and sort record single values, while add,
 * remove and move describe station edits. Every setter returns the builder, and build yields the
 * resulting catalog customization.
 */
package com.amazon.livedevicesdk.client.model.customization

import com.amazon.livedevicesdk.client.model.station.IStationList

interface IStationGroupCustomizationBuilder {

    public fun hide(shouldHide: Boolean): IStationGroupCustomizationBuilder

    public fun name(displayName: String): IStationGroupCustomizationBuilder

    public fun addStations(list: IStationList): IStationGroupCustomizationBuilder

    public fun removeStations(list: IStationList): IStationGroupCustomizationBuilder

    public fun moveStations(
        fromIdx: Int,
        list: IStationList
    ): IStationGroupCustomizationBuilder

    public fun sort(sort: String): IStationGroupCustomizationBuilder

    public fun build(): ICatalogCustomization
}
