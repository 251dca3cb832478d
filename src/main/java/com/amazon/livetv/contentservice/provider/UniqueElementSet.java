/*
 * Backs every ProviderAttributeSetN.of call by copying an array into a HashSet of matching initial
 * size and publishing an unmodifiable view.
 */
package com.amazon.livetv.contentservice.provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class UniqueElementSet {
	
	// Builds an unmodifiable set, rejecting null and duplicate elements
	public static Set of(Object[] elements) {
		HashSet uniqueElementSet = new HashSet(elements.length);
		for (Object element : elements) {
			Objects.requireNonNull(element);
			// HashSet.add returns false for an element already present, which is how a repeat is
			// detected.
			if (!uniqueElementSet.add(element)) {
				throw new IllegalArgumentException("duplicate element: " + element);
			}
		}
		return Collections.unmodifiableSet(uniqueElementSet);
	}
}
