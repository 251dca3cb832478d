/*
 * Maps each data category to the lowercase string used in JSON, so Jackson reads and writes a
 * category as that string rather than as the constant name.
 */
package com.amazon.digpe.stationlist.contentmodel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum DataCategory {
    INPUT("input"),
    STATION("station");

    private final String mValue;

    DataCategory(String text) {
        this.mValue = text;
    }

    private static final Map<String, DataCategory> MAPPING = new HashMap<>();
    static {
        for (DataCategory idType: DataCategory.values()){
            MAPPING.put(idType.getValue(), idType);
        }
    }

    @Override
    public String toString() {
        return mValue;
    }

    @JsonCreator
    public static DataCategory fromValue (final String value) {
        // A string with no matching category, including null, yields null rather than an
        // exception.
        return MAPPING.get(value);
    }

    @JsonValue
    public String getValue() {
        return mValue;
    }
}
