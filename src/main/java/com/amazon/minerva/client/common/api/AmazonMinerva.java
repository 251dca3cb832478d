package com.amazon.minerva.client.common.api;

/** A Minerva client: records metric events. */
public interface AmazonMinerva {
    void record(MetricEvent metricEvent);
}
