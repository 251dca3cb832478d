/*
 * Base for a single metric sample that carries the names and transport set taken from its
 * MetricDefinition, plus a counter, a timer and string attributes that subclasses fill in.
 * report() sends the object to the collector registered in the MetricReporter singleton for each
 * of its transport types. reset() returns the mutable values to their unset state so the object
 * can be filled again.
 */
package com.amazon.tv.livetv.metrics;

import com.amazon.tv.livetv.metrics.transport.MetricCollector;
import com.amazon.tv.livetv.metrics.transport.TransportType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class MetricData {
    private final String mSourceName;
    private final String mProgramName;
    private final String mMetricName;
    /**
     * The same EnumSet reference the definition returns; report() walks it to pick collectors.
     */
    private final Set<TransportType> mTransportType;
    private boolean mIsUrgent;
    /**
     * -1 marks the counter as not set; the constructor and reset() both restore it, and they do
     * the same for mTimer.
     */
    private long mCounter;
    private long mTimer;
    private MinervaData minervaData = null;

    private final Map<String, String> mAttributes = new HashMap<String, String>();

    MetricData(final MetricDefinition<? extends  MetricData> metricDefinition) {
        mSourceName = metricDefinition.getSourceName();
        mProgramName = metricDefinition.getProgramName();
        mMetricName = metricDefinition.getMetricName();
        mTransportType = metricDefinition.getTransportTypes();
        mIsUrgent = false;
        mCounter = -1;
        mTimer = -1;
    }

    public void report() {
        final Set<TransportType> transportTypes = mTransportType;
        final MetricReporter metricReporter = MetricReporter.getInstance();
        // A transport with no collector is skipped silently, so before MetricReporter.initialize
        // has run report() does nothing.
        for(final TransportType transportType: transportTypes) {
            final MetricCollector metricCollector = metricReporter.findMetricCollector(transportType);
            if(null != metricCollector) {
                metricCollector.report(this);
            }
        }
    }

    /**
     * Clears the counter, timer, urgency flag and attributes, but leaves minervaData and the
     * definition fields in place.
     */
    public void reset() {
        mIsUrgent = false;
        mCounter = -1;
        mTimer = -1;
        mAttributes.clear();
    }

    public Map<String, String> getAllAttributes() {
        // A read-only view over the live map, so later putAttribute calls show through it.
        return Collections.unmodifiableMap(mAttributes);
    }

    public boolean containsMetaData(final String key) {
        return mAttributes.containsKey(key);
    }

    public abstract boolean validate();


    protected void setCounter(final long counter) {
        this.mCounter = counter;
    }

    protected void setTimer(final long timer) {
        this.mTimer = timer;
    }

    protected void putAttribute(final String name, final String value) {
        mAttributes.put(name, value);
    }

    public long getCounter() {
        return mCounter;
    }

    public long getTimer() {
        return mTimer;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public String getMetricName() {
        return mMetricName;
    }

    public MinervaData getMinervaData() {
        return minervaData;
    }

    public void putMinervaData(final MinervaData minervaData) {
        this.minervaData = minervaData;
    }
}
