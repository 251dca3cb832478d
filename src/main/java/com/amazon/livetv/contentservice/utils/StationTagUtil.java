/*
 * Stores station tag sets as a CSV string and back, and prunes station lists by tag.
 * filterStationList walks a list once and removes each entry that shouldFilter rejects: a null
 * station, one carrying any filter-out tag, or one lacking any filter-in tag.
 */
package com.amazon.livetv.contentservice.utils;

import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.svc.EnumHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StationTagUtil {

    public static String getTagString(Collection<StationTag> stationTagSet) {
        List<String> encodedSet = EnumHelper.encode(stationTagSet);
        return ContractUtils.encodeToCsv(encodedSet);
    }

    public static Set<StationTag> getTagSet(String encodeString) {
        if (encodeString == null) {
            // A null input yields a new mutable empty set, the same kind of set as the non-null
            // path.
            return new HashSet<>();
        }

        Set<StationTag> tagSet = new HashSet<>();

        for (String tag : ContractUtils.decodeFromCsv(encodeString)) {
            StationTag stationTag = StationTag.fromValue(tag);
            // Values that StationTag.fromValue does not recognise come back as null and are
            // skipped; repeated values collapse into one set entry.
            if (stationTag != null) {
                tagSet.add(stationTag);
            }
        }

        return tagSet;
    }

    public static void filterStationList(List<Station> stationList, Set<StationTag> filterInTagSet, Set<StationTag> filterOutTagSet) {
        // With both sets null or empty the method returns before iterating, so even null entries,
        // which shouldFilter would reject, stay in the list.
        if ((filterInTagSet == null || filterInTagSet.isEmpty()) && (filterOutTagSet == null || filterOutTagSet.isEmpty())) {
            // Nothing to do
            return;
        }

        if (filterInTagSet != null) {
            StringBuilder stationInTagString = new StringBuilder().
                    append("Filter In tag = ").append(filterInTagSet.toString());
        }

        if (filterOutTagSet != null) {
            StringBuilder stationOutTagString = new StringBuilder().
                    append("Filter Out tag = ").append(filterOutTagSet.toString());
        }

        Iterator<Station> iterator = stationList.iterator();

        while (iterator.hasNext()) {
            Station station = iterator.next();

            if (shouldFilter(station, filterInTagSet, filterOutTagSet)) {
                if (station != null) {
                    StringBuilder debugString = new StringBuilder().
                            append("Filtering station from list: ").
                            append("Name = ").append(station.getAffiliateName()).
                            append("  favorite = ").append(station.isFavorite()).
                            append("  hidden = ").append(station.isHidden(null));
                }
                // Removal goes through the iterator, so the caller's list is changed in place and
                // must support Iterator.remove.
                iterator.remove();
            }
        }
    }

    public static boolean shouldFilter(Station station, Set<StationTag> filterInTagSet, Set<StationTag> filterOutTagSet) {
        if (station == null) {
            return true;
        }

        Set<StationTag> teamSet = station.getTags();

        // Filter-out tags are checked first, and one matching tag is enough to reject the station.
        if (filterOutTagSet != null) {
            for (StationTag stationTag : filterOutTagSet) {
                if (teamSet.contains(stationTag)) {
                    return true;
                }
            }
        }

        if (filterInTagSet != null) {
            // Every filter-in tag must be present. For example, filter-in {A, B} rejects a station
            // tagged only {A}, and an empty set rejects nothing.
            for (StationTag stationTag : filterInTagSet) {
                if (!teamSet.contains(stationTag)) {
                    return true;
                }
            }
        }

        return false;
    }

}
