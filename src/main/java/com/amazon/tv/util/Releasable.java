package com.amazon.tv.util;

/**
 * Something that lets go of what it registered or holds when it is no longer needed.
 */
public interface Releasable {
    void release();
}
