/*
 * Resolves a URI to the station model that the registry holds under the same URI string, or to an
 * Invalid model wrapping the URI when none matches.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

public class StationItemLookup implements UriResolver {

    private final IStationRegistry mStations;

    public StationItemLookup(IStationRegistry stations) {
        mStations = stations;
    }

    @Override
    public BaseModel resolveModel(GordonUri modelUri) {
        BaseModel model = mStations.getByUri(modelUri.toString());
        // Returning Invalid instead of null gives callers a model for every URI.
        if (model == null) {
            return new Invalid(modelUri);
        } else {
            return model;
        }
    }
}
