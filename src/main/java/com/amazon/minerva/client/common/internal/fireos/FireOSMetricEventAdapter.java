package com.amazon.minerva.client.common.internal.fireos;

import com.amazon.minerva.client.common.internal.MetricEventAdapter;

/** Metric event data recorded on a Fire OS device. */
public class FireOSMetricEventAdapter extends MetricEventAdapter {
    public FireOSMetricEventAdapter(String namespace, String name, int revision) {
        super(namespace, name, revision);
    }

    @Override
    public String getPlatform() {
        return "FireOS";
    }
}
