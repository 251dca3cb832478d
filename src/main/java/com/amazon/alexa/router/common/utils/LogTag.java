package com.amazon.alexa.router.common.utils;

/**
 * A simple utility for computing a log tag for a given class
 */
public final class LogTag {

    /**
     * @param clazz The Class to generate a log identifier for
     * @return The tag - the simple class name with a fixed prefix
     */
    public static String forClass(final Class<?> clazz) {
        // For example, BaseClient gets the tag "KenobiCommon_BaseClient".
        return "KenobiCommon_" + clazz.getSimpleName();
    }
}
