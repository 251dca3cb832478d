package com.amazon.livetv.contentservice.tifextension;

import java.util.List;

/**
 * Single-element unmodifiable list. A null argument throws NullPointerException from the
 * implementation.
 */
public final class TifExtensionProviderListBackport {
    /**
     * Returns an immutable list containing only the specified object. The
     * returned list is serializable.
     *
     * @param <T> the class of the objects in the list
     * @param t the sole object to be stored in the returned list.
     * @return an immutable list containing only the specified object.
     */
    public static <T> List<T> listOf(T t) {
        return TifExtensionProviderListBackportImpl.listOf((T[]) (new Object[]{t}));
    }
}
