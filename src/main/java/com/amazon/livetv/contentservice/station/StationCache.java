/*
 * Builds a fixed, in-memory snapshot of stations from station metadata, pairing each entry with
 * the user's saved preference or a default one for the given profile. The constructor fills a list
 * kept in metadata order plus lookup indexes by URI, TIF channel id, uid and Amazon id. It then
 * derives a comma-separated list of TIF ids for stations that are not Amazon-enhanced. Afterwards
 * the getters only read these structures.
 */
package com.amazon.livetv.contentservice.station;

import android.util.LongSparseArray;

import androidx.core.os.TraceKt;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * In memory cache for quick access to Stations.
 */


public class StationCache {
    private final Map<String, Station> mStationsByUri;
    private final Map<Long, Station> mStationsByTifId;

    /**
     * A multimap because several stations may share one Amazon id; HashMultimap keeps each
     * distinct station once per id.
     */
    private final Multimap<String, Station> mStationsByAmzId;
    private final LongSparseArray<Station> mStationsByUid;
    private final List<Station> mStations;

    private final String mNonEnhancedIdCsv;

    public StationCache(List<StationMetadata> stationMetadatas, Map<UserStationPreference.BaseKey, UserStationPreference> userStationPreferences, String tvProfileId) {
        List<Station> tempListForDefOrder = new ArrayList<>();
        mStationsByUri = new HashMap<>();
        mStationsByTifId = new HashMap<>();

        mStationsByAmzId = HashMultimap.create();
        mStationsByUid = new LongSparseArray<>();

        // The loop runs inside a named trace section; the traced block must return a value, which
        // is why it ends by returning null.
        TraceKt.trace("StationCache.constructor", () -> {
            for (StationMetadata stationMetadata : stationMetadatas) {
                final UserStationPreference.BaseKey baseKey = new UserStationPreference.BaseKey(stationMetadata.getStationKey(), stationMetadata.getPlaybackInputId());

                // A null preference map is treated like a map with no entries, so every station
                // then gets the default preference.
                UserStationPreference stationPreference = userStationPreferences != null ?
                        userStationPreferences.get(baseKey) : null;

                if (stationPreference == null) {
                    stationPreference = UserStationPreference.getDefault(
                            baseKey.getStationKey(), baseKey.getSource(), tvProfileId);
                }

                final Station station = Station.builder()
                    .stationData(stationMetadata)
                    .stationPreference(stationPreference)
                    .build();

                tempListForDefOrder.add(station);

                // In the HashMap and sparse-array indexes a later station with the same key
                // replaces the earlier one, while the ordered list keeps both.
                mStationsByTifId.put(station.getTifChannelId(), station);
                mStationsByUri.put(station.getUri(), station);

                mStationsByUid.put(station.getUid(), station);

                // Stations with a null or empty Amazon id are left out of this index, so
                // getByAmzId and getAllAmzIds never return them.
                if (StringUtils.isNotEmpty(station.getAmazonId())) {
                    mStationsByAmzId.put(station.getAmazonId(), station);
                }
            }

            return null;
        });

        mStations = Collections.unmodifiableList(tempListForDefOrder);
        mNonEnhancedIdCsv = this.rebuildCsv();
    }

    /**
     * Walks the URI index rather than the ordered list, so the ids follow HashMap iteration order
     * and a station displaced by a duplicate URI is left out. For example, non-enhanced stations
     * with TIF ids 5 and 9 give "5,9" or "9,5"; with none the result is an empty string.
     */
    private String rebuildCsv() {
        final StringBuilder builder = new StringBuilder();
        String comma = "";
        for (Station s: mStationsByUri.values()) {
            if (!s.isAmazonEnhanced()) {
                builder.append(comma);
                builder.append(s.getTifChannelId());
                comma = ",";
            }
        }

        return builder.toString();
    }

    /**
     * Get the station list in the order of the station metadata it was built from
     * @return An immutable station list
     */
    public List<Station> getStations() {
        return mStations;
    }

    public Station getByUri(final String uri) {
        return mStationsByUri.get(uri);
    }

    /**
     * The result keeps the order of the given URIs, skips unknown ones, and repeats a station when
     * its URI is given twice.
     */
    public List<Station> getByUris(Collection<String> uris) {
        List<Station> stations = new ArrayList<>();
        for(String uri : uris) {
            Station station = getByUri(uri);
            if(station != null) {
                stations.add(station);
            }
        }

        return stations;
    }

    public Station getByTifId(final Long tifId) {
        return mStationsByTifId.get(tifId);
    }

    public Station getByUid(final Long uid) {
        return mStationsByUid.get(uid);
    }

    /**
     * Guava returns an empty collection, not null, for an id with no stations.
     */
    public Collection<Station> getByAmzId(final String amzId) {
        return mStationsByAmzId.get(amzId);
    }

    /**
     * keys() is a multiset, so an Amazon id shared by two stations appears twice.
     */
    public Collection<String> getAllAmzIds() {
        return mStationsByAmzId.keys();
    }

    public String getNonEnhancedIdCsv() {
        return mNonEnhancedIdCsv;
    }
}
