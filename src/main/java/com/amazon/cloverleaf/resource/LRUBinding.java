package com.amazon.cloverleaf.resource;

import android.graphics.drawable.Drawable;

import com.amazon.cloverleaf.util.func.Optional;

/**
 * Binds one scene source to a shared LRU, so equal resource names of different sources do not collide.
 */
public class LRUBinding implements ILRUCache {
    private final String mSource;
    private final ILRUCache mCache;

    public LRUBinding(String source, ILRUCache cache) {
        mSource = source;
        mCache = cache;
    }

    public void acquire(String name, Drawable resource) {
        mCache.acquire(getKey(name), resource);
    }

    public Optional<Drawable> release(String name) {
        return mCache.release(getKey(name));
    }

    private String getKey(String name) {
        return mSource + ":" + name;
    }
}
