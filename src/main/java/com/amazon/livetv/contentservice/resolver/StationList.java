/*
 * Base for resolvers that turn a URI into a list of station URIs. Subclasses supply the ordered,
 * filtered stations, and resolveModel trims them by the sizeCap and onlyTuned query parameters
 * before wrapping the URIs in a ModelList.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.ModelList;
import com.amazon.livetv.contentservice.station.Station;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StationList implements UriResolver {
    protected abstract List<Station> getStations(boolean includeDeepLinkStations);

    public BaseModel resolveModel(GordonUri modelUri) {
        List<Station> stations = getStations(Boolean.valueOf(modelUri.getQueryParameter("includeDeepLinkStations")));

        String sizeCap = modelUri.getQueryParameter("sizeCap");
        int actualSize = stations.size();
        if (sizeCap != null) {
            // sizeCap bounds how many stations are examined, not how many URIs are returned: with
            // 10 stations, sizeCap 5 and onlyTuned set, only the first 5 are checked, and if 2 of
            // them have a tune time the list holds 2 URIs. A non-numeric value throws
            // NumberFormatException.
            actualSize = Math.min(Integer.parseInt(sizeCap), actualSize);
        }

        boolean onlyTuned = Boolean.valueOf(modelUri.getQueryParameter("onlyTuned"));
        List<String> results = new ArrayList();
        for (int ii = 0; ii < actualSize; ii++) {
            Station item = stations.get(ii);
            if (!onlyTuned || item.getLastTuneTime() > 0) {
                results.add(item.getUri());
            }
        }

        return new ModelList(modelUri.toString(), -1, "", results.toArray(new String[0]));
    }

    /**
     * Removes deep-link-enabled stations from the given list in place and returns that same list,
     * so the list must support removal through its iterator.
     */
    protected List<Station> filterDeepLinkStations(List<Station> inStations) {
        Iterator iterator = inStations.iterator();
        while (iterator.hasNext()) {
            Station itemToCheck = (Station) iterator.next();
            if (itemToCheck.isPlaybackDeepLinkEnabled()) {
                iterator.remove();
            }
        }
        return inStations;
    }
}
