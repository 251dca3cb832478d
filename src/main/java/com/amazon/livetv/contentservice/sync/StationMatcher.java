package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;

import java.util.Collection;

/**
 * Implementations return a container keyed by station id, each entry holding either a StationMatch
 * or an UnmatchedStation.
 */
public interface StationMatcher
{
	/**
	 * Matches the given stations.
	 * @param tifStations the collection of stations to match
	 * @param serviceRequestMetadata metadata for the service request
	 * @return a container class containing the matched and
	 * unmatched stations.
	 * @throws InterruptedException if interrupted while matching
	 */
		StationMatchContainer match(Collection<TifStation> tifStations, ServiceRequestMetadata serviceRequestMetadata)
				throws InterruptedException;
}
