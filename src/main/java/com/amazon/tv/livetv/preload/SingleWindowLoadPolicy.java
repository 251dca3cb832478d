package com.amazon.tv.livetv.preload;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A loading window only has one visible size. Will preload all item providers before and after the visible items.
 */
public class SingleWindowLoadPolicy<T> implements ListPreloadManager.LoadPolicy<T> {

    private final int mAvailableMargin;
    private final int mPreparedMargin;

    /**
     * -1 means no window. Both getters return empty sets until setLoadWindow is called and again
     * after resetLoadWindow.
     */
    private int mPrepareStart = -1;
    private int mPrepareEnd = -1;
    private int mAvailableStart = -1;
    private int mAvailableEnd = -1;

    /**
     * @param availableMargin specify the margin of the available items.
     * @param preparedMargin specify the margin of the prepared items.
     */
    public SingleWindowLoadPolicy(int availableMargin, int preparedMargin) {
        mAvailableMargin = availableMargin;
        mPreparedMargin = preparedMargin;
    }

    public void setLoadWindow(int start, int end) {
        // Example: start 10, end 15, availableMargin 2, preparedMargin 3 give prepared 5..20 and
        // available 8..17. Starts are clamped at 0 here; ends are clamped to the list in the
        // getters.
        mPrepareStart = Math.max(0, start - mAvailableMargin - mPreparedMargin);
        mPrepareEnd = end + mAvailableMargin + mPreparedMargin;
        mAvailableStart = Math.max(0, start - mAvailableMargin);
        mAvailableEnd = end + mAvailableMargin;
    }

    public void resetLoadWindow() {
        mPrepareStart = -1;
        mPrepareEnd = -1;
        mAvailableStart = -1;
        mAvailableEnd = -1;
    }

    @Override
    public Collection<T> getMakeAvailable(List<T> providerList) {
        // should return empty collection when there is no load window.
        if (mAvailableStart != -1 && mAvailableEnd != -1) {
            // Clamps the end to the list for this call only. Only the end is clamped, so start must
            // not be past the last index.
            int availableEnd = Math.min(providerList.size() - 1, mAvailableEnd);
            return providerList.subList(mAvailableStart, availableEnd + 1);
        }
        return Collections.emptySet();
    }

    @Override
    public Collection<T> getMakePrepared(List<T> providerList) {
        if (mAvailableStart != -1 && mAvailableEnd != -1 && mPrepareStart != -1 && mPrepareEnd != -1) {
            // Prepared covers the two margin bands either side of the available range, excluding
            // that range. With the example window on a 19-item list this gives 5..7 and 18.
            Set<T> s = new HashSet<>(providerList.subList(mPrepareStart, mAvailableStart));
            int availableEnd = Math.min(providerList.size() - 1, mAvailableEnd);
            int prepareEnd = Math.min(providerList.size() - 1, mPrepareEnd);
            s.addAll(providerList.subList(availableEnd + 1, prepareEnd + 1));
            return s;
        }
        return Collections.emptySet();
    }
}
