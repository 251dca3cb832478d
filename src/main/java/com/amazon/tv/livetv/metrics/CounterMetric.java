/*
 * Counts occurrences in a thread-safe AtomicLong. When reported, it copies the count into the base
 * MetricData through setCounter before the base report runs.
 */
package com.amazon.tv.livetv.metrics;

import java.util.concurrent.atomic.AtomicLong;

public class CounterMetric extends MetricData {
    private final AtomicLong mCounter;
    protected final String mMetricName;

    CounterMetric(final MetricDefinition metricDefinition) {
        super(metricDefinition);
        mCounter = new AtomicLong();
        mMetricName = metricDefinition.getMetricName();
    }

    @Override
    public void reset() {
        super.reset();
        mCounter.set(0);
    }

    @Override
    public boolean validate() {
        // A negative count can arise only from report(long), which overwrites the counter with any
        // value.
        return mCounter.get() >= 0;
    }

    @Override
    public void report() {
        setCounter(mCounter.get());

        super.report();
    }

    /**
     * Replaces the running count rather than adding to it: after three increments, report(10)
     * reports 10.
     */
    public void report(final long value) {
        mCounter.set(value);
        setCounter(mCounter.get());
        super.report();
    }

    public CounterMetric increment() {
        mCounter.incrementAndGet();
        return this;
    }

    public CounterMetric addMetaData(final String key, final String value) {
        putAttribute(key, value);
        return this;
    }
}
