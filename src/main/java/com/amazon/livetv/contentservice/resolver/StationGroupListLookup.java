/*
 * Resolves a URI into a StationGroupList holding one station group per request encoded in the
 * stationGroupRequests parameter. All groups share the same include and exclude tag filters and
 * the same unentitled flag. When that parameter yields no requests, StationGroupFactory's default
 * group list is used instead, filtered by the tags alone. This class only parses query parameters
 * and chooses between those two paths; StationGroupFactory builds the groups.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationGroupList;
import com.amazon.livetv.contentservice.model.StationGroupRequest;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.utils.StationGroupFactory;
import com.amazon.livetv.contentservice.utils.StationGroupUtil;
import com.amazon.livetv.contentservice.utils.StationTagUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StationGroupListLookup implements UriResolver {

    private final StationGroupFactory mStationGroupFactory;

    public StationGroupListLookup(StationGroupFactory stationGroupFactory) {
        mStationGroupFactory = stationGroupFactory;
    }

    // Generates a StationGroupList model from the provided GordonUri.
    @Override
    public BaseModel resolveModel(GordonUri modelUri) throws UnsupportedEncodingException {
        // STEP 1: Retrieve parameters.
        List<StationGroupRequest> requests =
                StationGroupUtil.getStationGroupRequestList(modelUri.getQueryParameter("stationGroupRequests"));
        Set<StationTag> stationTagIncludes =
                StationTagUtil.getTagSet(modelUri.getQueryParameter("stationListIncludeFilters"));
        Set<StationTag> stationTagExcludes =
                StationTagUtil.getTagSet(modelUri.getQueryParameter("stationListExcludeFilters"));
        // Boolean.parseBoolean gives true only for the text true in any letter case, so a missing
        // or misspelt parameter leaves the flag false.
        boolean stationListExcludeUnentitled =
                Boolean.parseBoolean(modelUri.getQueryParameter("stationListExcludeUnentitled"));

        // STEP 2: Generate station group list from the request information.
        List<StationGroup> stationGroups = new ArrayList<>();
        if (!requests.isEmpty()) {
            // Groups are appended in request order, and each is built with provider sorting turned
            // off.
            for (StationGroupRequest request : requests) {
                stationGroups.add(
                        mStationGroupFactory.buildStationGroupForRequest(
                                request,
                                stationTagIncludes,
                                stationTagExcludes,
                                stationListExcludeUnentitled,
                                false)
                );
            }
        } else {
            // The default path takes no unentitled flag, so stationListExcludeUnentitled affects
            // only explicit requests.
            stationGroups.addAll(mStationGroupFactory.buildDefaultStationGroupList(
                    stationTagIncludes,
                    stationTagExcludes));
        }

        // STEP 3: Build the model list created from applying filters to station groups.
        return new StationGroupList(modelUri.toString(), -1, stationGroups);
    }
}
