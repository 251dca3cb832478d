/*
 * Resolves a URI naming one station group into a model built by StationGroupFactory. resolveModel
 * reads the group type and id, the include and exclude tag sets and the sort flag. It forces
 * hidden stations out unless the include filters name them, then builds the group with the
 * unentitled flag set to false. When the built model's URI differs from the request URI, the model
 * is returned wrapped in a CommandResult together with the request URI.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationGroupRequest;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.utils.StationGroupFactory;
import com.amazon.livetv.contentservice.utils.StationTagUtil;

import java.io.UnsupportedEncodingException;
import java.util.Set;

public class StationGroupItemLookup implements UriResolver {

    private final StationGroupFactory mStationGroupFactory;

    public StationGroupItemLookup(StationGroupFactory stationGroupFactory) {
        mStationGroupFactory = stationGroupFactory;
    }

    /**
     * Enum valueOf throws IllegalArgumentException when groupType names no GroupType constant, and
     * NullPointerException when the parameter is absent.
     */
    @Override
    public BaseModel resolveModel(GordonUri modelUri) throws UnsupportedEncodingException {
        // STEP 1: Retrieve parameters
        StationGroupRequest request = new StationGroupRequest(
                StationGroup.GroupType.valueOf(modelUri.getQueryParameter("groupType")),
                modelUri.getQueryParameter("groupId")
        );
        Set<StationTag> includeStationTags =
                StationTagUtil.getTagSet(modelUri.getQueryParameter("stationListIncludeFilters"));
        Set<StationTag> excludeStationTags =
                StationTagUtil.getTagSet(modelUri.getQueryParameter("stationListExcludeFilters"));
        boolean sortProvider =
                Boolean.parseBoolean(modelUri.getQueryParameter("sortProvider"));
        updateIncludeExcludeTags(StationTag.HIDDEN, includeStationTags, excludeStationTags);

        // STEP 2: Generate model from the request information.
        BaseModel model = mStationGroupFactory.buildStationGroupForRequest(
                request,
                includeStationTags,
                excludeStationTags,
                false,     // excludeUnentitled
                sortProvider);

        // STEP 3: Create command result or return the model if they're same
        if (modelUri.toString().equals(model.getUri())) {
            return model;
        } else {
            return new CommandResult(modelUri, model);
        }
    }

    /**
     * Either moves the tag out of the include set or adds it to the exclude set, changing both
     * sets in place, so they must be mutable. For HIDDEN: include {HIDDEN} with exclude {} becomes
     * include {} with exclude {}; include {} with exclude {} becomes exclude {HIDDEN}.
     */
    private void updateIncludeExcludeTags(
            StationTag tag,
            Set<StationTag> includeTags,
            Set<StationTag> excludeTags) {
        if (!includeTags.contains(tag)) {
            excludeTags.add(tag);
        } else {
            includeTags.remove(tag);
        }
    }
}
