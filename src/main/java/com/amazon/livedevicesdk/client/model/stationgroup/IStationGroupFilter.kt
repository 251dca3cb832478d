/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

interface IStationGroupFilter {
}
