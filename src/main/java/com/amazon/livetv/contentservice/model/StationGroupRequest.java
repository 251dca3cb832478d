/*
 * Identifies a station group by type and id and converts it to and from a "NAME:id" string.
 * Decoding returns null on bad input instead of throwing.
 */
package com.amazon.livetv.contentservice.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class StationGroupRequest {
    @Getter
    private final StationGroup.GroupType mGroupType;

    @Getter
    private final String mId;

    public String encodeToString() {
        return StationGroupRequest.encodeToString(mGroupType, mId);
    }

    /**
     * Uses the enum constant name, not the serialized value: GENRE with id abc gives "GENRE:abc",
     * not "genre:abc".
     */
    private static String encodeToString(StationGroup.GroupType groupType, String id) {
        return groupType.name() + ":" + id;
    }

    public static StationGroupRequest decodeFromString(String stationGroupRequestString) {
        // The input must split into exactly two parts, otherwise null is returned. An id
        // containing a colon yields three or more parts. "TAG:" yields only one, because split
        // drops trailing empty strings.
        String[] parts = stationGroupRequestString.split(":");

        // Verify that string is valid with predetermined format
        if (parts.length != 2) {
            String.format("Failed to decode Station Group Request String %s, " +
                    "with delimiter %s.", stationGroupRequestString, ":");
            return null;
        }

        try {
            // valueOf matches constant names only and throws IllegalArgumentException for anything
            // else; that exception becomes a null result.
            StationGroup.GroupType type = StationGroup.GroupType.valueOf(parts[0]);
            return new StationGroupRequest(type, parts[1]);
        } catch (IllegalArgumentException illegalArgumentException) {
            String.format("Failed to decode Station Group Request String %s " +
                    "Caught IllegalArgumentException, %s is not a valid GroupType value.", stationGroupRequestString, parts[0]);
            return null;
        }
    }
}
