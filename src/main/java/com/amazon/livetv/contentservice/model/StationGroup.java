/*
 * Models a named group of stations along with the URIs of its members, its group type, id, hidden
 * flag and banner. It registers itself with its base model under a URI built from the type and id.
 * Each constructor indexes the given stations by URI, so membership checks are hash lookups
 * instead of list scans. GroupType converts between the enum and its serialized string form.
 */
package com.amazon.livetv.contentservice.model;

import android.graphics.drawable.Drawable;

import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.SerializableEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * A station group is a collection of stations that belong together based on some criteria.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
public class StationGroup extends BaseModel {
    // Group types, looked up by their serialized value
    @RequiredArgsConstructor
    public enum GroupType implements SerializableEnum {
        /**
         * Each constant carries a serialized string that differs from the constant name; for
         * example, GUIDE_FILTERED is stored as guide_filtered.
         */
        TAG("tag"),
        STATION_SOURCE("stationSource"),
        GENRE("genre"),
        GUIDE_FILTERED("guide_filtered");
        /**
         * Filled once in the static block below, after all constants exist. It is keyed by
         * serialized value, not by name().
         */
        private static final Map<String, GroupType> MAPPING = new HashMap<>();

        static {
            for (GroupType type : GroupType.values()) {
                MAPPING.put(type.getValue(), type);
            }
        }

        private final String mValue;

        @Override
        public String getValue() {
            return mValue;
        }

        /**
         * Returns null for any string that is not a serialized value, including the constant name:
         * fromValue("genre") gives GENRE but fromValue("GENRE") gives null.
         */
        public static GroupType fromValue(final String value) {
            return MAPPING.get(value);
        }
    }

    @Getter
    private final String mGroupHeader;

    @Getter
    private final List<String> mStationUris;

    /**
     * Left out of equals, hashCode and toString, so two groups with the same URIs, header, type
     * and id compare equal even if their Station objects differ.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private final List<Station> mStations;

    @Getter
    private final GroupType mGroupType;

    @Getter
    private final String mId;

    @Getter
    private final boolean mHidden;

    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private final Map<String, Station> mStationLookupMap;

    @Getter
    private final Drawable mBanner;

    @Getter
    private final String mBannerUrl;

    public List<Station> getStations() {
        return mStations;
    }

    /**
     * Checks the URIs of the Station objects passed to the constructor, not mStationUris, so the
     * answer can differ when the two lists disagree.
     */
    public boolean containsStation(String stationUri) {
        return mStationLookupMap.containsKey(stationUri);
    }

    /**
     * Defaults hidden and sortProvider to false.
     */
    public StationGroup(String groupHeader, List<Station> stations, List<String> stationUris, GroupType groupType, String id, Drawable banner) {
        this(groupHeader, stations, stationUris, groupType, id, false, banner, false);
    }

    public StationGroup(String groupHeader, List<Station> stations, List<String> stationUris, GroupType groupType, String id, boolean hidden, Drawable banner) {
        this(groupHeader, stations, stationUris, groupType, id, hidden, banner, false);
    }

    /**
     * sortProvider only shapes the URI handed to the base model and is not stored. Groups built
     * this way always have a null banner URL.
     */
    public StationGroup(String groupHeader, List<Station> stations, List<String> stationUris, GroupType groupType, String id, boolean hidden, Drawable banner, boolean sortProvider) {
        super("com.amazon.livetv.stationgroup", UriContract.buildStationGroup(groupType, id, sortProvider), -1L);

        mGroupHeader = groupHeader;
        mStations = stations;
        mStationUris = stationUris;
        mGroupType = groupType;
        mId = id;
        mHidden = hidden;
        mBanner = banner;
        mBannerUrl = null;
        mStationLookupMap = createStationMap(stations);
    }

    /**
     * Builds its URI without the sortProvider argument, and is the only constructor that keeps a
     * banner URL.
     */
    public StationGroup(String groupHeader, List<Station> stations, List<String> stationUris, GroupType groupType, String id, boolean hidden, Drawable banner, String bannerUrl) {
        super("com.amazon.livetv.stationgroup", UriContract.buildStationGroup(groupType, id), -1L);

        mGroupHeader = groupHeader;
        mStations = stations;
        mStationUris = stationUris;
        mGroupType = groupType;
        mId = id;
        mHidden = hidden;
        mBanner = banner;
        mBannerUrl = bannerUrl;
        mStationLookupMap = createStationMap(stations);
    }

    /**
     * Keys each station by getUri(); if two stations share a URI, the later one in the list
     * replaces the earlier. The stations list must be non-null, since iterating over null throws
     * NullPointerException.
     */
    private Map<String, Station> createStationMap(List<Station> stations) {
        Map<String, Station> stationMap = new HashMap<>();
        for(Station station: stations) {
            stationMap.put(station.getUri(), station);
        }
        return stationMap;
    }

    /**
     * Counts the Station objects, not mStationUris, so the result can differ from the number of
     * URIs.
     */
    public int getGroupSize() {
        return mStations.size();
    }
}
