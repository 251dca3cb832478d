package com.amazon.cloverleaf.resource;

import android.graphics.drawable.Drawable;

import com.amazon.cloverleaf.util.func.Optional;

/**
 * A cache of released drawables keyed by resource name.
 */
public interface ILRUCache {
    void acquire(String name, Drawable resource);

    Optional<Drawable> release(String name);
}
