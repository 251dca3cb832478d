package com.amazon.cloverleaf.resource;

import android.graphics.drawable.Drawable;

import com.amazon.cloverleaf.GlobalConfiguration;
import com.amazon.cloverleaf.util.func.Optional;

import java.util.ArrayList;

/**
 * A Least Recently Used based implementation of a cache.  Only released items are added to this cache and items added
 * to this cache have undefined reference counts. The cache will either store an item or destroy it, the item passed out
 * of this cache will be what is ultimately destroyed.
 */
public class LRUCache implements ILRUCache {
    /**
     * Kept oldest first: index 0 is the least recently released entry, and the end is the newest.
     */
    private ArrayList<Entry> mEntries;
    /**
     * The limit is in pixels, not bytes. With it at 0, trimming frees the newest entry that has
     * pixels and everything older.
     */
    private long mHighWaterMark;

    public LRUCache() {
        mEntries = new ArrayList<>();
        mHighWaterMark = 0;
    }

    /**
     * Releases a resource into the LRU.  Ownership of the resource is transfered and the caller should relinquish any
     * references.  The resource may not be immediately freed and will not be freed if it is found in the cache.
     *
     * @param name     The name of the resource
     * @param resource The released resource
     */
    public void acquire(String name, Drawable resource) {
        //Check for the entry in the list of entries
        int entryIndex = getKeyIndex(name);

        //If the entry exists, move it to the end of the list
        if (entryIndex != -1) {
            // A name already present keeps its stored drawable. The passed resource is neither
            // stored nor freed here.
            Entry entry = mEntries.remove(entryIndex);
            mEntries.add(entry);
        }
        //If the entry does not exist, add it to the end of the list.  If the added entry causes the usage to be over the
        //high water mark, remove and free the least recently used resources.
        else
        {
            mEntries.add(new Entry(name, resource));
            trimHighWater();
        }
    }

    /**
     * Finds a resource in the LRU pool that is associated with the given name.  The resource is removed from the cache
     * and ownership is transfered to the caller.
     *
     * @param name The name of the resource being looked for
     * @return An optional resource, if found the resource is removed from the LRU.
     */
    public Optional<Drawable> release(String name) {
        //Find the entry in this LRU
        int entryIndex = getKeyIndex(name);

        //If no entry is found return an empty optional
        if (entryIndex == -1)
        {
            return Optional.empty();
        }

        //Remove the entry if it is found and retrieve the contents of the entry
        Entry entry = mEntries.remove(entryIndex);

        // The caller now owns the drawable, and this cache will not free it.
        return Optional.of(entry.getValue());
    }

    private int getKeyIndex(String name) {
        for (int entryIndex = 0; entryIndex < mEntries.size(); ++entryIndex)
        {
            if (mEntries.get(entryIndex).getKey().equals(name))
            {
                return entryIndex;
            }
        }

        return -1;
    }

    private void trimHighWater() {
        //Find the last entry that fits the high water mark
        long currentUsage = 0;
        // Sums sizes from newest to oldest, and the first index that pushes the total over the
        // mark is freed along with everything older. For example, with a mark of 1000 and entries
        // of 400, 500 and 300 oldest first: 300+500=800, then +400=1200, so only the oldest goes.
        for (int entryIndex = mEntries.size() - 1; entryIndex >= 0; --entryIndex) {
            currentUsage += getResourceMetric(mEntries.get(entryIndex).getValue());

            if (currentUsage > mHighWaterMark) {
                removeEntries(entryIndex);
                break;
            }
        }
    }

    /**
     * The product is computed in int before widening to long.
     */
    private static long getResourceMetric(Drawable resource) {
        // Pixel count of the drawable at its intrinsic size
        return resource.getIntrinsicWidth() * resource.getIntrinsicHeight();
    }

    private void removeEntries(int endRemovedEntry) {
        //Release the oldest entires and clear them
        for (int removedEntryIndex = 0; removedEntryIndex <= endRemovedEntry; ++removedEntryIndex) {
            // Frees indices 0 through endRemovedEntry inclusive via the configured loader, then
            // drops the same range.
            releaseDrawable(mEntries.get(removedEntryIndex).getValue());
        }
        mEntries.subList(0, endRemovedEntry+1).clear();
    }

    private void releaseDrawable(Drawable value) {
        GlobalConfiguration.Instance.getImageLoader().free(value);
    }

    /**
     * Container class for a name and a resource contained in the LRU.
     */
    private static class Entry
    {
        public Entry(String key, Drawable value)
        {
            mKey = key;
            mValue = value;
        }

        String getKey()
        {
            return mKey;
        }

        Drawable getValue()
        {
            return mValue;
        }

        private String mKey;
        private Drawable mValue;
    }
}
