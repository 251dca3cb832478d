/*
 * Holds a metric event's fixed namespace, name and revision together with mutable values and a set
 * of predefined dimensions. Every method that touches the values or the set synchronizes on the
 * adapter. The getters hand out copies, so a reader such as the recording client works on a
 * snapshot while the event may still be filled in. Subclasses only supply the platform name.
 */
package com.amazon.minerva.client.common.internal;

import com.amazon.minerva.client.common.api.Predefined;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Holds the data of one metric event for the platform it is recorded on. */
public abstract class MetricEventAdapter {
    private final String mNamespace;
    private final String mName;
    private final int mRevision;
    /**
     * Insertion order is kept, so logged values appear in the order they were added. A repeated
     * key overwrites its earlier value but keeps its original position.
     */
    private final Map<String, Object> mValues = new LinkedHashMap<>();
    /**
     * EnumSet ignores duplicates and iterates in the enum's declaration order, whatever order
     * addPredefined was called in.
     */
    private final Set<Predefined> mPredefineds = EnumSet.noneOf(Predefined.class);

    protected MetricEventAdapter(String namespace, String name, int revision) {
        mNamespace = namespace;
        mName = name;
        mRevision = revision;
    }

    public synchronized void addPredefined(Predefined predefined) {
        mPredefineds.add(predefined);
    }

    public synchronized void addLong(String key, long value) {
        mValues.put(key, value);
    }

    public synchronized void addString(String key, String value) {
        mValues.put(key, value);
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getName() {
        return mName;
    }

    public int getRevision() {
        return mRevision;
    }

    public synchronized Map<String, Object> getValues() {
        // Returns a copy that callers may modify without touching the event.
        return new LinkedHashMap<>(mValues);
    }

    public synchronized Set<Predefined> getPredefineds() {
        // EnumSet.copyOf on an EnumSet succeeds even when the set is empty.
        return EnumSet.copyOf(mPredefineds);
    }

    /** The platform name reported for {@link Predefined#PLATFORM}. */
    public abstract String getPlatform();

    @Override
    public synchronized String toString() {
        return getClass().getSimpleName() + "{" + mNamespace + "/" + mName + "/" + mRevision
                + ", values=" + mValues + ", predefined=" + mPredefineds + "}";
    }
}
