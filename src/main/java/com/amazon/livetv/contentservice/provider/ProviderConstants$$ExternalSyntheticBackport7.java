package com.amazon.livetv.contentservice.provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * D8 backport of Set.of: an unmodifiable set of the given non-null, distinct elements.
 */
public final class ProviderConstants$$ExternalSyntheticBackport7 {
    public static Set m(Object[] elements) {
        final HashSet set = new HashSet(elements.length);
        for (Object element : elements) {
            if (!set.add(Objects.requireNonNull(element))) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
