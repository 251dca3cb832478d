/*
 * Holds one process-wide reporter that owns a map from each transport type to its collector, and
 * offers static factory methods that build metric objects from definitions. The create methods
 * derive a MetricDefinition, optionally rewriting the metric name, and delegate to
 * MetricDataFactory. Metrics later call report(), which looks up collectors here through
 * findMetricCollector. initialize must run once with a Context before reports can reach any
 * collector, because the map starts empty.
 */
package com.amazon.tv.livetv.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.livetv.metrics.transport.CollectorFactory;
import com.amazon.tv.livetv.metrics.transport.MetricCollector;
import com.amazon.tv.livetv.metrics.transport.TransportType;

import java.util.HashMap;
import java.util.Map;

/**
 * MetricReporter is the main interface/entry point for metric reporting. Users
 * must use the MetricReporter to create new metric objects. Note: The java
 * Singleton practice is maintained for MetricReporter. MetricReporter is also
 * responsible for creating the metric collectors.
 */
public final class MetricReporter {
    private static final MetricReporter sInstance = new MetricReporter();
    /**
     * Static even though the reporter is a singleton; only initialize fills it, and
     * findMetricCollector reads it.
     */
    private static final Map<TransportType, MetricCollector> mMetricsTransports;
    private boolean mInitialized;
    private static final String TAG = "MetricReporter";

    static {
        mMetricsTransports = new HashMap<>();
    }

    public static MetricReporter getInstance() {
        return sInstance;
    }

    public static <T extends MetricData> T createMetric(
            final MetricDefinition<T> metricDefinition) {
        final T metric = MetricDataFactory.createMetric(metricDefinition);
        // The factory returns null only for an unsupported data class; that case becomes an
        // exception here so callers never receive null.
        if (null == metric) {
            throw new UnsupportedOperationException(
                    "Unable to create metric for definition" + metricDefinition);
        }
        return metric;
    }

    public static <T extends MetricData> T createMetric(
        final MetricDefinition<T> metricDefinition, final MinervaData minervaData) {

        final T metric = createMetric(metricDefinition);
        metric.putMinervaData(minervaData);
        return metric;
    }

    public static <T extends MetricData> T createMinervaMetric(
        final Class<T> dataClass, final MinervaData minervaData) {

        MetricDefinition<T> metricDefinition =
            MetricDefinition.createMinervaMetricDefinition(dataClass);
        T metric = createMetric(metricDefinition, minervaData);
        metric.putMinervaData(minervaData);
        return metric;
    }

    public static <T extends MetricData> T createMetricWithInputProviderName(final MetricDefinition<T> metricDefinition, final String inputProviderName) {
        // Appends a colon and the provider to the metric name, so metric name tune with provider
        // hdmi becomes tune:hdmi; every other field is reused from the given definition.
        final String metricNameWithInputProviderName = new StringBuilder(metricDefinition.getMetricName()).append(":").append(inputProviderName).toString();
        final MetricDefinition<T> updatedMetricDefinition = new MetricDefinition<>(metricDefinition.getProgramName(), metricDefinition.getSourceName(), metricNameWithInputProviderName, metricDefinition.getDataClass(), metricDefinition.getTransportTypes());
        return MetricReporter.createMetric(updatedMetricDefinition);
    }

    public static <T extends MetricData> T createMetric(final GroupedMetricDef<T> metricDefinitionFactory, final String metricName) {
        // The group's name base is used as a String.format pattern, so a base of Live.%s with
        // metric name Tune yields the metric name Live.Tune.
        return MetricReporter.createMetric(
                new MetricDefinition<T>(
                        metricDefinitionFactory.getProgramName(),
                        metricDefinitionFactory.getSourceName(),
                        String.format(metricDefinitionFactory.getNameBase(), metricName),
                        metricDefinitionFactory.getDataClass(),
                        metricDefinitionFactory.getTransports()));
    }

    public static <T extends MetricData> T createMetricWithInputProviderName(final GroupedMetricDef<T> metricDefinitionFactory, final String metricName, final String inputProviderName) {
        // The provider is joined to the metric name with a colon before formatting, so base
        // Live.%s, name Tune and provider hdmi give Live.Tune:hdmi.
        return MetricReporter.createMetric(
                new MetricDefinition<T>(
                        metricDefinitionFactory.getProgramName(),
                        metricDefinitionFactory.getSourceName(),
                        String.format(metricDefinitionFactory.getNameBase(), metricName + ":" + inputProviderName),
                        metricDefinitionFactory.getDataClass(),
                        metricDefinitionFactory.getTransports()));
    }

    /**
     * Initialize MetricReporter. This will create a metric collector for
     * each transport type.
     * 
     * @param context
     *            context
     */
    public synchronized void initialize(final Context context) {
        // Later calls return at once, so collectors are created only on the first call; the method
        // is synchronized so two threads cannot both build them.
        if (true == mInitialized) {
            return;
        }
        Log.i(TAG, "Initializing Metrics Reporter");
        for (final TransportType type : TransportType.values()) {
            // Every TransportType value gets an entry, created by CollectorFactory with the given
            // context.
            mMetricsTransports.put(type,
                CollectorFactory.createCollector(type, context));
        }
        mInitialized = true;
    }

    MetricCollector findMetricCollector(final TransportType transportType) {
        // Before initialize the map is empty and this returns null, which MetricData.report treats
        // as no collector for that transport.
        if (mMetricsTransports.containsKey(transportType)) {
            return mMetricsTransports.get(transportType);
        }
        return null;
    }

    private MetricReporter() {
    }
}
