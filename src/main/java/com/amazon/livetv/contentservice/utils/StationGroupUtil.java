/*
 * Converts a list of StationGroupRequest objects to one CSV string and back. Each request is
 * encoded with its own encodeToString and the pieces are joined with ContractUtils; decoding
 * splits the CSV and decodes each piece.
 */
package com.amazon.livetv.contentservice.utils;

import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.model.StationGroupRequest;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StationGroupUtil {
    public static String getStationGroupRequestString(List<StationGroupRequest> stationGroupRequestList) {
        List<String> encodedList = encodeToStringList(stationGroupRequestList);
        return ContractUtils.encodeToCsv(encodedList);
    }

    public static List<StationGroupRequest> getStationGroupRequestList(String encodedString) {
        if (encodedString == null) {
            // A null input gives an immutable empty list, unlike the mutable LinkedList returned
            // otherwise.
            return Collections.emptyList();
        }

        List<StationGroupRequest> stationGroupRequestList = new LinkedList<>();

        for (String tag : ContractUtils.decodeFromCsv(encodedString)) {
            StationGroupRequest stationGroupRequest = StationGroupRequest.decodeFromString(tag);
            // Pieces that decodeFromString cannot read come back as null and are dropped, so a
            // decoded list can be shorter than the one encoded.
            if (stationGroupRequest != null) {
                stationGroupRequestList.add(stationGroupRequest);
            }
        }

        return stationGroupRequestList;
    }

    private static List<String> encodeToStringList(List<StationGroupRequest> stationGroupRequestList) {
        List<String> stringList = new LinkedList<>();
        for (StationGroupRequest stationGroupRequest : stationGroupRequestList) {
            stringList.add(stationGroupRequest.encodeToString());
        }
        return stringList;
    }
}
