// Stand-in for the device metrics SDK's MetricsFactory.
package com.amazon.client.metrics;

public interface MetricsFactory {

    MetricEvent createMetricEvent(String program, String source);

    ClickStreamMetricsEvent createClickStreamMetricEvent(String program, String source);

    void record(MetricEvent event);
}
