/*
 * Lists the four operations and binds each to the JSON string Jackson uses for it. fromValue and
 * getValue convert in both directions through a lookup map built once when the enum loads.
 */
package com.amazon.digpe.stationlist.contentmodel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum DataOperation {
    UPDATE("update"),
    DELETE("delete"),
    DELETE_ALL("delete_all"),
    OVERWRITE("overwrite");

    private final String mValue;

    DataOperation(String text) {
        this.mValue = text;
    }

    private static final Map<String, DataOperation> MAPPING = new HashMap<>();
    static {
        for (DataOperation dataOperation: DataOperation.values()){
            MAPPING.put(dataOperation.getValue(), dataOperation);
        }
    }

    @Override
    public String toString() {
        return mValue;
    }

    @JsonCreator
    public static DataOperation fromValue (final String value) {
        // Strings not in the map return null; for example, "DELETE_ALL" in upper case has no
        // entry.
        return MAPPING.get(value);
    }

    @JsonValue
    public String getValue() {
        return mValue;
    }
}
