package com.amazon.tv.settingslib.metrics;

/**
 * Helpers for building metric names.
 */
final class MetricsUtil {
    private MetricsUtil() {
    }

    /**
     * Replaces every character other than letters, digits, '_', '-' and '.' with '_'.
     */
    static String cleanStringForMetricName(String name) {
        return name == null ? null : name.replaceAll("[^A-Za-z0-9_.-]", "_");
    }
}
