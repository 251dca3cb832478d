/*
 * Stores a metric repository in a JumpToLiveController's package-visible field, which its click
 * handler uses to report user video actions.
 */
package com.amazon.tv.livetv.controller;

import com.amazon.tv.livetv.metrics.repository.MetricRepository;

public final class JumpToLiveController_MembersInjector {

    public static void injectMetricRepository(JumpToLiveController instance, MetricRepository metricRepository) {
        instance.metricRepository = metricRepository;
    }
}
