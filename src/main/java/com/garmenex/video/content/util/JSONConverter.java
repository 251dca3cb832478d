package com.garmenex.video.content.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Reads JSON into the content model classes. They have no setters, so fields are set directly;
 * unknown properties are ignored.
 */
public final class JSONConverter {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    private JSONConverter() {
    }

    public static <T> T convertJSONToObject(String json, Class<T> type) throws IOException {
        return MAPPER.readValue(json, type);
    }
}
