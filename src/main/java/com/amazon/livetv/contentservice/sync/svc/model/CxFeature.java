/*
 * Lists the Cx features as enum constants that Jackson reads and writes by their quoted names, and
 * converts between collections of those names and sets of constants. Both converters build a fresh
 * HashSet, so duplicates collapse and order is lost. A null collection gives an immutable empty
 * set.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum CxFeature {
    @JsonProperty("EPG")
    EPG,

    @JsonProperty("CHANNEL_MANAGEMENT")
    CHANNEL_MANAGEMENT,

    @JsonProperty("ON_NOW_ROW")
    ON_NOW_ROW,

    @JsonProperty("SLS_UPLOAD")
    SLS_UPLOAD,

    @JsonProperty("GENRE_ROW")
    GENRE_ROW,

    @JsonProperty("PROVIDER_ROW")
    PROVIDER_ROW,

    @JsonProperty("EPG_PROVIDER_ROW")
    EPG_PROVIDER_ROW,

    @JsonProperty("NON_GRACENOTE_PROVIDER_BADGING")
    NON_GRACENOTE_PROVIDER_BADGING,

    @JsonProperty("GUIDE_UNENTITLED")
    GUIDE_UNENTITLED,

    @JsonProperty("USER_PROVIDER_RANK")
    USER_PROVIDER_RANK,

    @JsonProperty("ADD_CHANNELS_HIDE_PROVIDER")
    ADD_CHANNELS_HIDE_PROVIDER,

    @JsonProperty("USER_STATION_SORT")
    USER_STATION_SORT,

    @JsonProperty("DISPLAY_CHANNEL_NUMBER")
    DISPLAY_CHANNEL_NUMBER,

    @JsonProperty("ADD_CHANNELS_INCLUDED")
    ADD_CHANNELS_INCLUDED,

    /**
     * Jackson maps an unrecognised name to this constant only when its
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is enabled; otherwise reading fails.
     */
    @JsonEnumDefaultValue
    UNKNOWN_CX_FEATURE;

    public static Set<CxFeature> from(final Collection<String> values) {
        if (values == null) {
            return Collections.emptySet();
        }
        final Set<CxFeature> result = new HashSet<>(values.size());
        for (final String value : values) {
            // valueOf needs the exact constant name, so "epg" or an unlisted name throws
            // IllegalArgumentException out of the method rather than becoming UNKNOWN_CX_FEATURE.
            final CxFeature converted = valueOf(value);
            if (converted != null) {
                result.add(converted);
            }
        }
        return result;
    }

    public static Set<String> toStrings(final Collection<CxFeature> values) {
        if (values == null) {
            return Collections.emptySet();
        }
        final Set<String> result = new HashSet<>(values.size());
        for (final CxFeature value : values) {
            // An enum's toString is its constant name, which matches each JsonProperty string.
            result.add(value.toString());
        }
        return result;
    }
}
