/*
 * A counter that is always reported with the value 1. report() routes through
 * CounterMetric.report(long) with 1, while calling report(long) directly on this class throws.
 */
package com.amazon.tv.livetv.metrics;

/**
 * It's a subset of {@link CounterMetric} that can only count to 1.
 */
public class EventMetric extends CounterMetric {
    EventMetric(MetricDefinition<? extends MetricData> metricDefinition) {
        super(metricDefinition);
    }

    @Override
    public boolean validate() {
        return getCounter() == 1;
    }

    @Override
    public void report() {
        // The super call reaches CounterMetric's version directly, bypassing this class's override
        // of report(long), which throws.
        super.report(1);
    }

    @Override
    public void report(long value) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public EventMetric addMetaData(final String key, final String value) {
        putAttribute(key, value);
        return this;
    }
}
