package com.amazon.livetv.contentservice.liveevent.Utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * BulkChangesResult reports the changes via 3 sets of data: Added, Removed, Updated.
 * It accepts added, updated and removed items from different scenarios and merges them together;
 * the latest action on an element replaces any earlier action of a different type on the same element.
 */
public class BulkChangesResult<T> {

    /**
     * The three sets stay disjoint: each append first removes the item from the other two sets, so
     * an item is in at most one of them. The last action wins, e.g. added then removed leaves it
     * only in mRemoved.
     */
    private final Set<T> mAdded;
    private final Set<T> mRemoved;
    private final Set<T> mUpdated;
    private boolean mError = false;

    public BulkChangesResult() {
        mAdded = new HashSet<>();
        mRemoved = new HashSet<>();
        mUpdated = new HashSet<>();
    }

    /**
     * add an item to synced added list
     */
    public void appendAddedItem(T item) {
        mUpdated.remove(item);
        mRemoved.remove(item);
        mAdded.add(item);
    }

    /**
     * add a list of item to synced added list
     */
    public void appendAddedItems(Collection<T> items) {
        // With a collection, the whole batch moves at once. Duplicates inside items collapse in
        // the set.
        mUpdated.removeAll(items);
        mRemoved.removeAll(items);
        mAdded.addAll(items);
    }

    /**
     * add an item to synced updated list
     */
    public void appendUpdatedItem(T item) {
        mAdded.remove(item);
        mRemoved.remove(item);
        mUpdated.add(item);
    }

    /**
     * add a list of Items to synced updated list
     */
    public void appendUpdatedItems(Collection<T> items) {
        mAdded.removeAll(items);
        mRemoved.removeAll(items);
        mUpdated.addAll(items);
    }

    /**
     * add an item to synced removed list
     */
    public void appendRemovedItem(T item) {
        mAdded.remove(item);
        mUpdated.remove(item);
        mRemoved.add(item);
    }

    /**
     * add a list of items to synced removed list
     */
    public void appendRemovedItems(Collection<T> items) {
        mAdded.removeAll(items);
        mUpdated.removeAll(items);
        mRemoved.addAll(items);
    }

    /**
     * if we have anything in the list of changes
     */
    public boolean isEmpty() {
        // True only when all three sets are empty.
        return mAdded.size() + mRemoved.size() + mUpdated.size() == 0;
    }

    /**
     * get the set of added or updated element
     * return a new set, modification to it does not affect underlying
     */
    public Set<T> getAddedAndUpdated() {
        // The sets are disjoint, so the result size is mAdded.size() + mUpdated.size().
        Set<T> changed = new HashSet<>();
        changed.addAll(mAdded);
        changed.addAll(mUpdated);
        return changed;
    }

    /**
     * get all changed set of elements
     */
    public Set<T> getAllChanged() {
        Set<T> changed = new HashSet<>();
        changed.addAll(mAdded);
        changed.addAll(mUpdated);
        changed.addAll(mRemoved);
        return changed;
    }

    /**
     * Nothing resets the error flag once it is set.
     */
    public void recordError() {
        mError = true;
    }

    public boolean isError() {
        return mError;
    }

    /**
     * Returns the backing set itself, not a copy. Changes made through it skip the cross-removal
     * that the append methods do.
     */
    public Set<T> getAdded() {
        return mAdded;
    }

    public Set<T> getRemoved() {
        return mRemoved;
    }

    public Set<T> getUpdated() {
        return mUpdated;
    }
}
