/*
 * Static helpers for building metric keys and encoded values.
 */
package com.amazon.tv.livetv.utils;

import com.amazon.livetv.contentservice.station.Station;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers that build metric keys and values.
 */
public final class MetricUtils {
    private MetricUtils() {
    }

    public static String getCevicheKeyWithStation(final String prefix, final Station station) {
        // Example: prefix "tune" and a station with TIF channel id 42 give "tune:42".
        return prefix + ":" + station.getTifChannelId();
    }

    public static String encodeToUTF8(final String value) {
        if (value == null) {
            return null;
        }
        try {
            // Form encoding turns spaces into + and reserved characters into %XX. A null input
            // returns null, and the exception branch returns the input unchanged.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
