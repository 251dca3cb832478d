// Stand-in for the device metrics SDK's DataPoint: one named value of a metric event.
package com.amazon.client.metrics;

public class DataPoint {
    private final String mName;
    private final String mValue;
    private final int mSampleCount;
    private final DataPointType mType;

    public DataPoint(String name, String value, int sampleCount, DataPointType type) {
        mName = name;
        mValue = value;
        mSampleCount = sampleCount;
        mType = type;
    }

    @Override
    public String toString() {
        return mType + ":" + mName + "=" + mValue + "(" + mSampleCount + ")";
    }
}
