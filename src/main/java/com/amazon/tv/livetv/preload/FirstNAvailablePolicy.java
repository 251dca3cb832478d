/*
 * Load policy that makes the first n list items available and prepares none.
 */
package com.amazon.tv.livetv.preload;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FirstNAvailablePolicy<T> implements ListPreloadManager.LoadPolicy<T> {

    private final int mFirstNCache;

    public FirstNAvailablePolicy(int n) {
        mFirstNCache = n;
    }

    @Override
    public Collection<T> getMakeAvailable(List<T> providerList) {
        // Clamps n to the list size; for example, n=5 on 3 items gives indices 0 to 2.
        return providerList.subList(0, Math.min(mFirstNCache, providerList.size()));
    }

    @Override
    public Collection<T> getMakePrepared(List<T> providerList) {
        return Collections.emptySet();
    }
}
