/*
 * Tracks in-progress metric events by random UUID string, so callers can build an event across
 * several calls and publish it later. Creation asks the inner metrics manager for an empty event,
 * stores it in a static concurrent map shared by all instances, and tags it with an ingress and an
 * optional region. The add methods look up the event and attach typed values, logging a warning if
 * the UUID is unknown. Publishing removes the event, adds common metrics and records it. init must
 * run before any creation or publish, because the inner manager is built there.
 */
package com.amazon.alexa.datastore.metrics;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.amazon.minerva.client.common.api.MetricEvent;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.Validate;

public class MetricsManager {
    private static final String TAG = MetricsManager.class.getSimpleName();

    private final Context mContext;
    /**
     * Static, so a UUID returned by one instance resolves in any other; the concurrent map allows
     * calls from several threads. Events stay here until they are published.
     */
    private static final Map<String, MetricEvent> UUID_TO_EVENT_MAP = new ConcurrentHashMap<>();
    private MinervaMetricsManager mMinervaMetricsManager;

    public MetricsManager(@NonNull Context context) {
        Validate.notNull(context, "Context cannot be null");
        this.mContext = context;
        ObjectMapper localObjectMapper = new ObjectMapper();
    }

    /**
     * Must be called before creating or publishing events; otherwise getMinervaMetricsManager
     * returns null and those calls throw NullPointerException.
     */
    public void init() {
        mMinervaMetricsManager = new MinervaMetricsManager(mContext);
        mMinervaMetricsManager.init();
        TimerMetrics timerMetrics = new TimerMetrics(mMinervaMetricsManager);
    }

    public MinervaMetricsManager getMinervaMetricsManager() {
        return mMinervaMetricsManager;
    }


    /**
     * Private base step; the public overloads add the ingress tag on top of it.
     */
    private String createEmptyMetricEvent() {
        MetricEvent metricEvent = getMinervaMetricsManager().getNewEmptyMetricEvent();
        String uuid = UUID.randomUUID().toString();
        UUID_TO_EVENT_MAP.put(uuid, metricEvent);
        return uuid;
    }

    public String createEmptyMetricEvent(@NonNull String ingress) {
        String uuid = createEmptyMetricEvent();
        this.addString(uuid, "DS_Ingress", ingress);

        return uuid;
    }

    /**
     * Builds on the ingress overload, so the event gets both DS_Ingress and DS_Region_Name.
     */
    public String createEmptyMetricEvent(@NonNull String ingress, @NonNull String regionName) {
        String uuid = createEmptyMetricEvent(ingress);
        this.addString(uuid, "DS_Region_Name", regionName);
        return uuid;
    }

    public void addString(
            @NonNull String uuid,
            @NonNull String key,
            @NonNull String value) {
        MetricEvent metricEvent = UUID_TO_EVENT_MAP.get(uuid);
        if (metricEvent != null) {
            metricEvent.addString(key, value);
        } else {
            Log.w(TAG, String.format("Metric event with uuid %s doesn't exist", uuid));
        }
    }

    public void addLong(
            @NonNull String uuid,
            @NonNull String key,
            @NonNull Long value) {
        MetricEvent metricEvent = UUID_TO_EVENT_MAP.get(uuid);
        if (metricEvent != null) {
            metricEvent.addLong(key, value);
        } else {
            Log.w(TAG, String.format("Metric event with uuid %s doesn't exist", uuid));
        }
    }

    public void publishEvent(@NonNull String uuid) {
        // Uses remove rather than get, so an event is published once; a second publish with the
        // same UUID only logs a warning.
        MetricEvent metricEvent = UUID_TO_EVENT_MAP.remove(uuid);

        if (metricEvent != null) {
            getMinervaMetricsManager().addCommonMetrics(metricEvent);
            String.format("Publishing metric event %s", metricEvent.toString());
            getMinervaMetricsManager().record(metricEvent);
        } else {
            Log.w(TAG, String.format("Metric event with uuid %s doesn't exist", uuid));
        }
    }


    public void addSuccess(@NonNull String uuid, @NonNull String key, boolean success) {
        MetricEvent metricEvent = UUID_TO_EVENT_MAP.get(uuid);
        if (metricEvent != null) {
            // Booleans are stored as longs, so success=true records the key with value 1 and false
            // records 0.
            metricEvent.addLong(key, success ? 1L : 0L);
        } else {
            Log.w(TAG, String.format("Metric event with uuid %s doesn't exist", uuid));
        }
    }

    /**
     * Record each value in {@code dimensions} into the event identified by {@code uuid}.
     * If {@code publish} is true, publish the event once all dimensions are recorded; otherwise,
     * wait for the event to be published by some other method.
     */
    public void recordDimensions(@NonNull String uuid, @NonNull List<Pair<String, Object>> dimensions, boolean publish) {
        for (Pair<String, Object> dimension : dimensions) {
            String key = dimension.first;
            Object value = dimension.second;

            // Dispatch is by runtime type, and values are not converted: an Integer such as 5
            // matches none of these branches and is skipped with a warning.
            if (value instanceof String) {
                addString(uuid, key, (String) value);
            } else if (value instanceof Long) {
                addLong(uuid, key, (Long) value);
            } else if (value instanceof Boolean) {
                addSuccess(uuid, key, (Boolean)value);
            } else {
                Log.w(TAG, String.format("Unexpected type of metric dimension received %s : %s", key, value));
            }
        }
        // When publish is false, the event stays in the map for later additions or a call to
        // publishEvent.
        if (publish == true) {
            publishEvent(uuid);
        }
    }
}
