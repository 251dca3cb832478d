/*
 * Declares an interface with no members, leaving implementers nothing to provide.
 */
package com.amazon.livedevicesdk.client.model.station

interface IStationPagingRef {
}
