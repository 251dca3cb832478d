package com.amazon.alexa.datastore.client.utils.metrics;

import android.content.Context;

import com.amazon.minerva.client.common.api.MetricEvent;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.Validate;

/**
 * Concrete implementation of Metrics Manager. The MetricsManager is responsible for publishing the metric events
 * to minerva client. Common dimensions such as client name, app version and predefined values are added to every
 * event before it is recorded.
 */
public class MetricsManager {

    /**
     * Map of metric events keyed by id.
     */
    private static final Map<String, MetricEvent> UUID_TO_EVENT_MAP = new ConcurrentHashMap<>();
    private final Context mContext;
    private final ObjectMapper mObjectMapper;
    private TimerMetrics mTimerMetrics;
    private MinervaMetricsManager mMinervaMetricsManager;

    /**
     * Constructor for {@link MetricsManager}
     *  @param context           this is needed for getting and publishing the minerva events.
     *
     */
    public MetricsManager(Context context) {
        Validate.notNull(context, "Context cannot be null");
        mContext = context;
        mObjectMapper = new ObjectMapper();
    }

    /**
     * Initialize the implementation class to creates some required resources.
     */
    public void init(){
        // The Minerva manager is initialised before it is handed to TimerMetrics, so TimerMetrics
        // only ever sees a ready manager.
        mMinervaMetricsManager = new MinervaMetricsManager(mContext);
        mMinervaMetricsManager.init();
        mTimerMetrics = new TimerMetrics(mMinervaMetricsManager);
    }

    /**
     * Returns null until init has run.
     */
    public MinervaMetricsManager getMinervaMetricsManager() {
        return mMinervaMetricsManager;
    }

    /**
     * Gets a new {@link MetricEvent}
     *
     * @return MetricEvent
     */
    public MetricEvent getNewMetricEvent() {
        return getMinervaMetricsManager().getNewEmptyMetricEvent();
    }

    /**
     * Adds the common metrics to the given metric event and records it.
     *
     * @param metricEvent
     */
    public void publish(MetricEvent metricEvent) {
        // Adds the common dimensions to the caller's event in place, so every recorded event
        // carries them.
        getMinervaMetricsManager().addCommonMetrics(metricEvent);
        String.format("Publishing metric event %s", metricEvent.toString());
        // Recording failures are logged and swallowed by MinervaMetricsManager.record, so publish
        // does not throw them.
        getMinervaMetricsManager().record(metricEvent);
    }
}
