/*
 * Holds no state; the constructor only checks that the given metrics manager is non-null and
 * throws IllegalArgumentException otherwise.
 */
package com.amazon.alexa.datastore.metrics;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.apache.commons.lang.Validate;

public class TimerMetrics {
    static {
        new HashMap<>();
    }

    public TimerMetrics(@NonNull MinervaMetricsManager metricsManager) {
        Validate.notNull(metricsManager, "MinervaMetricsManager cannot be null");
    }
}
