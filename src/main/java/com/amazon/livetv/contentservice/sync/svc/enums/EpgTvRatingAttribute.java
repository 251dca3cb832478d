/*
 * Converts upper-case rating attribute codes such as "VIOLENCE" to enum constants and back for
 * Jackson. It uses a map that the static block builds from every constant's code, which fromValue
 * and fromValueCollection both read.
 */
package com.amazon.livetv.contentservice.sync.svc.enums;

import com.amazon.livetv.contentservice.sync.svc.EnumHelper;
import com.amazon.livetv.contentservice.utils.SerializableEnum;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.MoreObjects;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum EpgTvRatingAttribute implements SerializableEnum {
    SUGGESTIVE_DIALOGUE("SUGGESTIVE_DIALOGUE"),
    FANTASY_VIOLENCE ("FANTASY_VIOLENCE"),
    LANGUAGE("LANGUAGE"),
    SEX("SEX"),
    VIOLENCE("VIOLENCE"),
    UNKNOWN("<unknown>")
    ;

    private final String mValue;

    private static final Map<String, EpgTvRatingAttribute> MAPPING = new HashMap<>();
    EpgTvRatingAttribute(final String value) {
        mValue = value;
    }

    static {
        // Each code here equals its constant's name. UNKNOWN's code "<unknown>" is registered too,
        // so fromValue("<unknown>") finds UNKNOWN in the map itself.
        for (final EpgTvRatingAttribute attribute : EpgTvRatingAttribute.values()) {
            MAPPING.put(attribute.getValue(), attribute);
        }
    }

    @JsonCreator
    public static EpgTvRatingAttribute fromValue(final String attr) {
        // Null input returns null.
        if (attr == null) return null;
        // Lookup is case-sensitive, so "language" or any other unlisted code returns UNKNOWN.
        return MoreObjects.firstNonNull(MAPPING.get(attr), UNKNOWN);
    }

    /**
     * Delegates to EnumHelper.decode with the same map that fromValue uses.
     */
    public static List<EpgTvRatingAttribute> fromValueCollection(final Collection<String> attrs) {
        return EnumHelper.decode(attrs, MAPPING);
    }

    @Override
    @JsonValue
    public String getValue() {
        return mValue;
    }
}
