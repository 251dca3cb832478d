/*
 * Static helpers that filter station collections by browsability and tune history, and sort copies
 * of them with the StationComparator orderings. They also resolve a typed channel number to a
 * tunable station and derive a short per-device hash for a station key. The sorting helpers go
 * through allFiltered and return new lists, leaving the input untouched. Number lookup sorts by
 * display number, picks a preferred entry among stations matching the number, and walks forward to
 * the first valid station, falling back to the lowest valid one. Each outcome is reported as a
 * metric.
 */
package com.amazon.livetv.contentservice.station;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.model.StationLookupWithMessage;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.StationNumberUtil;
import com.amazon.tv.livetv.metrics.MetricReporter;
import com.amazon.tv.livetv.utils.SystemProperties;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * StationUtil
 * <p>
 * Utility to apply various transformations and filtering for Stations
 * <p>
 */
public class StationUtil {
    private static final String TAG = StationUtil.class.getSimpleName();

    /**
     * Filters the list of stations and CONDITIONALLY remove some
     *
     * @param allStations       the source of all truth
     * @param browsableOnly     only add stations that are browsable
     * @param omitUntunedStations omit stations that have not been watched
     * @return the stations left after filtering
     */
    public static List<Station> allFiltered(Collection<Station> allStations, boolean browsableOnly, boolean omitUntunedStations) {
        List<Station> filteredStations = new ArrayList<>(allStations.size());
        for (Station s : allStations) {
            // Filter browsable
            if (browsableOnly && ProviderManager.isBrowsableSupported(s.getPlaybackInputId())) {
                if (!s.isBrowsable()) {
                    continue;
                }
            }
            // Filter last tuned
            if (omitUntunedStations && s.getLastTuneTime() == 0) {
                continue;
            }
            filteredStations.add(s);
        }
        return filteredStations;
    }

    private static List<Station> allSorted(final Collection<Station> allStations, Comparator<Station> comparator, final boolean browsableOnly, final boolean omitUntunedStations) {
        List<Station> listCopy = allFiltered(allStations, browsableOnly, omitUntunedStations);
        // Sorts the fresh list returned by allFiltered, so the caller's collection keeps its
        // order.
        Collections.sort(listCopy, comparator);
        return listCopy;
    }

    public static List<Station> allSortedFavoriteStations(final Collection<Station> allStations) {
        // Favorites must be browsable where the input supports browsing, but need not have been
        // tuned.
        List<Station> listCopy = allFiltered(allStations, /*browsableOnly=*/true, /*omitUntunedStations=*/false);
        List<Station> favoriteStations = new ArrayList<Station>();
        for (Station s: listCopy) {
            if (s.isFavorite()) {
                favoriteStations.add(s);
            }
        }
        Collections.sort(favoriteStations, StationComparator.PRIORITIZE_FAVORITE_COMPARATOR);
        return favoriteStations;
    }

    /**
     * Retrieves all browsable stations sorted by last tuned date
     *
     * @param stationList the list of unfiltered stations
     * @param omitUntunedStation omit stations that have not been watched
     * @return the filtered and sorted stations
     */
    public static List<Station> allSortedLastTuned(Collection<Station> stationList, boolean omitUntunedStation) {
        return allSorted(stationList, StationComparator.LAST_TUNED_COMPARATOR, /*browsableOnly=*/true, omitUntunedStation);
    }

    public static List<Station> allSortedByName(Collection<Station> stationList) {
        return allSorted(stationList, StationComparator.STATION_NAME_COMPARATOR, /*browsableOnly=*/true, /*omitUntunedStations=*/false);
    }

    public static List<Station> allSortedByDisplayNumber(Collection<Station> stationList) {
        // Unlike the other sorted helpers, this one keeps non-browsable stations, so number lookup
        // considers every station.
        return allSorted(stationList, StationComparator.DISPLAY_NUMBER_COMPARATOR, /*browsableOnly=*/false, /*omitUntunedStations=*/false);
    }

    public static StationLookupWithMessage getByDisplayNumber(Context context, Collection<Station> activeStations, String channelNumberQuery) {
        List<Station> allSortedByDisplayNumberStationList = allSortedByDisplayNumber(activeStations);
        String appropriateMessage = null;
        // -1 means no station matches the number, which sends the lookup straight to the
        // lowest-valid fallback below.
        int index = getPreferredOptionIndex(allSortedByDisplayNumberStationList, channelNumberQuery);
        Station matchingByChannelNumber = null;
        if (index != -1) {
            // Walks forward from the preferred entry to the first valid station. Example: display
            // numbers 5, 7, 9 with 7 hidden, query 7, and the preferred entry being 7. Station 7
            // is skipped and sets the hidden-channel message, then 9 is returned with that message
            // and reported as NEXT_NUMBER.
            do {
                Station station = allSortedByDisplayNumberStationList.get(index);
                if (isValidStationForChannelNumberTuning(station)) {
                    matchingByChannelNumber = station;
                    break;
                }
                ++index;
                // Only stations that were skipped reach this check. The message is set when such a
                // station has exactly the queried number and is hidden or deleted, and it is kept
                // even if a fallback station is returned later.
                if (channelNumberQuery.equals(station.getDisplayNumber()) &&
                        station.isHiddenOrDeleted(null)) {
                    appropriateMessage = context.getString(R.string.hidden_channel_redirect_message, channelNumberQuery);
                }
            } while (index < allSortedByDisplayNumberStationList.size());
            if (matchingByChannelNumber != null) {
                // An exact display-number match counts as PERFECT_MATCH; any station further along
                // counts as NEXT_NUMBER.
                if (channelNumberQuery.equals(matchingByChannelNumber.getDisplayNumber())) {
                    MetricReporter.createMetric(GcsMetrics.STATION_NUMBER_MATCH_GROUP, StationMatchResult.PERFECT_MATCH.name()).report();
                } else {
                    MetricReporter.createMetric(GcsMetrics.STATION_NUMBER_MATCH_GROUP, StationMatchResult.NEXT_NUMBER.name()).report();
                }
                return new StationLookupWithMessage(matchingByChannelNumber, appropriateMessage);
            }
        }
        Log.i(TAG, "Searching for lowest valid station");
        // Reached when no station matched the number or nothing valid followed the preferred
        // entry. Returns the first valid station in display-number order.
        for (int i = 0; i < allSortedByDisplayNumberStationList.size(); ++i) {
            Station station = allSortedByDisplayNumberStationList.get(i);
            if (isValidStationForChannelNumberTuning(station)) {
                MetricReporter.createMetric(GcsMetrics.STATION_NUMBER_MATCH_GROUP, StationMatchResult.LOWEST_NUMBER.name()).report();
                return new StationLookupWithMessage(station, appropriateMessage);
            }
        }
        Log.i(TAG, "Unable to match the target channel number with any station");
        MetricReporter.createMetric(GcsMetrics.STATION_NUMBER_MATCH_GROUP, StationMatchResult.NO_MATCH.name()).report();
        // No valid station exists, so a null station is returned, possibly with the hidden-channel
        // message.
        return new StationLookupWithMessage(null, appropriateMessage);
    }

    /**
     * Generates an 8 character hash key for a station key and its corresponding dataSourceId
     * @param stationKey channel's key (combination of all the channel fields)
     * @param dataSourceId data source's id
     * @return the hash key for this station key
     */
    public static String getStationHashedKey(String stationKey, String dataSourceId) {
        // Including the device serial number makes the same station key hash differently on each
        // device. getBytes uses the platform default charset.
        byte[] keyBytes = (stationKey + dataSourceId + SystemProperties.getDeviceSerialNumber()).getBytes();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String encodedHash = Base64.encodeToString(digest.digest(keyBytes), Base64.DEFAULT);
            // SHA-256 yields 32 bytes, which Base64 encodes as 44 characters, so taking the first
            // 8 stays in range.
            return encodedHash.substring(0, 8);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Error generating hashed key for "+stationKey);
            // The fallback is a name-based UUID of the same bytes, a 36-character string rather
            // than 8 characters.
            return UUID.nameUUIDFromBytes(keyBytes).toString();
        }
    }

    private static int getPreferredOptionIndex(final List<Station> stationList, String queryNumber) {
        List<Integer> indices = StationNumberUtil.getStationIndicesForNumber(stationList, queryNumber);
        if (indices.isEmpty()) {
            return -1;
        }
        List<Station> stations2 = new ArrayList<>();
        for (Integer _index : indices) {
            stations2.add(stationList.get(_index));
        }
        // Among stations sharing the number, the first in TUNE_BY_CHANNEL_NUMBER_COMPARATOR order
        // is preferred.
        Collections.sort(stations2, StationComparator.TUNE_BY_CHANNEL_NUMBER_COMPARATOR);
        Station station = stations2.get(0);
        Log.i(TAG, "Preferred station TIF ID: " + station.getTifChannelId());
        // indexOf returns the position of the first element equal to the chosen station, and
        // getByDisplayNumber starts its forward walk there.
        return stationList.indexOf(station);
    }
    /**
     * The station represented by the number must not be a deleted or hidden station, it must be searchable,
     * and must have a display number.
     */
    private static boolean isValidStationForChannelNumberTuning(Station station) {
        boolean validity = !station.isHiddenOrDeleted(null) && station.isSearchable() && !station.getDisplayNumber().isEmpty();
        if (validity) {
            Log.i(TAG, String.format("Found a valid station for channel number tuning. Display number: %s TIF ID: %d", station.getDisplayNumber(), station.getTifChannelId()));
        }
        return validity;
    }

    /**
     * Reported by name as the value of the station-number match metric.
     */
    private enum StationMatchResult {
        PERFECT_MATCH, NEXT_NUMBER, LOWEST_NUMBER, NO_MATCH
    }
}
