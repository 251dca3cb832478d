/*
 * Converts lowercase schedule attribute codes such as "hdtv" to enum constants and back for
 * Jackson. fromValue looks a code up in a map that the static block fills from every constant, and
 * getValue writes the constant's code back out.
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

public enum EpgScheduleAttribute implements SerializableEnum {
    CLOSED_CAPTIONED("cc"),
    HDTV("hdtv"),
    UHDTV("uhdtv"),
    SDTV("sdtv"),
    LIVE("live"),
    NEW("new"),
    DVS("dvs"),
    AUDIO_DESCRIPTION("audio_description"),
    SIGNED("signed"),
    UNKNOWN("<unknown>"),
    ;

    private final String mValue;
    private static final Map<String, EpgScheduleAttribute> MAPPING = new HashMap<>();

    EpgScheduleAttribute(final String station) {
        mValue = station;
    }

    static {
        // Filled here and not in the constructor because an enum constructor cannot reference this
        // static map. Every constant exists by the time this block runs.
        for (EpgScheduleAttribute rating : EpgScheduleAttribute.values()) {
            MAPPING.put(rating.getValue(), rating);
        }
    }

    @JsonCreator
    public static EpgScheduleAttribute fromValue(final String attr) {
        // A null code stays null instead of becoming UNKNOWN.
        if (attr == null) return null;
        // Any unlisted code, such as "HD" (lookup is case-sensitive), falls back to UNKNOWN.
        return MoreObjects.firstNonNull(MAPPING.get(attr), UNKNOWN);
    }

    /**
     * Hands the whole collection to EnumHelper.decode together with the same map that fromValue
     * reads.
     */
    public static List<EpgScheduleAttribute> fromValueCollection(final Collection<String> attrs) {
        return EnumHelper.decode(attrs, MAPPING);
    }

    @Override
    @JsonValue
    public String getValue() {
        return mValue;
    }
}
