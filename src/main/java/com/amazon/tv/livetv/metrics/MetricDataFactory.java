/*
 * Turns a MetricDefinition into a new metric object by matching its data class against the three
 * concrete metric types.
 */
package com.amazon.tv.livetv.metrics;

import android.util.Log;

final class MetricDataFactory {

    private static final String TAG = "MetricDataFactory";

    public static <T extends MetricData> T createMetric(
            final MetricDefinition<T> metricDefinition) {
        // A null definition is rejected with an exception, because a null return is reserved for
        // unsupported types.
        if (null == metricDefinition) {
            throw new IllegalArgumentException("Metric definition is null");
        }
        final Class<IntervalMetric> intervalMetricClass = IntervalMetric.class;
        final Class<T> metricClass = metricDefinition.getDataClass();
        // Matching uses exact class equality, so a subclass of IntervalMetric, CounterMetric or
        // EventMetric is not recognised and falls through to the null branch.
        if (intervalMetricClass.equals(metricClass)) {
            return metricClass.cast(createIntervalMetric(metricDefinition));
        } else if (CounterMetric.class.equals(metricClass)) {
            return metricClass.cast(createCounterMetric(metricDefinition));
        } else if (EventMetric.class.equals(metricClass)) {
            return metricClass.cast(createEventMetric(metricDefinition));
        } else {
            // Logs and returns null; MetricReporter.createMetric turns this null into an
            // UnsupportedOperationException.
            Log.e(TAG, "Unable to construct metric. Unsupported type " + metricClass);
            return null;
        }
    }

    private static IntervalMetric createIntervalMetric(
            final MetricDefinition metricDefinition) {
        return new IntervalMetric(metricDefinition);
    }

    private static CounterMetric createCounterMetric(
            final MetricDefinition metricDefinition) {
        return new CounterMetric(metricDefinition);
    }

    private static EventMetric createEventMetric(
            final MetricDefinition metricDefinition) {
        return new EventMetric(metricDefinition);
    }

}
