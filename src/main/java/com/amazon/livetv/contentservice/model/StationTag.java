/*
 * Enumerates the tags that can mark a station, each with a serialized string, and maps those
 * strings back to tags.
 */
package com.amazon.livetv.contentservice.model;

import com.amazon.livetv.contentservice.utils.SerializableEnum;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum StationTag implements SerializableEnum {
    FAVORITE("favorite"),
    HIDDEN("hidden"),
    RECALIBRATED("recalibrated"),
    LOCKED("locked"),
    DELETED("deleted");

    @Getter
    private final String mValue;

    /**
     * Filled in the static block from every constant's serialized value.
     */
    private static final Map<String, StationTag> NAME_TAG_MAP = new HashMap<>();

    static {
        for (StationTag tag : values()) {
            NAME_TAG_MAP.put(tag.getValue(), tag);
        }
    }

    /**
     * Returns null for unknown strings, and the match is case-sensitive: "locked" gives LOCKED,
     * while "LOCKED" gives null.
     */
    public static StationTag fromValue(final String value) {
        return NAME_TAG_MAP.get(value);
    }
}
