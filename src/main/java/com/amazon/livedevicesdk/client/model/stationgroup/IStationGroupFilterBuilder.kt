/*
 * Fluent builder for an IStationGroupFilter. Each setter returns the builder so calls can chain,
 * and build produces the filter.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

interface IStationGroupFilterBuilder {

    fun category(category: String): IStationGroupFilterBuilder

    fun attribute(attribute: String): IStationGroupFilterBuilder

    fun feature(feature: String): IStationGroupFilterBuilder

    fun build(): IStationGroupFilter

}
