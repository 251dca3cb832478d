package com.amazon.minerva.client.common.api;

import com.amazon.minerva.client.common.internal.MetricEventAdapter;
import com.amazon.minerva.client.common.internal.android.AndroidMetricEventAdapter;
import com.amazon.minerva.client.common.internal.fireos.FireOSMetricEventAdapter;
import com.amazon.minerva.client.common.internal.util.DevicePlatformIdentifierUtil;

/**
 * Class to hold statistic information
 */
public class MetricEvent {
    private MetricEventAdapter mMetricEventDelegate;
    private DevicePlatformIdentifierUtil mDevicePlatformIdentifierUtil;

    public MetricEvent(String groupId, String schemaId) {
        this(groupId, schemaId, 0);
    }

    /**
     * MetricEvent
     * Constructs an instance of a {@code MetricEvent} class, backed by a FireOS or Android adapter
     * depending on the device platform.
     *
     * @param namespace String used to cluster different metrics.
     * @param name String used for naming the metric
     * @param revision int used for versioning
     */
    public MetricEvent(String namespace, String name, int revision) {
        // The platform is checked once, at construction. The chosen adapter stays for the life of
        // this event.
        mDevicePlatformIdentifierUtil = DevicePlatformIdentifierUtil.getInstance();
        // FireOS devices get the FireOS adapter and all others get the Android adapter. Both
        // receive the same namespace, name and revision.
        if (mDevicePlatformIdentifierUtil.isDevicePlatformFireOS()) {
            mMetricEventDelegate = new FireOSMetricEventAdapter(namespace, name, revision);
        } else {
            mMetricEventDelegate = new AndroidMetricEventAdapter(namespace, name, revision);
        }
    }

    /**
     * addPredefined
     * Adds information to {@code MetricEvent}, associating a {@link Predefined} datapoint to this metric
     *
     * @param predefined {@link Predefined} dataPoint
     */
    public void addPredefined(Predefined predefined) {
        // This method and the other add methods only forward to the adapter. Any checking of keys
        // or values happens there.
        mMetricEventDelegate.addPredefined(predefined);
    }

    /**
     * addLong
     * Adds information to {@code MetricEvent}, associating an long value to this metric
     *
     * @param key value associated to this property.
     * @param longValue value of the value associated to this metric
     */
    public void addLong(String key, long longValue) {
        mMetricEventDelegate.addLong(key, longValue);
    }

    /**
     * addString
     * Adds information to {@code MetricEvent}, associating a String value to this metric
     *
     * @param key value associated to this property.
     * @param stringValue value of the value associated to this metric
     */
    public void addString(String key, String stringValue){
        mMetricEventDelegate.addString(key, stringValue);
    }

    /**
     * Returns the live delegate itself, so data added through it lands in this same event.
     */
    public MetricEventAdapter getMetricEventDelegate() {
        return mMetricEventDelegate;
    }
}
