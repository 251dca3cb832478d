/*
 * Extends Item with an ordered map of extra key/value data. Each builder starts with an empty map
 * that withExtra fills, and the constructor freezes a copy of it into the template. Template
 * inherits Item's equals and hashCode, so extras play no part in equality.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base class for templates; an {@link Item} that can also carry extra key/value data.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Template extends Item {
    private Map<String, Object> extras;

    protected Template() {
        // Required by object mapper
    }

    Template(Template.Builder<? extends Template, ? extends Template.Builder> builder) {
        super(builder);
        // The LinkedHashMap copy keeps insertion order. Through this builder the map is never
        // null, so a built template holds a possibly empty map rather than null.
        extras = builder.extras != null
                ? Collections.unmodifiableMap(new LinkedHashMap<>(builder.extras)) : null;
    }

    public abstract static class Builder<T extends Template, B extends Template.Builder>
            extends Item.Builder<T, B> {
        private final Map<String, Object> extras;

        public Builder() {
            this.extras = new LinkedHashMap<>();
        }

        public B withExtra(String key, Object value) {
            // A repeated key overwrites the earlier value.
            this.extras.put(key, value);
            return getBuilder();
        }
    }
}
