/*
 * Supplies reusable station orderings as static comparators that can be used alone or combined.
 * Several delegate to one another; for instance, the channel-number tune order checks favorites
 * first and then provider rank, and many break ties by case-insensitive name. Referenced
 * comparators are read when compare runs, not when the fields are initialized, so their
 * declaration order does not matter. getSortOrderComparator maps a provider's configured sort
 * order onto these comparisons.
 */
package com.amazon.livetv.contentservice.station;

import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.RANK_COMPARATOR;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;

import java.util.Comparator;
import java.util.List;

public class StationComparator {
    private static final String TAG = StationComparator.class.getSimpleName();

    /**
     * This Comparator will group all recents to the top, sorted by last play time recency. Stations with the
     * same tune time are sorted by Station Name (Case Insensitive); among never tuned stations, Amazon promoted
     * ones come first.
     */
    public static final Comparator<Station> LAST_TUNED_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {

            if (station2.getLastTuneTime() == station1.getLastTuneTime()) {
                // Only a tie at zero reaches the promoted check; there, if station2 is promoted
                // and station1 is not, 1 is returned so station1 moves after it, otherwise -1.
                if (station2.getLastTuneTime() == 0) {//never tuned, same tune time of 0
                    // Both stations are either all promoted or all non-promoted
                    if (station2.isPromoted() == station1.isPromoted()) {
                        return STATION_NAME_COMPARATOR.compare(station1, station2);
                    }

                    // Promoted station sorts before non-promoted stations
                    return station2.isPromoted() ? 1 : -1;
                } else {//tune time match not 0 but same time
                    return STATION_NAME_COMPARATOR.compare(station1, station2);
                }
            } else {
                // The arguments are swapped so the more recent tune time sorts first: station1 at
                // 200 against station2 at 100 gives -1.
                return Long.compare(station2.getLastTuneTime(), station1.getLastTuneTime());
            }
        }
    };

    /**
     * Compare two stations by the user rank for their own provider.
     */
    public static Comparator<Station> STATION_USER_RANK_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {
            // Each station is ranked under its own provider's key, lower rank first; ranks from
            // different providers are compared as plain numbers.
            return Double.compare(station1.getUserRank(station1.getPlaybackInputId()), station2.getUserRank(station2.getPlaybackInputId()));

        }
    };

    /**
     * Prioritize favorite stations first with rank, then sort by provider rank.
     */
    public static final Comparator<Station> TUNE_BY_CHANNEL_NUMBER_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {
            // Provider rank is reached only when the favorite comparison ties, which happens
            // mainly when neither station is a favorite.
            int res = PRIORITIZE_FAVORITE_COMPARATOR.compare(station1, station2);
            if (res != 0) {
                return res;
            } else {
                return STATION_PROVIDER_RANK_COMPARATOR.compare(station1, station2);
            }
        }
    };
    /**
     * Check if the stations are set as favorites. Favorite stations will rank higher than non-favorites.
     *
     * @see Station#isFavorite()
     */
    public static Comparator<Station> PRIORITIZE_FAVORITE_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {
            if (station1.isFavorite() && station2.isFavorite()) {
                // On this build type, two favorites are ordered by their providers' rank instead
                // of by favorite rank.
                if(DeviceInfoUtils.INSTANCE.isGBFTVEBuildType()) {
                    // Go with provider rank comparison for GBFTVE
                    return STATION_PROVIDER_RANK_COMPARATOR.compare(station1, station2);
                } else {
                    // Favorite rank is the user rank stored under the favorite tag, compared
                    // ascending; equal ranks are logged and then broken by name.
                    int rankCompareVal = Double.compare(station1.getUserRank(StationTag.FAVORITE.getValue()),
                            station2.getUserRank(StationTag.FAVORITE.getValue()));
                    if (rankCompareVal != 0) {
                        return rankCompareVal;
                    } else {
                        Log.w(TAG, String.format("Same favorite rank %s found for station %s and %s",
                                station1.getUserRank(StationTag.FAVORITE.getValue()), station1.getUri(), station2.getUri()));
                        return STATION_NAME_COMPARATOR.compare(station1, station2);
                    }
                }
            } else {
                // result > 0, means station1 is not favorite (sort to lower side)
                // result == 0, means both are favorite or both are not favorite (sort to arbitrary position)
                // result < 0, means station1 is favorite (sort to upper side)
                int result = 0;

                if (station1.isFavorite()) {
                    result--;
                }

                if (station2.isFavorite()) {
                    result++;
                }
                return result;
            }
        }
    };

    /**
     * Compare two stations' provider rank
     */
    public static final Comparator<Station> STATION_PROVIDER_RANK_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {
            // The registry is fetched from the component on every comparison, so it must be
            // available whenever this comparator runs; the ordering itself is delegated to
            // RANK_COMPARATOR over the two providers.
            final IProviderRegistry providerRegistry = ContentServiceComponent.INSTANCE.get().providerRegistry();

            final IInstalledProvider s1Provider = providerRegistry.getProvider(station1.getPlaybackInputId());
            final IInstalledProvider s2Provider = providerRegistry.getProvider(station2.getPlaybackInputId());

            return RANK_COMPARATOR.INSTANCE.compare(s1Provider, s2Provider);
        }
    };

    /**
     * Compare stations by their normalized original station number, falling back to the raw number
     * when both normalized numbers are zero.
     *
     * @see Station#getInternalOriginalStationNumber()
     */
    public static final Comparator<Station> ORIGINAL_STATION_NUMBER_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {
            // Normalized numbers are compared first, ascending.
            int result = Double.compare(station1.getInternalOriginalStationNumber(), station2.getInternalOriginalStationNumber());
            // An exact tie within the same provider is logged and reported as a
            // duplicate-display-number metric, unless station1's display number is empty; because
            // a sort calls compare many times, one duplicate pair may be reported more than once.
            if (result == 0 && station1.getPlaybackInputId().equals(station2.getPlaybackInputId()) && !station1.getDisplayNumber().isEmpty()) {
                Log.w(TAG, String.format("Same display number for %s and %s after normalization",
                        station1.getOriginalStationNumber(), station2.getOriginalStationNumber()));
                GcsMetrics.getDuplicateDisplayNumberEvent(station1.getPlaybackInputId()).report();
            }
            // When both normalized values are zero, the pair goes to the raw-number fallback; one
            // zero against a non-zero value keeps the numeric result.
            if (station1.getInternalOriginalStationNumber() == 0.0 && station2.getInternalOriginalStationNumber() == 0.0) {
                return FALLBACK_STATION_ORIGINAL_NUMBER_COMPARATOR.compare(station1, station2);
            } else {
                return result;
            }
        }
    };

    private static final Comparator<Station> FALLBACK_STATION_ORIGINAL_NUMBER_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {

            // Logs a warning on every call, so sorting many stations without normalized numbers
            // produces many log lines.
            Log.w(TAG, String.format("Fallback station original number comparator for stations: [%s, %s]", station1.getDisplayName(), station2.getDisplayName()));
            int stationNum1 = tryParse(station1.getOriginalStationNumber());
            int stationNum2 = tryParse(station2.getOriginalStationNumber());

            // Any unparsable number, or a literal "-1", sorts after every parsed number and ties with
            // another such. For example, "7" vs "12" puts 7 first, and "7" vs "5-1" puts 7 first.
            if (stationNum1 == -1 || stationNum2 == -1) {
                Log.i(TAG, String.format("Stations have non-numerical channel numbers [%s, %s]", station1.getOriginalStationNumber(), station2.getOriginalStationNumber()));
                // Boolean.compare puts false before true, so a parsed number on the left returns
                // -1, and two unparsed numbers return 0.
                return Boolean.compare(stationNum1 == -1, stationNum2 == -1);
            } else {
                return Integer.compare(stationNum1, stationNum2);
            }
        }
    };

    /**
     * Returns -1 for anything Integer.parseInt rejects, including null, decimals such as "5.1" and
     * values beyond int range; a real "-1" is then indistinguishable from these.
     */
    private static int tryParse(String num) {
        try {
            return Integer.parseInt(num);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Compare stations by their normalized display number.
     *
     * @see Station#getInternalDisplayNumber()
     */
    public static final Comparator<Station> DISPLAY_NUMBER_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {
            // The lower normalized display number sorts first.
            return Double.compare(station1.getInternalDisplayNumber(), station2.getInternalDisplayNumber());
        }
    };

    public static Comparator<Station> STATION_NAME_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station a, Station b) {
            // Names that differ only in letter case tie: "News" and "news" return 0.
            return a.getDisplayName().compareToIgnoreCase(b.getDisplayName());
        }
    };

    public static Comparator<Station> PROVIDER_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(final Station lhs, final Station rhs) {
            // Groups stations by the natural string order of their playback input id.
            return lhs.getPlaybackInputId().compareTo(rhs.getPlaybackInputId());
        }
    };

    public static Comparator<Station> PROMOTED_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(final Station lhs, final Station rhs) {
            // Promoted stations sort first: promoted against non-promoted gives -1, the reverse
            // gives 1, and matching flags give 0.
            int result = 0;

            if (lhs.isPromoted()) {
                result--;
            }

            if (rhs.isPromoted()) {
                result++;
            }

            return result;
        }
    };

    public static final Comparator<Station> TIF_ID_NUMBER_COMPARATOR = new Comparator<Station>() {
        @Override
        public int compare(Station station1, Station station2) {
            // TIF channel ids are compared as doubles, ascending.
            return Double.compare(station1.getTifChannelId(), station2.getTifChannelId());
        }
    };

    public static final Comparator<Station> UNENTITLED_COMPARATOR = (station1, station2) -> {
        // Only the first option in each station's unentitled list counts; a missing or empty list
        // leaves the station unranked.
        List<RankingOption> rankingOption1 = station1.getRankingOptions().get("unentitled");
        List<RankingOption> rankingOption2 = station2.getRankingOptions().get("unentitled");
        RankingOption ranking1 = null;
        RankingOption ranking2 = null;
        if (rankingOption1 != null && rankingOption1.size() > 0) {
            ranking1 = rankingOption1.get(0);
        }
        if (rankingOption2 != null && rankingOption2.size() > 0) {
            ranking2 = rankingOption2.get(0);
        }
        if ( ranking1 == null && ranking2 == null) {
            return STATION_NAME_COMPARATOR.compare(station1, station2);
        }
        // A ranked station always comes before an unranked one; two unranked stations fall back to
        // name.
        if (ranking1 == null) {
            return 1;
        }
        if (ranking2 == null) {
            return -1;
        }
        // Ascending by rank: ranks 3 and 5 give -2, so station1 sorts first.
        int result = ranking1.getRank() - ranking2.getRank();
        if (result == 0) {
            // Two Station Ranking cannot be equal, it is logically incorrect.
            // Log the situation first, and then use comparison for station names to break the tie.
            Log.e(TAG, "Two stations with the same ranking! Comparing their names...");
            return STATION_NAME_COMPARATOR.compare(station1, station2);
        }
        return result;
    };

    public static Comparator<Station> getSortOrderComparator(ProviderConfiguration.SortOrder sortOrder) {
        // The sort order is captured once, so the returned comparator uses it for every
        // comparison.
        return (lhs, rhs) -> stationCompare(sortOrder, lhs, rhs);
    }

    private static int stationCompare(ProviderConfiguration.SortOrder sortOrder, Station lhs, Station rhs) {
        switch (sortOrder) {
            case CHANNEL_NUMBER:
                // If either station has a user provider rank, user rank decides unless it ties,
                // and then the original station number decides; with no user rank on either, the
                // original number alone decides.
                return lhs.hasUserProviderRank() || rhs.hasUserProviderRank()
                        ? STATION_USER_RANK_COMPARATOR.compare(lhs, rhs) != 0
                        ? STATION_USER_RANK_COMPARATOR.compare(lhs, rhs)
                        : ORIGINAL_STATION_NUMBER_COMPARATOR.compare(lhs, rhs)
                        : ORIGINAL_STATION_NUMBER_COMPARATOR.compare(lhs, rhs);
            case TIF_ID:
                return TIF_ID_NUMBER_COMPARATOR.compare(lhs, rhs);
            case UNENTITLED:
                return UNENTITLED_COMPARATOR.compare(lhs, rhs);


        }
        // Sort orders not handled in the switch are ordered by display name.
        return STATION_NAME_COMPARATOR.compare(lhs, rhs);
    }

    /**
     * Orders stations by the user rank each holds under the group id given at construction, lowest
     * first; one instance serves one group.
     */
    public static class CustomStationGroupUserRankComparator implements Comparator<Station> {
        private final String groupId;

        public CustomStationGroupUserRankComparator(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public int compare(Station station1, Station station2) {
            return Double.compare(station1.getUserRank(groupId), station2.getUserRank(groupId));
        }
    }
}
