package com.amazon.tv.caltrain.images.cache;

/**
 * A resource handed back to its cache once its holder no longer shows it.
 */
public interface Releasable {
    void release();
}
