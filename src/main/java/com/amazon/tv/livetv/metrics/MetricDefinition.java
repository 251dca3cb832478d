/*
 * Describes one metric: the program, source and metric names, the MetricData subclass to
 * instantiate, and the set of transports that should receive it. MetricDataFactory reads the data
 * class to pick the concrete type, and each created metric takes the names and transport set from
 * here. Value equality over all five fields lets definitions be compared or used as map keys. A
 * factory method builds placeholder definitions that route only to the Minerva transport.
 */
package com.amazon.tv.livetv.metrics;

import com.amazon.tv.livetv.metrics.transport.TransportType;

import java.util.EnumSet;

public class MetricDefinition<T extends MetricData> {

    private final String mProgramName;
    private final String mSourceName;
    private final String mMetricName;
    /**
     * Kept as passed in and returned unchanged by getTransportTypes, so a metric made from this
     * definition shares this set.
     */
    private final EnumSet<TransportType> mTransportTypes;
    private final Class<T> mDataClass;

    /**
     * These constants should be ignored for Minerva publishing
     */
    private static final String PROGRAM_NAME_MINERVA = "program_name_ignored_by_minerva";

    private static final String SOURCE_NAME_MINERVA = "source_name_ignored_by_minerva";

    private static final String METRIC_NAME_MINERVA = "metric_name_ignored_by_minerva";

    public MetricDefinition(final String programName, final String sourceName, final String metricName,
            final Class<T> dataClass, final EnumSet<TransportType> transportTypes) {
        mProgramName = programName;
        mSourceName = sourceName;
        mMetricName = metricName;
        mTransportTypes = transportTypes;
        mDataClass = dataClass;
    }

    /**
     * Fills the three names with fixed placeholders and limits transports to MINERVA, so only the
     * data class varies between the definitions it returns.
     */
    public static <T extends MetricData> MetricDefinition<T> createMinervaMetricDefinition(
            Class<T> dataClass) {
        return new MetricDefinition<>(
            PROGRAM_NAME_MINERVA,
            SOURCE_NAME_MINERVA,
            METRIC_NAME_MINERVA,
            dataClass,
            EnumSet.of(TransportType.MINERVA)
        );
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

    public Class<T> getDataClass() {
        return mDataClass;
    }

    public EnumSet<TransportType> getTransportTypes() {
        return mTransportTypes;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MetricDefinition)) {
            return false;
        }
        final MetricDefinition<?> other = (MetricDefinition<?>) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain MetricDefinition, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final String sourceName = getSourceName();
        final String otherSourceName = other.getSourceName();
        // Each field is compared null-safely: two nulls match, while a null and a non-null do not;
        // the EnumSet comparison further down checks contents, not identity.
        if (sourceName == null ? otherSourceName != null : !sourceName.equals(otherSourceName)) {
            return false;
        }
        final String programName = getProgramName();
        final String otherProgramName = other.getProgramName();
        if (programName == null ? otherProgramName != null : !programName.equals(otherProgramName)) {
            return false;
        }
        final String metricName = getMetricName();
        final String otherMetricName = other.getMetricName();
        if (metricName == null ? otherMetricName != null : !metricName.equals(otherMetricName)) {
            return false;
        }
        final Class<T> dataClass = getDataClass();
        final Class<?> otherDataClass = other.getDataClass();
        if (dataClass == null ? otherDataClass != null : !dataClass.equals(otherDataClass)) {
            return false;
        }
        final EnumSet<TransportType> transportTypes = getTransportTypes();
        final EnumSet<TransportType> otherTransportTypes = other.getTransportTypes();
        if (transportTypes == null ? otherTransportTypes != null : !transportTypes.equals(otherTransportTypes)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MetricDefinition;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, in the same order, so equal
        // definitions hash alike. A null field counts as 43, so with all five fields null the
        // running result goes 102, 6061, 357642, 21100921 and finally 1244954382.
        final int prime = 59;
        int result = 1;
        final String sourceName = getSourceName();
        result = result * prime + (sourceName == null ? 43 : sourceName.hashCode());
        final String programName = getProgramName();
        result = result * prime + (programName == null ? 43 : programName.hashCode());
        final String metricName = getMetricName();
        result = result * prime + (metricName == null ? 43 : metricName.hashCode());
        final Class<T> dataClass = getDataClass();
        result = result * prime + (dataClass == null ? 43 : dataClass.hashCode());
        final EnumSet<TransportType> transportTypes = getTransportTypes();
        result = result * prime + (transportTypes == null ? 43 : transportTypes.hashCode());
        return result;
    }
}
