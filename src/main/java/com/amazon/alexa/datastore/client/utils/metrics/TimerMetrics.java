/*
 * Holds a required MinervaMetricsManager, rejecting null, alongside a timer map shared by every
 * instance. MetricsManager creates one during init.
 */
package com.amazon.alexa.datastore.client.utils.metrics;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class TimerMetrics {

    private static final Map<String, Object> sIDTimerMap = new HashMap<>();

    private final MinervaMetricsManager mMinervaMetricsManager;

    public TimerMetrics(MinervaMetricsManager minervaMetricsManager){
        Validate.notNull(minervaMetricsManager, "MinervaMetricsManager cannot be null");
        mMinervaMetricsManager = minervaMetricsManager;
    }
}
