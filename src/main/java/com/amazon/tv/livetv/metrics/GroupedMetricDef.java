/*
 * The constructor rejects a null name base, transport set or data class with a
 * NullPointerException, while the program and source names may be null.
 */
package com.amazon.tv.livetv.metrics;

import com.amazon.tv.livetv.metrics.transport.TransportType;

import java.util.EnumSet;
import java.util.Objects;

/**
 * Defines a group of metrics that share a base name, transports and MetricData class.
 */
public class GroupedMetricDef<T extends MetricData> {
    private final String mNameBase;
    private final EnumSet<TransportType> mTransports;
    private final Class<T> mDataClass;
    private final String mProgramName;
    private final String mSourceName;

    public GroupedMetricDef(final String program, final String source, final String nameBase,
                      final Class<T> dataClass, final EnumSet<TransportType> transports) {
        Objects.requireNonNull(nameBase);
        mNameBase = nameBase;

        Objects.requireNonNull(transports);
        // The EnumSet is stored as passed, and getTransports returns that same object, so changes
        // the caller makes to it after construction show up here.
        mTransports = transports;

        Objects.requireNonNull(dataClass);
        mDataClass = dataClass;

        mProgramName = program;
        mSourceName = source;
    }

    public String getNameBase() {
        return mNameBase;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public Class<T> getDataClass() {
        return mDataClass;
    }

    public EnumSet<TransportType> getTransports() {
        return mTransports;
    }
}
