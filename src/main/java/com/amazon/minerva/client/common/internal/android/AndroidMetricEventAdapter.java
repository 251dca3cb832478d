package com.amazon.minerva.client.common.internal.android;

import com.amazon.minerva.client.common.internal.MetricEventAdapter;

/** Metric event data recorded on a plain Android device. */
public class AndroidMetricEventAdapter extends MetricEventAdapter {
    public AndroidMetricEventAdapter(String namespace, String name, int revision) {
        super(namespace, name, revision);
    }

    @Override
    public String getPlatform() {
        return "Android";
    }
}
