package com.amazon.livetv.contentservice.liveevent.Utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Collects records to add, update and delete in an object set as a batch.
 * A later remove or update of an object overrides earlier pending operations on it.
 */
public class BulkOperations<T> {
    /**
     * Unlike BulkChangesResult, the sets are not kept disjoint. An add after a remove or an update
     * leaves the item in both sets.
     */
    private Set<T> mToAdd;
    private Set<T> mToRemove;
    private Set<T> mToUpdate;

    public BulkOperations() {
        mToAdd = new HashSet<>();
        mToRemove = new HashSet<>();
        mToUpdate = new HashSet<>();
    }

    /**
     * Only appends. A pending remove or update of the same item stays.
     */
    public void appendToAdd(T item) {
        mToAdd.add(item);
    }

    public void appendToRemove(Collection<T> remove) {
        mToRemove.addAll(remove);
        mToUpdate.removeAll(remove);
        mToAdd.removeAll(remove);
    }

    /**
     * override a old entry if it's duplicated
     */
    public void appendToUpdate(T update) {
        mToUpdate.add(update);
        mToRemove.remove(update);
        mToAdd.remove(update);
    }

    /**
     * Only cancels a pending remove. It neither queues an add or update nor clears one.
     */
    public void appendToPreserve(T preserver) {
        mToRemove.remove(preserver);
    }

    public boolean isEmpty() {
        return mToAdd.size() + mToUpdate.size() + mToRemove.size() == 0;
    }

    public Set<T> getToAdd() {
        return mToAdd;
    }

    public Set<T> getToRemove() {
        return mToRemove;
    }

    public Set<T> getToUpdate() {
        return mToUpdate;
    }
}
