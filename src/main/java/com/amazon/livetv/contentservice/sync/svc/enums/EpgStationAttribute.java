/*
 * Converts lowercase station attribute codes such as "free" or "encrypted" to enum constants and
 * back for Jackson. A static block fills the lookup map once from every constant's code, fromValue
 * reads that map, and getValue supplies the code that is written out.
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

public enum EpgStationAttribute implements SerializableEnum {
    HDTV("hdtv"),
    UHDTV ("uhdtv"),
    SDTV("sdtv"),
    PROMOTE("promote"),
    PROMOTED_EXTENSION("promoted_extension"),
    UNENTITLED("unentitled"),
    ENTITLED("entitled"),
    FREE("free"),
    ENCRYPTED("encrypted"),
    UNKNOWN("<unknown>")
    ;

    private final String mValue;
    private static final Map<String, EpgStationAttribute> ATTRIBUTES = new HashMap<>();

    EpgStationAttribute(final String attr) {
        this.mValue = attr;
    }

    static {
        // Keys are the codes, not the constant names, so "promoted_extension" resolves to
        // PROMOTED_EXTENSION. "<unknown>" is registered too and maps to UNKNOWN.
        for (EpgStationAttribute attr : EpgStationAttribute.values()) {
            ATTRIBUTES.put(attr.getValue(), attr);
        }
    }

    @JsonCreator
    public static EpgStationAttribute fromValue(final String attr) {
        // Null input returns null, not UNKNOWN.
        if (attr == null) return null;
        // firstNonNull picks the map hit when there is one. Otherwise it picks UNKNOWN, so "paid"
        // or "FREE" give UNKNOWN.
        return MoreObjects.firstNonNull(ATTRIBUTES.get(attr), UNKNOWN);
    }

    /**
     * The collection and this map are passed as they are to EnumHelper.decode.
     */
    public static List<EpgStationAttribute> fromValueCollection(final Collection<String> attrs) {
        return EnumHelper.decode(attrs, ATTRIBUTES);
    }

    @Override
    @JsonValue
    public String getValue() {
        return mValue;
    }
}
