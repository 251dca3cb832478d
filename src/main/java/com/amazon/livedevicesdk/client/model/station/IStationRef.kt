/*
 * An empty marker type; the station filter builder accepts arrays of it.
 */
package com.amazon.livedevicesdk.client.model.station

interface IStationRef {
}
