package com.amazon.kso.blackbird.service.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A helper util class for un/marshaling JSON objects.
 */
public class JacksonUtil {

    // From the "Recommended Usage Patterns" documentation:
    // "ObjectMapper is a thread-safe class whose configuration state is fully modifiable
    // before it is first used for serialization or deserialization. After that point,
    // however, changes are not allowed. This is checked by the implementation. Having a
    // fully configured mapper instance, it is safe to use it concurrently from multiple
    // threads.""
    private static final ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * Every caller shares this one mapper, so nobody may reconfigure it. Changes after the first
     * read or write are rejected.
     */
    public static ObjectMapper getObjectMapper() {
        return mObjectMapper;
    }
}
