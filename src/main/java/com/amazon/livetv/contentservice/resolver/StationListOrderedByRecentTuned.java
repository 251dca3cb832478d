/*
 * Lists stations using StationUtil.allSortedLastTuned with its flag false. It drops deep-link
 * stations unless the request asks for them and removes stations tagged HIDDEN. StationList then
 * applies sizeCap and onlyTuned to the result.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationUtil;
import com.amazon.livetv.contentservice.utils.StationTagUtil;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StationListOrderedByRecentTuned extends StationList {
    private final IStationRegistry mStationRegistry;

    public StationListOrderedByRecentTuned(IStationRegistry registry) {
        mStationRegistry = registry;
    }

    protected List<Station> getStations(boolean includeDeepLinkStations) {
        List<Station> stations = StationUtil.allSortedLastTuned(mStationRegistry.getStations(), false);

        if (!includeDeepLinkStations) {
            stations = filterDeepLinkStations(stations);
        }

        Set<StationTag> excludeTestStationTags = new HashSet<>();
        excludeTestStationTags.add(StationTag.HIDDEN);
        // Only an exclude set is passed, and the return value is not used, so the HIDDEN filter
        // acts only through changes to the stations list.
        StationTagUtil.filterStationList(stations, null, excludeTestStationTags);

        return stations;
    }
}
