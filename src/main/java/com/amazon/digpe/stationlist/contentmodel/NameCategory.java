/*
 * Names the kinds of station names and the JSON string for each one. Jackson converts through
 * fromValue and getValue, which share a map filled once in the static block. A fixed subset of
 * these kinds is exposed as the core station name categories.
 */
package com.amazon.digpe.stationlist.contentmodel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum NameCategory {
    BROADCAST_NAME("broadcast"),
    AFFILIATE_CALL_SIGN("affiliate_call_sign"),
    AFFILIATE_NAME("affiliate_name"),
    MISCELLANEOUS("miscellaneous"),
    PORT_NAME("port_name"),
    CEC_NAME("cec_name"),
    USER_DEFINED_NAME("user_defined_name"),
    DISPLAY_NAME("display_name");

    private final String mValue;

    NameCategory(String text) {
        this.mValue = text;
    }

    private static final Map<String, NameCategory> MAPPING = new HashMap<>();
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries throws. The order is
     * broadcast, display, affiliate name, then call sign.
     */
    public static final List<NameCategory> CORE_STATION_NAME_CATEGORIES =
            Arrays.asList(BROADCAST_NAME, DISPLAY_NAME, AFFILIATE_NAME, AFFILIATE_CALL_SIGN);

    static {
        for (NameCategory nameType: NameCategory.values()){
            MAPPING.put(nameType.getValue(), nameType);
        }
    }

    @Override
    public String toString() {
        return mValue;
    }

    @JsonCreator
    public static NameCategory fromValue (final String value) {
        return MAPPING.get(value);
    }

    @JsonValue
    public String getValue() {
        return mValue;
    }
}
