/*
 * Turns stations and providers into the ordered station groups shown by the EPG.
 * buildDefaultStationGroupList first builds a favorites group, then merges providers and provider
 * groups into station sources and builds one group per source through buildSourceStationGroups and
 * buildSourceStationGroup, which resolve station URIs through an index built once per call.
 */
package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationSource;
import com.amazon.livetv.contentservice.model.StationSourceKt;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderGroup;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.utils.StationTagUtil;
import com.amazon.tv.livetv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This class creates the station group lists used by the EPG.
 */
public class EpgStationGroupFactory {

    private static final String TAG = EpgStationGroupFactory.class.getSimpleName();

    private final Context mContext;

    public EpgStationGroupFactory(Context context) {
        mContext = context;
    }

    /**
     * The result holds the favorites group first, but only if it has at least one station,
     * followed by the visible source groups in the order of the combined sources.
     */
    public List<StationGroup> buildDefaultStationGroupList(
            List<IInstalledProvider> installedProviders,
            List<ProviderGroup> providerGroups,
            List<Station> stations) {
        Log.i(TAG, "buildDefaultStationGroupList()");
        List<StationGroup> result = new ArrayList<>();

        // HIDDEN is passed as the group-hidden tag set, with no station filter tags (null).
        Set<StationTag> hiddenTags = EpgStationGroupFactoryBackport.setOf(StationTag.HIDDEN);

        // Only providers that are not hidden can contribute favorites; the full provider list,
        // hidden ones included, still goes into building the source groups.
        Set<String> providerIdentifiers
                = installedProviders.stream()
                .filter(provider -> !provider.isHidden())
                .map(IInstalledProvider::getProviderId)
                .collect(Collectors.toSet());

        StationGroup favoriteGroup = buildFavoriteStationGroup(providerIdentifiers, stations);

        if (favoriteGroup.getGroupSize() > 0) {
            result.add(favoriteGroup);
        }

        List<StationSource> sources = StationSourceKt.combineProvidersAndProviderGroups(installedProviders, providerGroups);
        List<StationGroup> stationSourceGroups
                = buildSourceStationGroups(
                sources,
                stations,
                null,
                hiddenTags
        );
        result.addAll(stationSourceGroups);

        return result;
    }

    /**
     * Example: station A tagged FAVORITE on input "p1" and station B tagged FAVORITE on input
     * "p2", with providerIdentifiers {"p1"}, give a group holding only A. The group is never
     * marked hidden, even when it is empty.
     */
    public StationGroup buildFavoriteStationGroup(
            Set<String> providerIdentifiers,
            List<Station> stations) {
        Log.i(TAG, "buildFavoriteStationGroup() - " + providerIdentifiers);
        // Sorts the caller's list in place, so favorites come out in comparator order and the
        // caller also sees the reordered list.
        Collections.sort(stations, StationComparator.PRIORITIZE_FAVORITE_COMPARATOR);
        List<String> favoriteStationUris = new ArrayList<>();
        List<Station> favoriteStations = new ArrayList<>();

        for (Station station : stations) {
            if (station.getTags().contains(StationTag.FAVORITE)
                    && providerIdentifiers.contains(station.getPlaybackInputId())) {
                favoriteStationUris.add(station.getUri());
                favoriteStations.add(station);
            }
        }

        // Typed TAG and keyed by the FAVORITE tag value, unlike source groups, which are keyed by
        // source id.
        return new StationGroup(
                mContext.getString(R.string.station_group_header_favorite),
                favoriteStations,
                favoriteStationUris,
                StationGroup.GroupType.TAG,
                StationTag.FAVORITE.getValue(),
                false,
                null);
    }

    private List<StationGroup> buildSourceStationGroups(
            List<StationSource> sources,
            List<Station> stations,
            Set<StationTag> filterStationByTags,
            Set<StationTag> groupHiddenTags) {
        List<StationGroup> result = new ArrayList<>();
        // If two stations share a URI, the later one in the list wins.
        Map<String, Station> stationIndex = new HashMap<>();
        for (Station station : stations) {
            stationIndex.put(station.getUri(), station);
        }
        for (StationSource source : sources) {
            StationGroup sourceGroup = buildSourceStationGroup(source, stationIndex, filterStationByTags, groupHiddenTags);
            // Hidden groups are left out entirely rather than returned with a hidden flag.
            if (!sourceGroup.isHidden()) {
                result.add(sourceGroup);
            }
        }
        return result;
    }

    /**
     * The tag filter decides which stations enter the group's lists, and visibility is decided
     * separately. The group is hidden when the source itself is hidden, or when no resolved
     * station, filtered or not, is neither hidden nor deleted. A source with no resolvable URIs
     * therefore yields a hidden group that the caller drops.
     */
    private StationGroup buildSourceStationGroup(
            StationSource source,
            Map<String, Station> stationIndex,
            Set<StationTag> filterStationByTags,
            Set<StationTag> groupHiddenTags) {
        List<String> sourceStationUris = source.getStationUris();
        List<String> stationUris = new ArrayList<>();
        List<Station> stations = new ArrayList<>();
        boolean sourceHidden = true;
        for (String candidateStationUri : sourceStationUris) {
            Station candidateStation = stationIndex.get(candidateStationUri);
            // URIs with no matching station in this call's list are skipped.
            if (candidateStation == null) {
                continue;
            }
            if (!StationTagUtil.shouldFilter(candidateStation, filterStationByTags, groupHiddenTags)) {
                stationUris.add(candidateStation.getUri());
                stations.add(candidateStation);
            }
            if (!candidateStation.isHiddenOrDeleted(null)) {
                sourceHidden = false;
            }
        }
        return new StationGroup(
                buildStationGroupDisplayName(source),
                stations,
                stationUris,
                StationGroup.GroupType.STATION_SOURCE,
                source.getSourceId(),
                sourceHidden || source.isHidden(),
                null);
    }

    private String buildStationGroupDisplayName(StationSource source) {
        return EpgStationGroupDisplayNameRetriever.retrieveStationGroupDisplayName(source);
    }

    /**
     * Returns the providers that support the EPG feature.
     */
    public List<IInstalledProvider> getProvidersForEpg(List<IInstalledProvider> providers) {
        // Keeps the input order in a new list; an empty input gives an empty list.
        List<IInstalledProvider> enabledProviders = new ArrayList<>();
        for (IInstalledProvider provider : providers) {
            if (provider.isFeatureEnabled(CxFeature.EPG)) {
                enabledProviders.add(provider);
            }
        }
        return enabledProviders;
    }

}
