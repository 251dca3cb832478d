/*
 * Resolves a URI into a list model holding the URIs of the registry's stations, sorted by name and
 * narrowed by tag filters named in the URI's query. resolveModel reads the two filter parameters,
 * fetches and filters the stations, then copies their URIs in order into a ModelList keyed by the
 * request URI.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.ModelList;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationUtil;
import com.amazon.livetv.contentservice.utils.StationTagUtil;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class StationAdMixList implements UriResolver {

    private final IStationRegistry mStationRegistry;

    public StationAdMixList(IStationRegistry stationManager) {
        mStationRegistry = stationManager;
    }

    @Override
    public BaseModel resolveModel(GordonUri modelUri) {

        // STEP 1: Retrieve parameters
        String stationListIncludeFilters = modelUri.getQueryParameter("stationListIncludeFilters");
        String stationListExcludeFilters = modelUri.getQueryParameter("stationListExcludeFilters");
        // A missing parameter yields a null set rather than an empty one, and that null is passed
        // on to filterStationList.
        Set<StationTag> includeTags =
                (stationListIncludeFilters != null ? StationTagUtil.getTagSet(stationListIncludeFilters) : null);
        Set<StationTag> excludeTags =
                (stationListExcludeFilters != null ? StationTagUtil.getTagSet(stationListExcludeFilters) : null);

        // STEP 2: Fetch & filter stations
        List<Station> stations = StationUtil.allSortedByName(mStationRegistry.getStations());
        // The return value is not used, so the filter takes effect only through changes it makes
        // to the stations list itself.
        StationTagUtil.filterStationList(stations, includeTags, excludeTags);

        // STEP 3: Build list of station URIs
        List<String> stationUriList = new LinkedList<>();
        for (int ii = 0; ii < stations.size(); ++ii) {
            stationUriList.add(stations.get(ii).getUri());
        }
        String[] stationUris = new String[stationUriList.size()];
        // toArray fills the presized array and returns it, keeping the name-sorted order.
        stationUris = stationUriList.toArray(stationUris);

        // STEP 4: Create and return model list
        ModelList modelList = new ModelList(
                modelUri.toString(),
                -1,
                "",
                stationUris
        );
        return modelList;
    }
}
