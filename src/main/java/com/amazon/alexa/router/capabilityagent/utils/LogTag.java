package com.amazon.alexa.router.capabilityagent.utils;

/**
 * Utility for creating log tags.
 */
public final class LogTag {

    /**
     * Returns a log tag for the provided class.
     *
     * @param cls the class for which to generate a log tag
     */
    public static String forClass(Class<?> cls) {
        // For example, LargePayloadUtils gives "KenobiCAL_LargePayloadUtils".
        return "KenobiCAL_" + cls.getSimpleName();
    }
}
