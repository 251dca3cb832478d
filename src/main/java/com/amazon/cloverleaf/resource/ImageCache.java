package com.amazon.cloverleaf.resource;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amazon.cloverleaf.util.CloverleafTraceUtils;
import com.amazon.cloverleaf.util.func.Optional;

import java.util.HashMap;
import java.util.Map;

/**
 * Reference-counted image handles by name. An entry whose count reaches zero moves to the LRU, and
 * a miss here is looked up there first.
 */
class ImageCache {
    private static final String TAG = "Cloverleaf_" + ImageCache.class.getSimpleName();

    private final Map<String, CacheEntry> m_imageCache;
    private final ILRUCache m_lru;
    /**
     * Running estimate of decoded bytes. put, updateBytes and removeImpl keep each entry counted
     * once.
     */
    private int m_cacheSizeBytes;

    public ImageCache(ILRUCache lru) {
        m_imageCache = new HashMap<>();
        m_lru = lru;
        m_cacheSizeBytes = 0;
    }

    /**
     * Get an image resource from the cache.  If the resource is already in the cache, will increase its reference count.
     *
     * @param name The resource to look for
     * @return A handle to the existing drawable, or null if the resource was not in the cache.
     */
    public ResourceCache.DrawableHandle acquire(String name) {
        CacheEntry entry = m_imageCache.get(name);
        if (entry != null) {
            return entry.acquire();
        } else {
            // A drawable parked in the LRU comes back here with a count of 1, and its handle is
            // returned to the caller.
            Optional<Drawable> oldDrawable = m_lru.release(name);
            if (oldDrawable.isPresent()) {
                ResourceCache.DrawableHandle handle = new ResourceCache.DrawableHandle();
                handle.init(oldDrawable.get());
                this.put(name, handle);
                return handle;
            }
        }
        return null;
    }

    /**
     * Add a new resource to the cache.
     *
     * @param name     The resource key name to add
     * @param resource The resource value
     */
    public void put(String name, ResourceCache.DrawableHandle resource) {
        CacheEntry entry = m_imageCache.get(name);

        // A replaced entry keeps its reference count and has its old size subtracted, so
        // re-putting a name never changes the number of holders.
        int initialRefCount = 1;
        if (entry != null) {
            m_cacheSizeBytes -= entry.getBytes();
            initialRefCount = entry.getRefCount();
        }

        entry = new CacheEntry(name, resource, initialRefCount);
        m_imageCache.put(name, entry);

        // A pending handle counts 0 bytes here. Its size is added once the drawable is ready.
        updateBytes(name);
        traceImageCacheSize();
    }

    /**
     * Update the bytes recorded in the image cache for a resource after it has been updated
     */
    public void updateBytes(String name) {
        // Adds the current size without taking off any earlier count, so call it once per entry
        // after its drawable becomes ready.
        CacheEntry entry = m_imageCache.get(name);
        if (entry != null) {
            m_cacheSizeBytes += entry.getBytes();
        }
    }

    /**
     * Release a resource - this will decrement its reference count.
     *
     * @param name The name of the resource to release
     */
    public void release(String name) {
        CacheEntry entry = m_imageCache.get(name);
        if (entry == null) {
            Log.e(TAG, "Unable to release resource " + name + "that doesn't exist");
            return;
        }

        // Throws once the count drops below zero. At zero, a pending load is canceled before the
        // entry leaves the map.
        entry.release();

        if (entry.isUnreferenced()) {
            removeImpl(name);
            traceImageCacheSize();
        }
    }

    /**
     * Clears the cache of all resources
     */
    public void clear() {
        // Entries are dropped without being parked in the LRU, and their pending loads keep
        // running.
        m_cacheSizeBytes = 0;
        m_imageCache.clear();
        traceImageCacheSize();
    }

    private class CacheEntry {
        private String mName;
        private ResourceCache.DrawableHandle mResource;
        private int mRefCount;

        public CacheEntry(String name, ResourceCache.DrawableHandle resource, int initialRefCount) {
            mName = name;
            mResource = resource;
            mRefCount = initialRefCount;
        }

        public ResourceCache.DrawableHandle acquire() {
            mRefCount++;
            return mResource;
        }

        public void release() {
            mRefCount--;

            if (mRefCount == 0) {
                // Cancel pending tasks
                if (mResource.getState() == ResourceCache.DrawableHandle.State.Pending) {
                    // cancel(false) lets a running load finish. Its result then goes to
                    // onCancelled instead of onPostExecute.
                    mResource.getTask().cancel(false);
                }
            } else if (mRefCount < 0) {
                throw new RuntimeException("Resource " + mName + " has been double-freed");
            }
        }

        public void cancelPending() {
            if (mResource.getState() == ResourceCache.DrawableHandle.State.Pending) {
                mResource.getTask().cancel(false);
            }
        }

        public void free() {
            // Only a ready, unreferenced drawable is handed to the LRU. Anything else is simply
            // dropped.
            if (isUnreferenced() && mResource.isReady()) {
                m_lru.acquire(mName, mResource.getDrawable());
            }
        }

        public boolean isUnreferenced() {
            return mRefCount == 0;
        }

        public int getRefCount() {
            return mRefCount;
        }

        /**
         * Estimated from intrinsic size at 4 bytes per pixel when translucent or transparent, else
         * 3. For example, 100x50 opaque gives 15000 and translucent gives 20000; not-ready gives
         * 0.
         */
        public int getBytes() {
            boolean mDrawableHasAlpha = false;
            if (mResource.isReady()) {
                if (mResource.getDrawable().getOpacity() == PixelFormat.TRANSLUCENT || mResource.getDrawable().getOpacity() == PixelFormat.TRANSPARENT) {
                    mDrawableHasAlpha = true;
                }
                return mResource.getDrawable().getIntrinsicWidth() * mResource.getDrawable().getIntrinsicHeight() * (mDrawableHasAlpha ? 4 : 3); //RGBA:RGB
            }

            return 0;
        }
    }

    /**
     * Get the size of the cache in kilobytes. This not a precise number but is accurate enough for tracing use
     */
    int getCacheSizeKb() {
        // Rounds up: 1 byte reports 1 KB, and 2049 bytes report 3 KB.
        return (int)Math.ceil(m_cacheSizeBytes / 1024.0f);
    }

    /**
     * Do the cleanup of an image resource in our in order to free its memory
     *
     * @param name Name of the resource
     */
    private void removeImpl(String name) {
        CacheEntry removedEntry = m_imageCache.remove(name);

        if (removedEntry != null) {
            // The entry is already out of the map, so a later acquire can find this drawable only
            // through the LRU.
            removedEntry.free();

            m_cacheSizeBytes -= removedEntry.getBytes();
        }
    }

    private void traceImageCacheSize() {
        int cacheSizeKB = getCacheSizeKb();
        CloverleafTraceUtils.traceCounter("Image Cache Size (KB)", cacheSizeKB, 3);
    }
}
