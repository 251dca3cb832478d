// Stand-in for the device metrics SDK's MetricEvent: counters and data points of one program and source.
package com.amazon.client.metrics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MetricEvent {
    private final String mProgram;
    private final String mSource;
    private final Map<String, Double> mCounters = new LinkedHashMap<>();
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    MetricEvent(String program, String source) {
        mProgram = program;
        mSource = source;
    }

    public void addCounter(String name, double value) {
        Double old = mCounters.get(name);
        mCounters.put(name, old == null ? value : old + value);
    }

    public void addDataPoint(DataPoint dataPoint) throws MetricsException {
        if (dataPoint == null) {
            throw new MetricsException("Null data point");
        }
        mDataPoints.add(dataPoint);
    }

    @Override
    public String toString() {
        return mProgram + "/" + mSource + " counters=" + mCounters + " dataPoints=" + mDataPoints;
    }
}
