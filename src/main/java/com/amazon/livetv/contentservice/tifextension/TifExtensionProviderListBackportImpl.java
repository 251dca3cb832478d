package com.amazon.livetv.contentservice.tifextension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Copies the elements into a new list, so later writes to the array are not seen. The first null
 * element throws NullPointerException.
 */
public final class TifExtensionProviderListBackportImpl {
    /**
     * Returns an unmodifiable list of the given elements; null elements are rejected.
     */
    public static <T> List<T> listOf(T[] elements) {
        ArrayList<T> l = new ArrayList<T>(elements.length);
        for (T element : elements)
            l.add(Objects.requireNonNull(element));
        return Collections.unmodifiableList(l);
    }
}
