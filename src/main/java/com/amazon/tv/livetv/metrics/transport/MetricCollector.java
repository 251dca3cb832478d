/*
 * Base type for metric sinks; each subclass keeps its TransportType and implements report.
 */
package com.amazon.tv.livetv.metrics.transport;

import com.amazon.tv.livetv.metrics.MetricData;

public abstract class MetricCollector {
    TransportType mType;
    MetricCollector(TransportType type) {
        this.mType = type;
    }

    public abstract void report(MetricData metricData);
}
