package com.amazon.livetv.contentservice.model;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;

import java.util.Comparator;

/**
 * ProviderRowSort contains a compare method to order the stations of a provider row.
 */
public enum ProviderRowSort implements Comparator<Station> {
    /**
     * Single stateless instance used as the comparator.
     */
    INSTANCE;

    /**
     *
     * Compare two stations
     * @param s1, s2 to be compared
     * @return if s1 should come first, return a negative. If s2 should come first, return a positive.
     */
    @Override
    public int compare(Station s1, Station s2) {
        //Always prioritize favorite stations
        int compare = StationComparator.PRIORITIZE_FAVORITE_COMPARATOR.compare(s1, s2);
        if (compare != 0) {
            return compare;
        }
        // try user defined sort order
        IInstalledProvider iInstalledProvider = ContentServiceComponent.INSTANCE.get().providerRegistry()
                .getProviderByProfileAndInput(s1.getProfileId(), s1.getPlaybackInputId());
        // A user-defined order overrides every rule below, with only favorites ranked ahead of it.
        // A tie here returns 0 with no name fallback.
        if (iInstalledProvider != null && iInstalledProvider.getHasUserDefinedSortOrder()) {
            return sortOrderCompare(iInstalledProvider, s1, s2);
        }

        //Prioritize extension promoted channels above the remaining stations
        boolean s1ExtensionPromoted = s1.isPromotedViaExtension();
        boolean s2ExtensionPromoted = s2.isPromotedViaExtension();
        // Tier order is favorites, extension-promoted, promoted, provider sort, then name. Each
        // promoted tier is sorted by name internally.
        if (s1ExtensionPromoted && s2ExtensionPromoted) {
            return StationComparator.STATION_NAME_COMPARATOR.compare(s1, s2);
        } else if (s1ExtensionPromoted) {
            return -1;
        } else if (s2ExtensionPromoted) {
            return 1;
        }

        //Prioritize promoted stations group above other stations
        boolean s1Promoted = s1.isPromoted();
        boolean s2Promoted = s2.isPromoted();
        if (s1Promoted && s2Promoted) {
            return StationComparator.STATION_NAME_COMPARATOR.compare(s1, s2);
        } else if (s1Promoted) {
            return -1;
        } else if (s2Promoted) {
            return 1;
        }

        // fall back to provider default sort
        if (iInstalledProvider == null) {
            return StationComparator.STATION_NAME_COMPARATOR.compare(s1, s2);
        }
        compare = sortOrderCompare(iInstalledProvider, s1, s2);
        if (compare != 0) {
            return compare;
        }

        return StationComparator.STATION_NAME_COMPARATOR.compare(s1, s2);
    }

    /**
     * @param iInstalledProvider the provider for the given stations
     * @param s1 station to be compared
     * @param s2 station to be compared
     * @return comparison of station order
     */
    private int sortOrderCompare(IInstalledProvider iInstalledProvider,Station s1, Station s2) {
        int compare;
        ProviderConfiguration.SortOrder sortOrder = iInstalledProvider.getSortOrder();
        // sortOrder must be non-null, because switching on null throws NullPointerException.
        switch (sortOrder) {
            case CHANNEL_NUMBER:
                // User rank is consulted only if either station has one. Equal ranks fall through
                // to the original station number.
                if (s1.hasUserProviderRank() || s2.hasUserProviderRank()) {
                    compare = StationComparator.STATION_USER_RANK_COMPARATOR.compare(s1, s2);
                    if (compare != 0) {
                        return compare;
                    }
                }
                return StationComparator.ORIGINAL_STATION_NUMBER_COMPARATOR.compare(s1, s2);
            case TIF_ID:
                return StationComparator.TIF_ID_NUMBER_COMPARATOR.compare(s1, s2);
            case ALPHABETIC:
                return StationComparator.STATION_NAME_COMPARATOR.compare(s1, s2);
            case UNENTITLED:
                return StationComparator.UNENTITLED_COMPARATOR.compare(s1, s2);
            default:
                // An unhandled sort order yields 0, so compare falls back to name, except on the
                // user-defined path.
                return 0;
        }
    }
}
