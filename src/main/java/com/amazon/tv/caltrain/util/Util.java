package com.amazon.tv.caltrain.util;

/**
 * Small helpers shared by the caltrain classes.
 */
public final class Util {
    private Util() {
    }

    /**
     * Cuts a log tag to the 23 characters that android.util.Log accepts.
     */
    public static String safeTag(String tag) {
        return tag.length() <= 23 ? tag : tag.substring(0, 23);
    }
}
