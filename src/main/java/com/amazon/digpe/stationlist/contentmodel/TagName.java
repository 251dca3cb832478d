/*
 * Converts tag strings to enum constants and back for Jackson, using a lookup table filled once
 * when the class loads.
 */
package com.amazon.digpe.stationlist.contentmodel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum TagName {

    HIDDEN("hidden"),
    FAVORITE("favorite"),
    UNKNOWN("unknown");

    private final String mValue;
    private static final Map<String, TagName> MAPPING = new HashMap<>();

    static {
        for (TagName type : values()) {
            MAPPING.put(type.getValue(), type);
        }
    }

    TagName(final String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }

    @JsonCreator
    public static TagName fromValue(final String value) {
        // A string not in the table, null included, yields UNKNOWN instead of an error, so
        // unexpected tags still deserialize.
        if (MAPPING.get(value) != null) {
            return MAPPING.get(value);
        }
        return UNKNOWN;
    }

    @JsonValue
    public String getValue() {
        return mValue;
    }
}
