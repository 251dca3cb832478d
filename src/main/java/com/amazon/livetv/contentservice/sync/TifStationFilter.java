/*
 * Drops TIF stations before sync. A station survives only if it is on the optional TIF-id
 * whitelist read from a system property and is not a live event preview channel. isOtaStation
 * classifies stations by channel type and plays no part in filter.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.utils.SystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class TifStationFilter {
    public List<TifStation> filter(List<TifStation> stations) {
        String sProp = SystemProperties.get("persist.gordon.filtertif", "");
        HashSet<String> tifIds;
        // An empty property means there is no whitelist, and isInWhitelist then accepts every
        // station.
        if (sProp.isEmpty()) {
            tifIds = new HashSet<>();
        } else {
            // Splits on commas without trimming. "12,34" keeps stations with TIF id 12 or 34, but
            // "12, 34" yields " 34", which never matches.
            tifIds = new HashSet(Arrays.asList(sProp.split(",")));
        }
        List<TifStation> filtered = new ArrayList();
        for (TifStation station : stations) {
            if (!isInWhitelist(station, tifIds) || isLiveEventChannel(station)) {
                new StringBuilder("Filtering away ").append(station.getName()).append(" based on white list.");
            } else {
                filtered.add(station);
            }
        }
        return filtered;
    }

    /**
     * Any type other than TYPE_OTHER and TYPE_ATSC_C counts as OTA, including a null type.
     */
    public static boolean isOtaStation(TifStation station) {
        String channelType = station.getChannelType();
        return ("TYPE_OTHER".equals(channelType) || "TYPE_ATSC_C".equals(channelType)) ? false : true;
    }

    public static boolean isLiveEventChannel(TifStation station) {
        // The input must be non-null. filter removes a preview channel with an empty input even
        // when its id is whitelisted.
        return "TYPE_PREVIEW".equals(station.getChannelType()) && station.getTifInput().isEmpty();
    }

    private boolean isInWhitelist(TifStation station, HashSet<String> tifChannelIdWhiteList) {
        if (tifChannelIdWhiteList.isEmpty()) {
            return true;
        }
        return tifChannelIdWhiteList.contains(Long.toString(station.getTifId()));
    }
}
