/*
 * Resolves station URIs passed in one query parameter into a StationList named after the request
 * URI. It asks the station registry for the matching stations and checks each against the provider
 * registry for hidden or deleted state.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationList;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class StationUriToStationListLookup implements UriResolver {

    private final IProviderRegistry mProviderRegistry;
    private final IStationRegistry mStationRegistry;

    @Inject
    public StationUriToStationListLookup(IProviderRegistry providerRegistry, IStationRegistry stationRegistry) {
        mProviderRegistry = providerRegistry;
        mStationRegistry = stationRegistry;
    }

    /**
     * Builds a StationList from the comma separated station URIs given in the query parameter.
     * Stations that are hidden or deleted are left out. If the parameter is missing, an empty
     * list is returned.
     */
    @Override
    public BaseModel resolveModel(GordonUri modelUri) {
        String stationUris = modelUri.getQueryParameter("livetv://stationList");
        // Only a missing parameter takes this path; an empty value still goes through CSV decoding
        // and the registry.
        if (stationUris == null) {
            return new StationList(modelUri.toString(), new ArrayList<>());
        }

        List<String> stationUriList = ContractUtils.decodeFromCsv(stationUris);
        // Filtering keeps the registry's result order and only drops entries.
        List<Station> stations = mStationRegistry.getByUris(stationUriList)
                .stream()
                .filter(station -> !station.isHiddenOrDeleted(mProviderRegistry))
                .collect(Collectors.toList());
        return new StationList(modelUri.toString(), stations);
    }

}
